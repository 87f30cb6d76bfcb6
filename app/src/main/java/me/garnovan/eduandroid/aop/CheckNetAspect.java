/*
 * Around advice that lets any method annotated with CheckNet run only when the device reports a
 * connected active network. Otherwise it shows the common network hint toast and returns without
 * calling the method. The application comes from AppManager, so the check depends on AppManager
 * having been initialised.
 */
package me.garnovan.eduandroid.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.allusiontech.ydt.R;
import com.hjq.toast.ToastUtils;

import me.garnovan.eduandroid.manager.AppManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *    desc   : 网络请求检测切面类
 */
@Aspect
public class CheckNetAspect {

    @Pointcut("execution(@me.garnovan.eduandroid.aop.CheckNet * *(..))")
    public void method() {}

    @Around("method() && @annotation(checkNet)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckNet checkNet) throws Throwable {
        Application application = AppManager.getInstance().getApplication();
        // Without an application or a ConnectivityManager, the check is skipped and the method
        // still runs.
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                // 获取活动的网络信息
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network and a present but unconnected one are treated the same
                // way.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        joinPoint.proceed();
    }
}
