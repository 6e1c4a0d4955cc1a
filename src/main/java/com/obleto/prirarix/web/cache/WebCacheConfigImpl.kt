/*
 * Runs a repeating web cache download. scheduleDownload posts a task to GoHandler that, after a
 * delay, enqueues a download of cacheUrl through WebOfflineCacheService and then calls
 * scheduleDownload again, so each run queues the next one. The flag, counter and URL live in the
 * companion and are shared through the single lazy instance.
 */
package com.obleto.prirarix.web.cache

import com.prirarix.utils.Cxt
import com.prirarix.utils.GoHandler
import com.prirarix.utils.log.LogUtils

/**
 * 描述:定时处理WebCache 配置
 */
class WebCacheConfigImpl private constructor(){
    companion object {
        private var started:Boolean = false
        private var downloadCount:Int = 0
        private var cacheUrl : String = ""
        val instance: WebCacheConfigImpl by lazy { WebCacheConfigImpl() }

        private fun runDownloadTask(downloadTask : WebCacheConfigImpl){
            downloadTask.downloadWebCache();
        }

        private fun rescheduleDownload(downloadTask : WebCacheConfigImpl){
            downloadTask.scheduleDownload();
        }
    }
    fun downloadWebCache(){
        WebOfflineCacheService.enqueueDownload(Cxt.get(),cacheUrl)
        downloadCount++
        ">>启动下载Web 缓存>> $downloadCount , 更新于 ${CWebUtils.formatTime(System.currentTimeMillis())}".apply {
            WebLog.logDebugMessage(this)
            LogUtils.setLog(this)
        }
    }

    fun scheduleDownload() {
        if(started)return;
        // 5 * 60 * 1000L is 300000 ms, five minutes, and the delay also comes before the first
        // download.
        GoHandler.getInstance().postDelayed({
            runDownloadTask(this);
            rescheduleDownload(this)
        }, 5 * 60 * 1000L);
    }
}
