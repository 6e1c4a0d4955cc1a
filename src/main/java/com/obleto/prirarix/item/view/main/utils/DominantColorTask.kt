/*
 * Extracts a representative colour from a bitmap on a background Task and passes it to an optional
 * callback. The task crops the top-left region through PaletteHelper.cropBitmap, then runs an
 * asynchronous Palette generation on the crop and picks a swatch from the result. The success,
 * cancel and fail hooks are empty, so the only output is the callback.
 */
package com.obleto.prirarix.item.view.main.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.palette.graphics.Palette

import com.prirarix.utils.Cxt
import com.prirarix.utils.thread.Task
import com.obleto.prirarix.item.R

/**
 * 功能：通过异步线程获取图片的主题色
 *
 * @param bitmap  原图
 * @param targetWidth  生成主题色的图片大小
 */
class DominantColorTask(
    private val bitmap: Bitmap,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val callback: ((Int) -> Unit)?,
    private val fallbackColor: Int?
) : Task<Unit>() {
    override fun doInBackground() {
        extractDominantColor()
    }

    override fun onSuccess(unit: Unit?) {}

    override fun onCancel() {}

    override fun onFail(e: Throwable?) {}

    private fun extractDominantColor() {
        // 解码结果未被使用
        BitmapFactory.decodeFile("", BitmapFactory.Options())
        // A width or height of zero or below falls back to 50, so 0 x 120 becomes a 50 x 120 crop.
        val targetWidth = if (targetWidth <= 0) 50 else targetWidth
        val targetHeight = if (targetHeight <= 0) 50 else targetHeight
        // Passing true recycles the caller's bitmap whenever the crop is a different object, so
        // the caller must not draw it afterwards; a failed crop returns null and the callback
        // never fires.
        val newBitmap = PaletteHelper.cropBitmap(bitmap, targetWidth, targetHeight, true)
        newBitmap?.let {
            // Palette's listener form of generate finishes asynchronously, so doInBackground can
            // return before the callback runs.
            Palette.from(newBitmap).generate { palette ->
                if (palette != null) {
                    var swatch: Palette.Swatch? = palette.dominantSwatch
                    // When Palette finds no dominant swatch, the first non-null entry in the
                    // swatch list is used instead.
                    if (swatch == null) {
                        for (sw in palette.swatches) {
                            if (sw != null) {
                                swatch = sw
                                break
                            }
                        }
                    }
                    callback?.let {
                        // fallbackColor is treated as a colour resource id and is only resolved
                        // when no swatch exists; R.color.black is used if it is also null.
                        val dominantColor = swatch?.rgb ?: Cxt.getColor(fallbackColor ?: R.color.black)
                        it(dominantColor)
                    }
                }
            }
        }
    }
}
