/*
 * Decides which WebView resources can be served from the local cache and finds the matching file.
 * isCacheableExtension checks a normalized extension against a fixed set. getCachedFile maps a
 * URL's path onto CWebFileConstant.rootPath and returns the file only if it stays inside that root
 * and exists.
 */
package com.obleto.prirarix.web.cache

import android.text.TextUtils
import java.io.File
import java.net.URL

/**
 * @describe webview host 拦截，根据具体逻辑缓存web所需资源数据
 */
class CWebIntercepterInst {

    companion object {
        @JvmField
        var interceptEnabled = false

        val instance: CWebIntercepterInst by lazy { CWebIntercepterInst() }

        private val cacheableExtensions = hashSetOf("js", "css",
                "png", "gif", "ttf", "svg", "eot", "woff")

        @JvmStatic
        fun isCacheableExtension(extension: String): Boolean {
            if (TextUtils.isEmpty(extension)) {
                return false
            }
            var fileExtension = extension
            try {
                // If normalizing throws, the raw string is checked instead.
                fileExtension = MimeTypeMapUtils.getExtension(extension)
            } catch (e: Exception) {
                // keeps the given value
            }

            return cacheableExtensions.contains(fileExtension)
        }
    }

    fun getMimeType(url: String): String? {
        return MimeTypeMapUtils.getMimeTypeFromUrl(url)
    }

    fun getCachedFile(url: String): File? {
        try {
            val urlInstance = URL(url)
            val filePath = CWebFileConstant.rootPath + urlInstance.path
            val file = File(filePath)
            val rootDir = File(CWebFileConstant.rootPath).canonicalPath
            if (!file.canonicalPath.startsWith(rootDir + File.separator)) {
                return null
            }
            if (file.exists()) {
                return file
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebLog.logDebugMessage(" $url 获取缓存文件失败 : $e")
        }
        return null
    }
}
