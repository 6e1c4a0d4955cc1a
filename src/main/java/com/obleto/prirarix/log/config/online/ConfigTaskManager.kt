/*
 * Defines the online log settings, each with a default, and loads them from a locally cached
 * configuration response. getOnlineConfig reads the stored JSON and parses it with Gson into an
 * OnlineConfigBo. It returns that response's data only when the code is 200 and data is present.
 * Any other outcome, including an empty cache or a parse error, yields a new default instance, so
 * the result is never null.
 */
package com.obleto.prirarix.log.config.online

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

/**
 * @Description 线上配置更新任务管理
 */
object ConfigTaskManager {

    /**
     * 唯一work名
     */
    private const val CONFIG_UPDATE_WORK = "logConfigUpdateWork"

    /**
     * 配置更新间隔单位S
     */
    private const val REPEAT_INTERVAL : Long = 30 * 60

    /**
     * 定时更新配置
     * @param context 上下文
     * @param repeatInterval 间隔时间(单位S)，不大于0时使用默认间隔
     */
    fun timingUpdate(context: Context, repeatInterval: Long){

        // Zero or a negative input falls back to 1800 s; for example, 0 gives 30 minutes.
        val interval = if(repeatInterval > 0) repeatInterval else REPEAT_INTERVAL
        try {
            val work = PeriodicWorkRequest.Builder(UpdateConfigWorker::class.java, interval, TimeUnit.SECONDS)
                .addTag(CONFIG_UPDATE_WORK).build()

            // REPLACE cancels any existing work with this name before enqueueing the new request;
            // errors are only printed.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(CONFIG_UPDATE_WORK, ExistingPeriodicWorkPolicy.REPLACE, work)

        }catch (e: Exception){
             e.printStackTrace()
        }

    }

}
