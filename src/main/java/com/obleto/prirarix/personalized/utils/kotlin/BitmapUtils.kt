/*
 * Compresses bitmaps to JPEG bytes, either at a fixed quality of 90 or at a quality searched so
 * that the output fits a byte limit. compressByQuality tries quality 100, then quality 0. Only
 * when the limit lies between those two sizes does it binary-search for a quality whose size falls
 * within offset bytes below the limit. It then steps the quality down one at a time until the
 * output fits. Every pass reuses one stream, reset before each compress, and the source is
 * recycled at the end when requested.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object BitmapUtils {

    @JvmOverloads
    @JvmStatic
    fun compressToJpeg(bmp: Bitmap?) : ByteArray? {
        if (bmp == null || bmp.isRecycled) {
            return null
        }

        val stream = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        try {
            // Closing a ByteArrayOutputStream has no effect, so the ignored exception changes
            // nothing.
            stream.close()
        } catch (ignore:IOException) {}

        return stream.toByteArray()
    }

    @JvmOverloads
    @JvmStatic
    fun compressToLimit(src: Bitmap, maxByteSize:Long, recycle : Boolean = true) : ByteArray? {
        return compressByQuality(src, maxByteSize, recycle)

    }

    /**
     *  把图片质量压缩到指定大小以内
     * @param src 原图
     * @param maxByteSize 最大字节数
     * @param recycle 压缩后是否回收原图
     * @param callback 返回true时提前结束压缩
     * @param offset 误差值，目标大小的允许范围
     */
    @JvmOverloads
    @JvmStatic
    fun compressByQuality(src: Bitmap, maxByteSize:Long, recycle : Boolean = true, callback:()->Boolean = {false}, offset:Int = 500 )  : ByteArray? {
        if (isEmptyBitmap(src) || maxByteSize <= 0) {
            return null
        }

        var baos = ByteArrayOutputStream()
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var data : ByteArray = if (baos.size() <= maxByteSize) {
            baos.toByteArray()
        } else {
            baos.reset()
            src.compress(Bitmap.CompressFormat.JPEG, 0, baos)
            // If even quality 0 is at or above the limit, that smallest output is returned
            // although it may exceed maxByteSize.
            if (baos.size() >= maxByteSize) {
                baos.toByteArray()
            }else{
                var quality = searchBestQuality(100, src,baos, maxByteSize, callback, offset)
                compressDownToLimit(quality, src, baos, maxByteSize, callback, offset)
            }
        }

        if (recycle && !src.isRecycled) {
            src.recycle()
        }
        return data
    }

    private fun searchBestQuality(qualityMax : Int, src:Bitmap, bos:ByteArrayOutputStream, maxByteSize:Long, callback: () -> Boolean, offset: Int) : Int {
        var min = 0
        var max = qualityMax
        var i = 0
        // With a limit of 10000 and an offset of 500, any size from 9500 to 10000 bytes ends the
        // search at once.
        val targetRange = (maxByteSize - offset)..maxByteSize
        while (min <= max) {
            // From min 0 and max 100 the first try is 50; if that is too large, max becomes 49 and
            // the next try is 24.
            i = min + ((max - min) shr 1) //位移的优先级低，先运行加法

            bos.reset()

            src.compress(Bitmap.CompressFormat.JPEG, i, bos)
            if (bos.size().toLong() in targetRange) {
                break
            }
            if (bos.size() > maxByteSize) {
                max = i - 1
            } else {
                min = i + 1
            }

            // A true result stops the search and keeps the last quality tried, whatever its size.
            if (callback()){
                break;
            }
        }
        return i
    }

    private fun compressDownToLimit(bestQuality : Int, src:Bitmap, bos:ByteArrayOutputStream, maxByteSize:Long, callback: () -> Boolean, offset: Int) : ByteArray {
        bos.reset()
        src.compress(Bitmap.CompressFormat.JPEG, bestQuality, bos)
        //小于最小质量还大于最小大小，就是最小限制
        val data = if (bos.size() > maxByteSize && !callback() && bestQuality > 10){
            //同步进行
            compressDownToLimit(bestQuality - 1, src, bos, maxByteSize, callback, offset)
        } else {
            //小于的直接返回
            bos.toByteArray()
        }

        return data
    }

    private fun isEmptyBitmap(src: Bitmap?): Boolean = src == null || src.width == 0 || src.height == 0
}
