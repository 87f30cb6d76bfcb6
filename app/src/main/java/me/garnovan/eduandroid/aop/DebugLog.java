package me.garnovan.eduandroid.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *    desc   : 调试日志注解: 记录方法名、参数和耗时 (DebugLogAspect)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DebugLog {

    /** 日志前缀, 为空时只记方法名 */
    String value() default "";
}
