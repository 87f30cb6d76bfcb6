/*
 * Wraps every method annotated with DebugLog. Before the call it logs the method name and
 * arguments; after the call it logs the time taken and, for non-void methods, the return value.
 * Both lines go to Log.d under the simple name of the declaring class or its enclosing class. An
 * exception from the method passes straight through, and the second line is not logged.
 */
package me.garnovan.eduandroid.aop;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;

import java.util.concurrent.TimeUnit;

/**
 *    desc   : 调试日志切面类: 记录方法调用的参数、返回值和耗时
 */
@Aspect
public class DebugLogAspect {

    @Pointcut("execution(@me.garnovan.eduandroid.aop.DebugLog * *(..))")
    public void method() {}

    @Around("method() && @annotation(debugLog)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        // A companion's or inner class's method logs under its outer class
        Class<?> type = signature.getDeclaringType();
        String tag = (type.getEnclosingClass() != null ? type.getEnclosingClass() : type).getSimpleName();
        // For example, a value of "net" on a method named load gives "net load", and an empty
        // value gives just "load".
        String name = debugLog.value().isEmpty() ? signature.getName() : debugLog.value() + " " + signature.getName();

        StringBuilder builder = new StringBuilder("⇢ ").append(name).append('(');
        String[] parameterNames = signature.getParameterNames();
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            // Parameter names can be absent or fewer than the arguments, so a name is added only
            // where one exists; the value is printed either way.
            if (parameterNames != null && i < parameterNames.length) {
                builder.append(parameterNames[i]).append('=');
            }
            // Relies on toString; a null argument prints as "null".
            builder.append(args[i]);
        }
        Log.d(tag, builder.append(')').toString());

        long startNanos = System.nanoTime();
        // The timing covers only proceed, not the argument formatting above.
        Object result = joinPoint.proceed();
        long costMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        // Void methods yield null, so their result is left out, and constructors are not
        // MethodSignatures, so they log no value either.
        boolean hasResult = signature instanceof MethodSignature
                && ((MethodSignature) signature).getReturnType() != void.class;
        Log.d(tag, "⇠ " + name + " [" + costMillis + "ms]" + (hasResult ? " = " + result : ""));
        return result;
    }
}
