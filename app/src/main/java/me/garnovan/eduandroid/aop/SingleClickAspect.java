/*
 * Drops a repeat call of a SingleClick method when its call key matches the last one and less than
 * a second has passed. Only one last key and one last time are kept, shared by all annotated
 * methods, so a different call in between resets the guard.
 */
package me.garnovan.eduandroid.aop;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *    desc   : 防重复点击切面类: 同一方法以同样的参数 (同一个 View) 在间隔内再次调用时丢弃
 */
@Aspect
public class SingleClickAspect {

    /** 两次点击的最短间隔 */
    private static final long INTERVAL_MILLIS = 1000;

    private long mLastTime;
    private String mLastKey;

    @Pointcut("execution(@me.garnovan.eduandroid.aop.SingleClick * *(..))")
    public void method() {}

    @Around("method()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        StringBuilder builder = new StringBuilder(joinPoint.getSignature().toLongString());
        for (Object arg : joinPoint.getArgs()) {
            // Views and contexts are told apart by identity, values by their text
            builder.append(',').append(arg instanceof View || arg instanceof Context
                    ? arg.getClass().getName() + '@' + System.identityHashCode(arg) : String.valueOf(arg));
        }
        // The key is the signature plus the arguments; the same handler called twice with the same
        // button gives equal keys.
        String key = builder.toString();
        // uptimeMillis does not jump when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        if (key.equals(mLastKey) && now - mLastTime < INTERVAL_MILLIS) {
            return;
        }
        // The time is updated only on calls that run, so a dropped tap does not extend the window:
        // taps at 0, 600 and 1100 ms run the first and the third.
        mLastTime = now;
        mLastKey = key;
        joinPoint.proceed();
    }
}
