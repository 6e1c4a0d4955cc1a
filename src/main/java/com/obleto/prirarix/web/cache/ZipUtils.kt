/*
 * Rebuilds the web cache from files bundled in assets. unzipAssetsCache reads the JSON list of
 * WebCacheVersionMap entries, clears and remakes the base directory, uses copyAsset to copy each
 * entry's zip out, unzips it, and then passes the list to BaseVersionUtils.replaceVersions.
 * getCacheDirPath later finds an unpacked version by the same versionZipName naming.
 */
package com.obleto.prirarix.web.cache

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

object ZipUtils {
    /**
     * 解压本地缓存
     */
    @JvmStatic
    fun unzipAssetsCache(){
        // Without a context nothing is read or deleted, and the method just returns.
        val context = Cxt.get()?:return;
        val startMills = System.currentTimeMillis();
        WebLog.logDebugMessage("Assets配置读取 => ")
        val sb = java.lang.StringBuilder()
        var mapList : ArrayList<WebCacheVersionMap>? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open("web_cache_map.json");
            // available() only estimates the remaining bytes, so the buffer is at least 1024 bytes
            // and the loop keeps reading until read returns -1.
            val bytes = ByteArray(maxOf(inputStream.available(), 1024))
            while (true) {
                val readLen = inputStream!!.read(bytes)
                if (readLen == -1) {
                    break
                }
                sb.append(String(bytes, 0, readLen, Charsets.UTF_8))
            }
            inputStream.close()
            val type = object : TypeToken<List<WebCacheVersionMap>>() {}.type;
            // If reading or parsing fails, mapList stays null and the whole restore below is
            // skipped, so no directory is touched.
            mapList = GsonUtils.fromJson<ArrayList<WebCacheVersionMap>>(sb.toString(), type);
        }catch (e:Exception){
            e.printStackTrace();
        }finally {
            //退出流
            try {
                inputStream?.close()
            } catch (e:IOException) {
                e.printStackTrace()
            }
        }
        mapList?.apply {
            WebLog.logDebugMessage(Arrays.toString(mapList.toArray()));
            //清理缓存文件
            val savePath = CWebFileConstant.basePath;
            CWebUtils.deleteDirectoryExcept(savePath, "");
            //创建新缓存目录
            CWebUtils.makeDirs(savePath);
            //解压
            WebLog.logDebugMessage("Assets解压 => 清空文件目录 => 解压");
            this.forEach {
                val asstName = CWebFileConstant.relativeZipPath(it.individualKey);
                // The zip is copied into basePath under the versionZipName that getCacheDirPath
                // checks for, while unzipFile is given rootPath.
                val toDir = File(savePath, CWebFileConstant.versionZipName(it.individualKey, it.version)).path
                WebLog.logDebugMessage("基础来源 asstName: $asstName  , toDirFile $toDir " );
                copyAsset(context,asstName,toDir);
                // Each entry is unzipped in its own try, so one bad archive is logged and the loop
                // goes on to the next.
                try {
                    CWebUtils.unzipFile(CWebFileConstant.rootPath,File(toDir));
                    WebLog.logDebugMessage("$asstName Assets解压 => 解压成功");
                } catch (e:Exception) {
                    e.printStackTrace()
                    WebLog.logDebugMessage("$asstName Assets 解压 文件失败 $e");
                }
            }
            //替换配置，重新绑定本地基础版本
            WebLog.logDebugMessage("配置信息 => 重置开始");
            // This runs even when some entries failed to copy or unzip, because those errors were
            // caught above.
            BaseVersionUtils.replaceVersions(mapList);
            WebLog.logDebugMessage("配置信息 => 结束 ,流程耗时："+(System.currentTimeMillis()-startMills)+" ms");
        }
    }



    /**
     * 获取本地Web缓存 目录
     * @param individualKey
     * @param version
     * @return
     */
    @JvmStatic
    fun getCacheDirPath(individualKey:String,version:String):String{
        var toFile = File(CWebFileConstant.basePath,CWebFileConstant.versionZipName(individualKey, version));
        return if (toFile.exists())
            toFile.path
        else ""
    }

    private fun copyAsset(context: Context,assetFileName: String,bakFilePath: String) {
        try {
            WebLog.logDebugMessage("Assets拷贝开始 => $assetFileName");
            val inputStream = context.assets.open(assetFileName)
            // If the output file can't be opened, the asset stream is closed first and the error
            // is rethrown to the outer catch.
            val outputStream = try {
                FileOutputStream(File(bakFilePath))
            } catch (e: IOException) {
                inputStream.close()
                throw e
            }
            try {
                val bytes = ByteArray(1024)
                while (true) {
                    val len = inputStream.read(bytes)
                    // A read of 0 or -1 ends the copy.
                    if (len <= 0) {
                        break
                    }
                    outputStream.write(bytes, 0, len)
                }
                WebLog.logDebugMessage("Assets拷贝成功 => $assetFileName");
            } catch (e: IOException) {
                e.printStackTrace()
                WebLog.logDebugMessage("Assets拷贝失败 => $e");
                // The rethrow lets the finally close both streams before the outer catch logs the
                // error, so an IOException never leaves copyAsset.
                throw IOException(e)
            }finally {
                inputStream.close()
                outputStream.close()
            }
        } catch (e:IOException) {
            e.printStackTrace()
            WebLog.logDebugMessage("模板不准确，Assets拷贝失败 => $e")
        }
    }
}
