/*
 * Crops a bitmap to a top-left region no larger than the requested size and can recycle the source
 * afterwards.
 */
package com.obleto.prirarix.item.view.main_new.utils

import android.graphics.Bitmap

class PaletteHelper {
    companion object {
        /**
         * 裁剪并回收多余的Bitmap
         */
        internal fun cropAndRecycle(bitmap: Bitmap, width: Int, height: Int, recycleSource: Boolean) : Bitmap? {
            // The size is clamped to the source, so asking for 50 by 50 from a 30 by 80 bitmap
            // gives 30 by 50. If createBitmap throws, the trace is printed and null is returned,
            // yet the source is still recycled when asked.
            var crop: Bitmap? = null;
            try {
                //最多裁剪bitmap的宽高
                crop = Bitmap.createBitmap(bitmap, 0, 0,
                    if (width > bitmap.getWidth()) bitmap.getWidth()  else width,
                    if (height > bitmap.getHeight()) bitmap.getHeight() else height)
            } catch (e: Exception) {
                e.printStackTrace();
            }

            // The identity check keeps the bitmap alive when createBitmap handed back the source
            // itself.
            if (recycleSource && crop !== bitmap && !bitmap.isRecycled) {
                //释放bitmap
                bitmap.recycle();
            }
            return crop;
        }
    }
}
