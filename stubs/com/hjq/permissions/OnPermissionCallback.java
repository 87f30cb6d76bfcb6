package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' result listener (com.hjq.permissions, not served here).
 */
public interface OnPermissionCallback {

    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one of them was denied for good ("don't ask again"). */
    default void onDenied(List<String> permissions, boolean never) {}
}
