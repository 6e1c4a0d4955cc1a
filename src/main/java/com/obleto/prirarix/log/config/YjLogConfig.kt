/*
 * Holds the logger's settings as a mutable data class and offers a Builder that collects them
 * through chained setters. Each setter stores its argument and returns the same Builder. build()
 * first hands the builder's cacheDir to the file writer, if one was set. It then copies every
 * builder field into a new YjLogConfig through the secondary constructor.
 */
package com.obleto.prirarix.log.config

import androidx.annotation.Keep

import com.obleto.prirarix.log.bo.RecordInfo
import com.obleto.prirarix.log.format.Formatter
import com.obleto.prirarix.log.print.file.clean.Cleaner
import com.obleto.prirarix.log.print.file.increment.Incrementer
import com.obleto.prirarix.log.print.file.upload.Uploader
import com.obleto.prirarix.log.print.file.writer.Writer

/**
 * Desc: 日志配置类
 */
@Keep
data class YjLogConfig(
        /**
         * 是否是调试版本
         */
        var isDebug: Boolean = true,

        /**
         * 是否写文件
         */
        var isWriteFile: Boolean = true,

        /**
         * 缓存文件目录
         */
        var cacheDir: String? = null,

        /**
         * 缓存文件前缀名
         */
        var cacheFilePrefixName: String? = null,

        /**
         * 打印器
         */
        var printers: List<Class<*>>? = null,

        /**
         * 文件写入器
         */
        var fileWriter: Writer? = null,

        /**
         * 文件增量器
         */
        var fileIncrementer: Incrementer? = null,

        /**
         * 文件异步清楚器
         */
        var fileCleaner: Cleaner? = null,

        /**
         * 文件输出格式化器
         */
        var fileOutputFormatter: Formatter<RecordInfo>? = null,

        /**
         * 文件上传器
         */
        var fileUploader: Uploader? = null

) {

    /**
     * Builder 构造器
     */
    class Builder {
        /**
         * 是否是调试版本
         */
        internal var isDebug: Boolean = true

        /**
         * 是否写文件
         */
        internal var isWriteFile: Boolean = true

        /**
         * 缓存文件目录
         */
        internal var cacheDir: String? = null

        /**
         * 缓存文件前缀名
         */
        internal var cacheFilePrefixName: String? = null

        /**
         * 打印器
         */
        internal var printers: List<Class<*>>? = null

        /**
         * 文件写入器
         */
        internal var fileWriter: Writer? = null

        /**
         * 文件增量器
         */
        internal var fileIncrementer: Incrementer? = null

        /**
         * 文件异步清除器
         */
        internal var fileCleaner: Cleaner? = null

        /**
         * 文件输出格式化器
         */
        internal var fileOutputFormatter: Formatter<RecordInfo>? = null

        /**
         * 文件上传器
         */
        internal var fileUploader: Uploader? = null

        /**
         * 添加打印器
         *
         * @param printers 打印器
         */
        fun addPrinters(vararg printers: Class<*>): Builder {
            // Replaces rather than appends: addPrinters(A::class.java) then
            // addPrinters(B::class.java) leaves printers as [B]. Calling it with no arguments
            // gives an empty list, not null, while never calling it leaves null.
            this.printers = printers.toList()
            // Returning the same Builder lets calls chain, as every setter here does.
            return this
        }

        /**
         * 设置是否是调试模式
         *
         * @param isDebug 是否为调试模式
         */
        fun setDebug(isDebug: Boolean): Builder {
            // Both flags default to true, so a builder that never calls these setters yields a
            // config with isDebug and isWriteFile both true.
            this.isDebug = isDebug
            return this
        }

        /**
         * 设置是否写文件
         *
         * @param isWriteFile 是否写文件
         */
        fun setWriteFile(isWriteFile: Boolean): Builder {
            this.isWriteFile = isWriteFile
            return this
        }

        /**
         * 设置文件增量器
         *
         * @param fileIncrementer 文件增量器
         */
        fun setFileIncrementer(fileIncrementer: Incrementer): Builder {
            this.fileIncrementer = fileIncrementer
            return this
        }

        /**
         * 设置文件清楚器
         *
         * @param fileCleaner 文件清除器
         */
        fun setFileCleaner(fileCleaner: Cleaner): Builder {
            this.fileCleaner = fileCleaner
            return this
        }

        /**
         * 设置文件输出格式化
         *
         * @param fileOutputFormatter 文件输出格式化器
         */
        fun setFileOutputFormatter(fileOutputFormatter: Formatter<RecordInfo>): Builder {
            this.fileOutputFormatter = fileOutputFormatter
            return this
        }

        /**
         * 设置缓存目录
         *
         * @param cacheDir 缓存文件目录
         */
        fun setCacheDir(cacheDir: String): Builder {
            // Only stored here; the writer receives this value in build(), so it may be set before
            // or after setFileWriter.
            this.cacheDir = cacheDir
            return this
        }


        /**
         * 设置文件写入器
         *
         * @param fileWriter 文件写入器
         */
        fun setFileWriter(fileWriter: Writer): Builder {
            // The same Writer object is kept and later placed in the config, so the setCacheDir
            // call made on it in build() is seen by any other holder of that object.
            this.fileWriter = fileWriter
            return this
        }

        /**
         * 设置文件上传器
         *
         * @param fileUploader 文件上传器
         */
        fun setFileUploader(fileUploader: Uploader): Builder {
            this.fileUploader = fileUploader
            return this
        }

        /**
         * 设置本地缓存的文件前缀名
         *
         * @param cacheFilePrefixName 缓存文件前缀名
         */
        fun setCacheFilePrefixName(cacheFilePrefixName: String): Builder {
            this.cacheFilePrefixName = cacheFilePrefixName
            return this
        }

        /**
         * 构建日志配置类
         *
         * @return 日志配置类
         */
        fun build(): YjLogConfig {
            // 写入器使用构造器中的缓存目录
            if (fileWriter != null) {
                // Done at build time so the writer gets the final cacheDir whatever order the
                // setters ran in; if setCacheDir was never called, null is passed. Calling build()
                // twice calls this twice on the same writer.
                fileWriter?.setCacheDir(cacheDir)
            }
            // Copies each builder field by position into the primary constructor. The result's
            // fields are independent of the builder, so later setter calls on a reused builder do
            // not change a config already built. Both still share the same writer, incrementer,
            // cleaner, formatter and uploader objects.
            return YjLogConfig(this)
        }
    }

    /**
     * 由构造器构建
     *
     * @param builder 构造器
     */
    constructor(builder: Builder) : this(
            builder.isDebug,
            builder.isWriteFile,
            builder.cacheDir,
            builder.cacheFilePrefixName,
            builder.printers,
            builder.fileWriter,
            builder.fileIncrementer,
            builder.fileCleaner,
            builder.fileOutputFormatter,
            builder.fileUploader
    )
}
