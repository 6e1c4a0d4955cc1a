/*
 * Logs fragment lifecycle events by advising each call site that invokes Fragment onCreate,
 * onStart, onResume, onPause, onStop or onDestroy, running after the call finishes. Each message
 * names the fragment by its simple class name and hex hash code, the same format the activity
 * logging uses, so activity and fragment lines can be matched.
 */
package com.obleto.apm.aop

import androidx.fragment.app.Fragment
import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class FragmentLifecycleAspect {

	/**
	 * Because the pointcut matches calls rather than executions, only call sites in woven code are
	 * seen. A null target skips logging, and a non-null arguments bundle is also logged through
	 * its string form.
	 */
	@After("call(* androidx.fragment.app.Fragment.onCreate(..))")
	fun logOnCreate(jp: JoinPoint) {
		jp.target?.let {
			YjLog.appInfoLog(TAG, "${it.describe()} onCreated")
			val bundle = (it as? Fragment)?.arguments
			if (bundle != null)
				YjLog.appInfoLog(TAG, "${it.describe()}: $bundle")
		}
	}

	@After("call(* androidx.fragment.app.Fragment.onStart())")
	fun logOnStart(jp: JoinPoint) {
		jp.target?.let { YjLog.appInfoLog(TAG, "${it.describe()} onStarted") }
	}

	@After("call(* androidx.fragment.app.Fragment.onResume())")
	fun logOnResume(jp: JoinPoint) {
		jp.target?.let { YjLog.appInfoLog(TAG, "${it.describe()} onResumed") }
	}

	@After("call(* androidx.fragment.app.Fragment.onPause())")
	fun logOnPause(jp: JoinPoint) {
		jp.target?.let { YjLog.appInfoLog(TAG, "${it.describe()} onPaused") }
	}

	@After("call(* androidx.fragment.app.Fragment.onStop())")
	fun logOnStop(jp: JoinPoint) {
		jp.target?.let { YjLog.appInfoLog(TAG, "${it.describe()} onStopped") }
	}

	@After("call(* androidx.fragment.app.Fragment.onDestroy())")
	fun logOnDestroy(jp: JoinPoint) {
		jp.target?.let { YjLog.appInfoLog(TAG, "${it.describe()} onDestroyed") }
	}

	private fun Any.describe() = "${this::class.java.simpleName} @${Integer.toHexString(this.hashCode())}"

	companion object {
		private const val TAG = "FragmentLifecycleAspect"

		/**
		 * Single shared instance that aspectOf returns.
		 */
		private val instance = FragmentLifecycleAspect()

		/** The one instance that the woven call sites advise through. */
		@JvmStatic
		fun aspectOf() = instance
	}
}
