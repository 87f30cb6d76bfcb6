/*
 * Logs clicks on methods marked with the SaveLogs annotation, using AspectJ. The around advice
 * catches any such method. If the method is named onClick, it writes one Timber info line for each
 * View argument. The original method runs in every case after that.
 */
package me.garnovan.eduandroid.aop

import android.view.View
import android.widget.TextView
import timber.log.Timber
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.aspectj.lang.reflect.CodeSignature

@Aspect
class SaveLogsAspect {
    // 定义切点
    @Pointcut("execution(@me.garnovan.eduandroid.aop.SaveLogs * *(..))")
    fun method() {
    }

    // 点击方法先记录日志, 再继续执行原方法
    @Around("method() && @annotation(saveLogs)")
    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint, saveLogs: SaveLogs) {
        val codeSignature = joinPoint.signature as CodeSignature
        // Only the method name is checked. Any other annotated method skips logging and only
        // proceeds.
        when (codeSignature.name) {
            "onClick" -> {
                saveClickLogs(joinPoint, saveLogs)
            }
        }
        joinPoint.proceed()
    }

    private fun saveClickLogs(joinPoint: ProceedingJoinPoint, saveLogs: SaveLogs) {
        joinPoint.args.forEach { arg ->
            if (arg is View) {
                // The view's tag wins. A TextView's text is used only when the tag is null, and
                // other views fall back to a placeholder.
                var viewInfo = arg.tag?.toString()
                if (viewInfo == null) {
                    viewInfo = if (arg is TextView) {
                        arg.text.toString()
                    }else {
                        "未定义"
                    }
                }
                Timber.i("${saveLogs.value} -> $viewInfo")
            }
        }

    }
}
