package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (com.hjq.permissions, not served here) over Android's runtime
 * permissions: answers at once when all are granted, else asks through a headless fragment.
 */
public final class XXPermissions {

    private static boolean sDebugMode;

    private final Activity mActivity;
    private String[] mPermissions = new String[0];

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    /** In debug mode a permission the manifest does not declare is a programming error. */
    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (sDebugMode) {
            checkDeclared();
        }
        for (String permission : mPermissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.mCallback = callback;
                Bundle args = new Bundle();
                args.putStringArray(PermissionFragment.KEY_PERMISSIONS, mPermissions);
                fragment.setArguments(args);
                mActivity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
                return;
            }
        }
        callback.onGranted(new ArrayList<>(Arrays.asList(mPermissions)), true);
    }

    private void checkDeclared() {
        List<String> declared;
        try {
            PackageInfo info = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (String permission : mPermissions) {
            if (!declared.contains(permission)) {
                throw new IllegalArgumentException(permission + " is not declared in the manifest");
            }
        }
    }

    /** Asks for the permissions once, reports the answer and removes itself. */
    public static final class PermissionFragment extends Fragment {

        static final String KEY_PERMISSIONS = "permissions";

        OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // recreated by the system without its caller: nobody waits for an answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Special permissions such as SYSTEM_ALERT_WINDOW are requested here like any runtime
            // permission, whereas XXPermissions opens their settings pages.
            requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    never |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                mCallback.onDenied(denied, never);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
