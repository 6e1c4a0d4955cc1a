/*
 * Pairs a YjLogConfig with an OnlineConfig held in an AtomicReference, so the online part can be
 * swapped atomically while other code reads the same wrapper; both fields are var and can also be
 * reassigned.
 */
package com.obleto.prirarix.log.config

import androidx.annotation.Keep

import com.obleto.prirarix.log.config.online.OnlineConfig

import java.util.concurrent.atomic.AtomicReference

/**
 * Desc: 配置包装类
 * @see YjLogConfig
 * @see OnlineConfig
 */
@Keep
data class ConfigWrapper(
        /**
         * 调试配置
         */
        var debugConfig: YjLogConfig,

        /**
         * 线上配置
         */
        var onlineConfig: AtomicReference<OnlineConfig>
) {

    /**
     * Compile-time string constants, inlined wherever they are used.
     */
    companion object {

        /**
         * 保存文件名
         */
        const val SAVE_FILE_NAME = "yjLogConfig"

        /**
         * 配置信息返回标志
         */
        const val CONFIG_RESULT_INFO = "YjLog_configResultInfo"

        /**
         * 安卓日志总开关
         */
        const val ANDROID_LOG_SWITCH = "androidLogSwitch"

    }
}
