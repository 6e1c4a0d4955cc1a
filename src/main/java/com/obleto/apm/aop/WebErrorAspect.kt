/*
 * Logs WebView load failures by advising executions of WebViewClient's error callbacks: both
 * onReceivedError forms, HTTP errors and SSL errors. Each advice runs after the callback body and
 * first skips executions of a superclass body. It then pulls the error code, description and URL
 * from the arguments, falling back to -1 or an empty string when a piece is null. Any exception
 * inside the advice is caught and dropped.
 */
package com.obleto.apm.aop

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.net.http.SslError
import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class WebErrorAspect {

	/**
	 * Checks that the executing method is declared in the object's own runtime class, by testing
	 * whether the declaring type's simple name contains the object's simple class name. Example:
	 * MyClient extends BaseClient and calls super.onReceivedError. The MyClient body compares
	 * MyClient with MyClient and passes, while the BaseClient body compares BaseClient with
	 * MyClient and fails, so the error is logged once.
	 */
	private fun JoinPoint.isSameClassTarget(): Boolean {
		val targetClassName = this.getThis().javaClass.simpleName
		val declaringTypeName = this.signature.declaringTypeName
		return declaringTypeName.substringAfterLast(".").contains(targetClassName)
	}

	/**
	 * Logs errors reported through the deprecated onReceivedError callback.
	 */
	@Suppress("DEPRECATION")
	@After("execution(* android.webkit.WebViewClient.onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String))")
	fun logDeprecatedReceivedError(point: JoinPoint) {
		try {
			if (!point.isSameClassTarget()) return
			val args = point.args
			// The casts to Int and String throw if the arguments have other types or the
			// description or URL is null; the surrounding catch then drops the event.
			if (!args.isNullOrEmpty() && args.size == 4) {
				val errorCode = args[1] as Int
				val description = args[2] as String
				val failingUrl = args[3] as String
				YjLog.appErrWeb(TAG, "deprecatedOnReceivedError: errorCode=$errorCode, description=$description, failingUrl=$failingUrl")
			}
		} catch (e: Exception) {
		}
	}

	/**
	 * Logs errors reported through onReceivedError on API level 23 and above.
	 */
	@After("execution(* android.webkit.WebViewClient.onReceivedError(android.webkit.WebView, android.webkit.WebResourceRequest, android.webkit.WebResourceError))")
	fun logReceivedError(point: JoinPoint) {
		try {
			// The SDK check keeps the WebResourceError getters from running on levels below 23.
			if (!point.isSameClassTarget() || Build.VERSION.SDK_INT < 23) return
			val args = point.args
			if (!args.isNullOrEmpty() && args.size == 3) {
				val request = args[1] as? WebResourceRequest
				val error = args[2] as? WebResourceError
				val errorCode = error?.errorCode ?: -1
				val description = error?.description?.toString() ?: ""
				val failingUrl = request?.url?.toString() ?: ""
				YjLog.appErrWeb(TAG, "onReceivedError: errorCode=$errorCode, description=$description, failingUrl=$failingUrl")
			}
		} catch (e: Exception) {
		}
	}

	@After("execution(* android.webkit.WebViewClient.onReceivedHttpError(..))")
	fun logReceivedHttpError(point: JoinPoint) {
		try {
			if (!point.isSameClassTarget()) return
			val args = point.args
			if (!args.isNullOrEmpty() && args.size == 3) {
				val request = args[1] as? WebResourceRequest
				val response = args[2] as? WebResourceResponse
				val errorCode = response?.statusCode ?: -1
				val description = response?.reasonPhrase ?: ""
				val failingUrl = request?.url?.toString() ?: ""
				YjLog.appErrWeb(TAG, "onReceivedHttpError: errorCode=$errorCode, description=$description, failingUrl=$failingUrl")
			}
		} catch (e: Exception) {
		}
	}

	@After("execution(* android.webkit.WebViewClient.onReceivedSslError(..))")
	fun logReceivedSslError(point: JoinPoint) {
		try {
			if (!point.isSameClassTarget()) return
			val args = point.args
			if (!args.isNullOrEmpty() && args.size == 3) {
				@Suppress("DEPRECATION")
				val error = args[2] as? SslError
				// The SSL code is the primary error, and the description is the certificate's
				// string form rather than an error message.
				val errorCode = error?.primaryError ?: -1
				val description = error?.certificate?.toString() ?: ""
				val failingUrl = error?.url ?: ""
				YjLog.appErrWeb(TAG, "onReceivedSslError: errorCode=$errorCode, description=$description, failingUrl=$failingUrl")
			}
		} catch (e: Exception) {
		}
	}

	companion object {
		private const val TAG = "WebErrorAspect"

		private val instance = WebErrorAspect()

		/** The one instance that the woven call sites advise through. */
		@JvmStatic
		fun aspectOf() = instance
	}
}
