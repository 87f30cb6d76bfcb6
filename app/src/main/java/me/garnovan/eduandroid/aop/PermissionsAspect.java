/*
 * Around advice for calls to Permissions-annotated methods. It asks XXPermissions for the listed
 * permissions on the current top activity. The call goes ahead only after the callback reports
 * that every permission was granted, so it runs later from the callback rather than inside the
 * caller's flow.
 */
package me.garnovan.eduandroid.aop;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;

import me.garnovan.eduandroid.helper.PermissionCallback;
import me.garnovan.eduandroid.manager.AppManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import java.util.List;

@Aspect
public class PermissionsAspect {

    // Woven at the call, not the execution: the method's execution may carry other around advice
    // (DebugLog), and a proceed made after the prompt must not share that join point with it.
    @Pointcut("call(@me.garnovan.eduandroid.aop.Permissions * *(..))")
    public void method() {}

    @Around("method() && @annotation(permissions)")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint, Permissions permissions) {
        // With no top activity, or one that is finishing or destroyed, no request can be shown, so
        // the call is dropped without prompting.
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new PermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a partial grant this override leaves the call unmade and does nothing
                        // else.
                        if (all) {
                            try {
                                joinPoint.proceed();
                            } catch (Throwable throwable) {
                                // Exceptions from the proceeded method are printed, not rethrown,
                                // because the caller has already returned by the time the grant
                                // arrives.
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

}
