/*
 * Registers an activity lifecycle listener when the provider is created, logs each activity's
 * create, start, resume, pause, stop and destroy, and infers when the whole app enters the
 * foreground or background. The data methods return null or zero, so the provider does nothing
 * beyond its onCreate. A pause schedules a delayed check on the main thread and the next resume
 * cancels it, so moving between activities is not counted as leaving the app.
 */
package com.obleto.apm

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.obleto.prirarix.log.YjLog

class APMProvider: ContentProvider() {

	/**
	 * Registration happens only when the provider's context is an Application; otherwise nothing
	 * is logged, yet creation still reports success.
	 */
	override fun onCreate(): Boolean {
		(context as? Application)?.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl())
		return true
	}

	override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
		return null
	}

	override fun getType(uri: Uri): String? {
		return null
	}

	override fun insert(uri: Uri, values: ContentValues?): Uri? {
		return null
	}

	override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
		return 0
	}

	override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
		return 0
	}

	/**
	 * Logs activity lifecycle events and detects when the app moves between foreground and background.
	 */
	private class ActivityLifecycleCallbacksImpl: Application.ActivityLifecycleCallbacks {
		private val handler = Handler(Looper.getMainLooper())
		/**
		 * Both flags start in the background state, so the first resume after launch takes the
		 * wasBackground branch and logs once.
		 */
		private var paused = true
		private var isForeground = false
		/**
		 * Holds the latest pending background check so that a resume or a later pause can remove
		 * it before it runs.
		 */
		private var delayedBackgroundTask: Runnable? = null

		override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
			YjLog.appInfoLog(TAG, "${activity.describe()} onCreated")
		}

		override fun onActivityStarted(activity: Activity) {
			YjLog.appInfoLog(TAG, "${activity.describe()} onStarted")
		}

		override fun onActivityResumed(activity: Activity) {
			YjLog.appInfoLog(TAG, "${activity.describe()} onResumed")
			paused = false
			val wasBackground = !isForeground
			isForeground = true

			delayedBackgroundTask?.let { handler.removeCallbacks(it) }

			if (wasBackground)
				YjLog.appInfoLog(TAG, "应用回到前台")
		}

		override fun onActivityPaused(activity: Activity) {
			YjLog.appInfoLog(TAG, "${activity.describe()} onPaused")
			paused = true

			delayedBackgroundTask?.let { handler.removeCallbacks(it) }

			// The check flips to background only if no activity resumed in the meantime. Example:
			// A pauses at 0 ms and B resumes at 200 ms, so the task is removed and isForeground
			// stays true; if nothing resumes within 600 ms, the task runs with paused still true
			// and logs once.
			delayedBackgroundTask = Runnable {
				if (isForeground && paused) {
					isForeground = false
					YjLog.appInfoLog(TAG, "应用退到后台")
				}
			}

			handler.postDelayed(delayedBackgroundTask!!, 600L)
		}

		override fun onActivityStopped(activity: Activity) {
			YjLog.appInfoLog(TAG, "${activity.describe()} onStopped")
		}

		override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
		}

		override fun onActivityDestroyed(activity: Activity) {
			YjLog.appInfoLog(TAG, "${activity.describe()} onDestroyed")
		}

		private fun Activity.describe() = "${this::class.java.simpleName} @${Integer.toHexString(this.hashCode())}"
	}

	companion object {
		private const val TAG = "APMProvider"
	}
}
