/*
 * Cuts a top-left region out of a bitmap and can recycle the original.
 */
package com.obleto.prirarix.item.view.main.utils

import android.graphics.Bitmap

class PaletteHelper {
    companion object {
        /**
         * 把原bitmap裁剪为新width和height的bitmap
         *
         * @param recycle   true -- 则回收原bitmap
         */
        internal fun cropBitmap(source: Bitmap, newWidth: Int, newHeight: Int, recycle: Boolean): Bitmap? {
            // Each requested size is clamped to the source size, so asking for 200 x 50 from a 120
            // x 80 bitmap yields 120 x 50. Any exception, such as one for a zero size, is printed
            // and returns null.
            val target = try {
                Bitmap.createBitmap(source, 0, 0,
                        if (newWidth > source.width) source.width else newWidth,
                        if (newHeight > source.height) source.height else newHeight)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Bitmap.createBitmap can return the source object itself. The identity check stops
            // the method from recycling the bitmap it is about to return.
            if (recycle && target !== source && !source.isRecycled) {
                source.recycle()
            }
            return target
        }
    }
}
