/*
 * Estimates whether a screenshot bitmap is blank white by sampling random points. isWhiteBitmap
 * draws up to 200 random coordinates inside the screen width and the screen height minus
 * cutOutHeight, then asks isWhitePixel about each one. The first point that is not white ends the
 * check with false.
 */
package com.obleto.prirarix.rn.weidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.xaop.annotation.CatchException

import java.util.Random

/**
 * desc :  检测页面
 */
object ReactViewChip {
    /**
     * Because the sample count is capped, a page whose non-white area is small can still pass as
     * white.
     */
    private val maxSampleCount = 200 //随机取点的最大个数

    //判断当前Bitmap是否大致全为白色色值
    @CatchException
    private fun isWhiteBitmap(bitmap: Bitmap?, context: Context, cutOutHeight: Int): Boolean {
        val screenHeight = PhoneUtils.getScreenHeight(context)
        val screenWidth = PhoneUtils.getScreenWidth(context)
        for (i in 0 until maxSampleCount) {
            val random = Random()
            val x = random.nextInt(screenWidth)
            // nextInt needs a positive bound, so the screen width and |screenHeight -
            // cutOutHeight| must both be above zero; abs keeps the bound non-negative when
            // cutOutHeight exceeds the screen height.
            val y = random.nextInt(Math.abs(screenHeight - cutOutHeight))
            if (!isWhitePixel(bitmap, x, y)) {
                return false
            }
        }
        return true
    }

    //判断单个点的像素是否为白色，超出图片范围或出错时视为白色
    private fun isWhitePixel(bitmap: Bitmap?, x: Int, y: Int): Boolean {
        // A null bitmap yields false, so isWhiteBitmap returns false on its first sample.
        bitmap?.let {
            try {
                val bitmap_height: Int = it.height
                val bitmap_width: Int = it.width
                // Points outside the bitmap, a pixel value of 0 (transparent black) and any
                // exception all count as white.
                if (bitmap_width <= x || bitmap_height <= y) {
                    return true
                }
                val pixel: Int = it.getPixel(x, y)
                if (pixel == 0) {
                    return true
                }
                val R: Int = Color.red(pixel)
                val G: Int = Color.green(pixel)
                val B: Int = Color.blue(pixel)
                YjLog.appInfoLog("ReactViewChip", "color:$pixel")
                // Every channel must be above 224, so RGB(230,240,250) counts as white.
                if (R > 224 && G > 224 && B > 224) {
                    return true
                }
                //R,G,B颜色画分
                val rListString = Integer.toHexString(R)
                val gListString = Integer.toHexString(G)
                val bListString = Integer.toHexString(B)
                val f = rListString + gListString + bListString
                YjLog.appInfoLog("ReactViewChip", "当前页面色值-v：$f")
                return "ffffff" == f
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        return false
    }
}
