/*
 * Leaves onGranted to subclasses and shows one toast on denial; never selects the message for
 * permissions that are permanently refused.
 */
package me.garnovan.eduandroid.helper;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 *    desc   : 权限申请回调 (XXPermissions): 调用方实现 onGranted, 被拒绝时统一提示
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.show(never ? "权限已被拒绝，请在系统设置中手动授予" : "授权失败，请允许所需的权限");
    }
}
