/*
 * Wraps React Native bridge points to log failures and calls. Exceptions from
 * ReactContext.handleException and from script loading are caught and logged instead of
 * propagating. Methods annotated with ReactMethod, and the native call exception handler, are
 * logged before they run.
 */
package com.obleto.apm.aop

import com.facebook.react.bridge.ReactContext
import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before

@Aspect
class ReactNativeAspect {

	@Around("execution(* com.facebook.react.bridge.ReactContext.handleException(..))")
	fun aroundHandleException(joinPoint: ProceedingJoinPoint) {
		// Any throwable from the original handling is swallowed here. The log adds whether a
		// catalyst instance is active and the current activity's class name, or NULL when there is
		// none.
		try {
			joinPoint.proceed()
		} catch (e: Throwable) {
			try {
				(joinPoint.getThis() as? ReactContext)?.let {
					val catalystActive = it.hasActiveCatalystInstance()
					val actName = it.getCurrentActivity()?.javaClass?.name ?: "NULL"
					YjLog.appErrTry(TAG, "handleException：${e.message}, CatalystInstance可用: $catalystActive, CurrentActivity: $actName")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * Matches methods annotated with ReactMethod outside the com.facebook and com.swmansion
	 * packages. Arguments are joined with commas using each value's string form.
	 */
	@Before("execution(* *(..)) && @annotation(com.facebook.react.bridge.ReactMethod) && !within(com.facebook..*) && !within(com.swmansion..*)")
	fun logRnMethodCall(point: JoinPoint) {
		try {
			val args = point.args
			val methodName = point.signature.name
			YjLog.appInfoLog(TAG, "[RN Method] $methodName\n  args: (${args.joinToString()})")
		} catch (e: Exception) {
		}
	}

	@Before("execution(* com.facebook.react.bridge.NativeModuleCallExceptionHandler.handleException(..))")
	fun logNativeHandleException(point: JoinPoint) {
		try {
			val args = point.args
			(args?.takeIf { it.size == 1 }?.get(0) as? Exception)?.let {
				YjLog.appErrOther(TAG, "handleException: $it")
			}
		} catch (e: Exception) {
		}
	}

	/**
	 * Counts failures for this aspect instance. The extra failure message is logged only when the
	 * count reaches exactly two, not on later failures.
	 */
	@Volatile
	private var loadFailCount = 0

	@Around("execution(* com.facebook.react.bridge.CatalystInstanceImpl.loadScriptFromFile(..))")
	fun aroundLoadScript(joinPoint: ProceedingJoinPoint) {
		try {
			joinPoint.proceed()
		} catch (e: Throwable) {
			(e as java.lang.Throwable).printStackTrace()
			loadFailCount++
			if (loadFailCount == 2) {
				YjLog.appErrTry(TAG, "bundle加载失败")
			}

			YjLog.appErrTry(TAG, "loadScriptFromFile fail: $e")
		}
	}

	companion object {
		private const val TAG = "ReactNativeAspect"
	}
}
