/*
 * Computes an image's dominant colour on a background task. The bitmap is cropped from its
 * top-left corner to at most width by height pixels, a Palette is generated from that crop, and
 * the chosen colour is handed to callback. bitmap is lateinit, so it must be assigned before the
 * task runs.
 */
package com.obleto.prirarix.item.view.main_new.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.palette.graphics.Palette
import com.prirarix.utils.Cxt
import com.prirarix.utils.thread.Task
import com.obleto.prirarix.item.R

/**
 * desc: 主色调的计算
 */
class DominantColorTask : Task<Any?>() {

    lateinit var bitmap: Bitmap;
    var width = 0;
    var height = 0;

    var callback: ((Int) -> Unit?)? = null

    var defaultColor: Int?= null;

    override fun doInBackground(): Any? {
        computeDominantColor()
        return Unit
    }

    override fun onSuccess(o: Any?) {
        handleResult(o as Unit?)
    }

    override fun onFail(e: Throwable?) {

    }

    fun handleResult(unit: Unit?) {

    }

    override fun onCancel() {

    }

    /**
     * 计算图片主色调
     */
    fun computeDominantColor() {

        //bitmap的初始配置
        val options = BitmapFactory.Options()

        BitmapFactory.decodeFile("", options)

        //这个宽度和高度要大于0
        val maxWidth = if (width > 0) width else 50
        // Non-positive sizes fall back to 50, so width 0 and height 120 give a crop of at most 50
        // by 120. The source bitmap is recycled unless the crop is that same object.
        val maxHeight = if (height > 0) height else 50

        //裁剪bitmap为指定宽高
        val washedBitmap = PaletteHelper.cropAndRecycle(bitmap, maxWidth, maxHeight, true)

        //生成颜色调色板
        if (washedBitmap != null) {
            // The listener overload of generate runs asynchronously, so callback fires after
            // doInBackground has returned, and onSuccess carries no colour.
            Palette
                .from(washedBitmap)
                .generate(Palette.PaletteAsyncListener {
                    palette ->
                    if (palette != null) {
                        //计算得到主色调
                        var swatch = palette.dominantSwatch

                        if (swatch == null) {
                            swatch = palette.swatches.firstOrNull { it != null }

                            //若没有中最多颜色，则使用默认颜色
                        }

                        // Without a dominant swatch, the first non-null swatch is used. If there
                        // is no swatch at all, defaultColor is resolved as a colour resource
                        // through Cxt.getColor, with R.color.black used when defaultColor is null.
                        callback?.invoke(if(swatch != null) swatch.rgb else Cxt.getColor(defaultColor?:R.color.black))
                    }
                });
        }
    }
}
