/*
 * Kept at runtime and allowed only on methods; value has no default, so every use must name its
 * prefix.
 */
package me.garnovan.eduandroid.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *    desc   : 点击日志注解, value 为日志前缀 (SaveLogsAspect)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SaveLogs {

    String value();
}
