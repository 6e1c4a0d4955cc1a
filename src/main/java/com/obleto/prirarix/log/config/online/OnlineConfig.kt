/*
 * Schedules UpdateConfigWorker to run periodically so the online log configuration is refreshed in
 * the background. timingUpdate resolves the interval and enqueues the request under one unique
 * name, so repeated calls replace the schedule rather than add to it.
 */
package com.obleto.prirarix.log.config.online

import androidx.annotation.Keep

import com.google.gson.Gson
import com.obleto.prirarix.log.bo.OnlineConfigBo
import com.obleto.prirarix.log.extends_.getStringFromLocal
import com.obleto.prirarix.log.extends_.trace

/**
 * 线上配置项
 */
@Keep
data class OnlineConfig(

    /**
     * 线上配置版本号(log)
     */
    var logConfigVersion: String? = null,

    /**
     * app启动，是否缓存日志，0：否，1：是
     */
    var logCacheSwitch: Int = 0,
    /**
     * app启动，是否上传日志，0：否，1：是
     */
    var logUploadSwitch: Int = 0,
    /**
     * APP的线上配置项的请求时长(分钟)，默认30分钟
     */
    var logConfigRequestTime: Int = 30,
    /**
     * APP版本号
     */
    var appUseLogVersion: Int = 0,
    /**
     * 日志自动上传文件类型，多个英文逗号隔开
     */
    var logAutoUploadList: String? = null,
    /**
     * 日志保存有效天数
     */
    var logValidTime: Int = 3,
    /**
     * 单个日志文件大小
     */
    var maxLogFileSize: Int = 3,
    /**
     * 所有日志文件最大容量
     */
    var maxLogFolderSize: Double = 30.0,
    /**
     *日志功能最小可使用容量(即磁盘内可用空间大小)
     */
    var freeDiskSize: Double = 10.0,
    /**
     * 网络日志输出等级
     */
    var collectNetLogLevel: Int = 1,
    /**
     * 缓存日志输出等级
     */
    var cacheAppLogLevel: Int = 1,

    /**
     * 日志收集灰度
     * */
    var logCollectGrayScale: String? = null


){

    companion object{

        const val SEPARATOR         = ","    // 日志自动上传的日志后缀名分割

        /**
         * Name     : APP_LOCAL_VERSION
         * Description :
         * 本地存储的app版本号
         */
        internal const val APP_LOCAL_VERSION : Int = 20220216

        /**
         * 读取本地缓存的线上配置，无有效缓存或解析失败时返回默认配置
         */
        internal fun getOnlineConfig() : OnlineConfig {
            var onlineConfig : OnlineConfig
            try {
                val json = getStringFromLocal("YjLog_configResultInfo", null)
                // A null or empty cache means nothing is stored, so the defaults are used without
                // parsing.
                onlineConfig = if (!json.isNullOrEmpty()) {
                    val configBo : OnlineConfigBo? = Gson().fromJson(json, OnlineConfigBo::class.java)
                    // A response with a code other than 200, or with no data, is treated like an
                    // empty cache; for example, code 500 yields OnlineConfig().
                    if (configBo?.code == 200 && configBo.data != null) {
                        configBo.data!!
                    } else {
                        OnlineConfig()
                    }
                } else {
                    OnlineConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If Gson throws on malformed JSON, the default instance is returned.
                return OnlineConfig()
            } finally {
                // Runs on both the normal and the exception path, after the value to return has
                // been chosen.
                trace("getOnlineConfig: end")
            }
            return onlineConfig
        }

    }

}
