/*
 * Works out, once on first use of the object, the directory that holds web zip packages and their
 * unpacked cache, and builds file paths under it by plain string concatenation. basePath always
 * ends in "/cweb/", and the zip helpers append to it directly: for example, key "home" and version
 * "3" give basePath + "home_3.zip".
 */
package com.obleto.prirarix.web.cache

import android.content.Context
import android.os.Environment
import com.prirarix.utils.Cxt
import java.io.File

object CWebFileConstant {

    val cacheDirName = if (Cxt.isDebug()) "HotUpdateCacheDebug" else ".HotUpdateCache"
    val basePath: String? = computeBasePath()
    private val webSubDir = "cweb" + File.separator
    /**
     * Declared after basePath and cacheDirName because object properties initialize in order;
     * placed above them, it would be built from unset values.
     */
    @JvmField
    val rootPath = basePath + cacheDirName

    @JvmStatic
    fun mergeZipPath(individualKey: String): String = "$basePath$individualKey.merge.zip"

    @JvmStatic
    fun newZipPath(individualKey: String): String = "$basePath$individualKey.new.zip"

    @JvmStatic
    fun versionedZipPath(individualKey: String, version: String): String {
        return basePath + versionZipName(individualKey, version)
    }

    @JvmStatic
    fun versionZipName(individualKey: String, version: String): String {
        return "${individualKey}_$version.zip"
    }

    fun relativeZipPath(individualKey: String): String = webSubDir + "$individualKey.zip"

    private fun computeBasePath(): String {
        var path = ""
        val context = Cxt.get()
        // Debug builds prefer app external storage when it is mounted or not removable. Release
        // builds use the internal files dir and fall back to external storage only if reading it
        // throws.
        if (Cxt.isDebug()) {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                path = externalDirPath(context)
            } else {
                path = context.filesDir.path
            }
        }else {
            try {
                path = context.filesDir.path
            } catch (e: Exception) {
                e.printStackTrace()
                if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
                    // With no usable storage the prefix stays empty, so the result is just
                    // "/cweb/".
                    path = ""
                } else {
                    path = externalDirPath(context)
                }
            }
        }
        return path + File.separator + "cweb" + File.separator
    }

    private fun externalDirPath(context: Context): String {
        // If the external dir is null or missing, the usual Android/data path is built by hand.
        val externalFilesDir = context.getExternalFilesDir(null)
        return if (externalFilesDir != null && externalFilesDir.exists()) externalFilesDir.path else Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.packageName + "/files"
    }
}
