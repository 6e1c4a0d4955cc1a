/*
 * Debounces actions on the main thread. work keys each task by key plus delay, and posting the
 * same key again cancels the pending runnable and restarts its timer while keeping the first
 * action. The map holds each wrapper until it runs, when onExpired removes the entry before the
 * action executes. All posts share one main-looper Handler, so cancelAll and removeAllCallbacks
 * also drop anything sent through sendMessage2 and post2.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.WeakHashMap

/**
 * 基于Handler.postDelayed的一个包装类
 * 相同key和延迟时间的任务会重新计时，不会重复添加
 */
class DelayHandler{
    private val mRunnableList: WeakHashMap<String, Runnable> by lazy { WeakHashMap<String, Runnable>() }
    private val mDelayHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    companion object

    fun postDelayed2(delayTime:Long, action: () -> Unit) {
        work("DelayHandler_", delayTime, action)
    }

    fun work(key : String, delayTime:Long, action: () -> Unit) {
        // Key "a" with delay 300 becomes "a300", so one key with different delays gives separate
        // tasks.
        val finalKey = key + delayTime
        var runnable = mRunnableList[finalKey]
        if (null == runnable) {
            runnable = object : RunnableWrapper(finalKey, action){
                override fun onExpired(key: String) {
                    mRunnableList.remove(key)
                }
            }
            mRunnableList[finalKey] = runnable
        }else{
            mDelayHandler.removeCallbacks(runnable)
        }

        mDelayHandler.postDelayed(runnable, delayTime)

    }

    abstract class RunnableWrapper(var key: String, var action: () -> Unit) : Runnable {
        override fun run() {
            // The entry is removed first, so the action can post the same key again as a new task.
            onExpired(key)
            action()
        }

        abstract fun onExpired(key: String)
    }

    fun cancelAll() {
        for(runnable in mRunnableList.values) {
            mDelayHandler.removeCallbacks(runnable)
        }

        mRunnableList.clear()
        removeAllCallbacks()
    }

    fun removeAllCallbacks() {
        mDelayHandler.removeCallbacksAndMessages(null)
    }

    fun sendMessage2(message: Message) {
        mDelayHandler.sendMessage(message)
    }

    fun post2(runnable: Runnable) {
        mDelayHandler.post(runnable)
    }
}
