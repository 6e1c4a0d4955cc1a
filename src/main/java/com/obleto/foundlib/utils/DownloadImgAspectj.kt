/*
 * Logs failed network requests through an AspectJ aspect that runs before every call to
 * OkCacheCallback.onFailure. The advice reads the call's arguments, writes the request URL and the
 * second argument to LogUtils, and swallows any exception of its own. The companion object creates
 * the one aspect instance when the class loads. getInstance returns that instance, or throws
 * NoAspectBoundException carrying the creation error.
 */
package com.obleto.foundlib.utils

import com.prirarix.utils.log.LogUtils
import okhttp3.Call
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before
import org.aspectj.lang.annotation.Pointcut

/**
 * 切面
 * 用来监听App网络请求失败并记录日志
 */
@Aspect
class DownloadImgAspectj {

    companion object {
        private var instance: DownloadImgAspectj? = null
        private var initError: Throwable? = null
        @JvmStatic
        fun getInstance() = instance ?: throw NoAspectBoundException("com.obleto.foundlib.utils.DownloadImgAspectj", initError)

        /**
         * If construction fails, the error is kept rather than thrown from class loading, so it
         * surfaces later as the cause inside getInstance's exception.
         */
        init {
            try {
                createInstance()
            } catch (t: Throwable) {
                initError = t
            }
        }

        private fun createInstance() {
            instance = DownloadImgAspectj()
        }
    }

    @Before("onFailure()")
    fun logNetworkFailure(joinPoint: JoinPoint) {
        try {
            // Calls with fewer than two arguments are skipped, because both the Call at index 0
            // and the failure at index 1 are needed.
            if (joinPoint.args == null || joinPoint.args.size <= 1) {
                return
            }
            // A wrong first-argument type throws ClassCastException, which the empty catch absorbs
            // so the advised onFailure still runs.
            val call = joinPoint.args[0] as Call
            LogUtils.setLog("网络失败 " + call.request().url() + " - exception " + joinPoint.args[1])
        } catch (ex: Exception) {
        }
    }

    /**
     * A call pointcut weaves at each call site, not inside OkCacheCallback itself.
     */
    @Pointcut("call(void com.prirarix.okhttpmanager.cache.OkCacheCallback.onFailure(..))")
    fun onFailure() {
    }

}
