/*
 * A function object that shows a bitmap in its mutable imageView and does nothing while imageView
 * is null.
 */
package com.obleto.prirarix.personalized.view.kt

import android.graphics.Bitmap
import android.widget.ImageView

class ILoveTuanBitmapLambda : (Bitmap) -> Unit {
    var imageView: ImageView? = null

    override fun invoke(p1: Bitmap) {
        showBitmap(p1)
    }

    fun showBitmap(bitmap: Bitmap) {
        imageView?.setImageBitmap(bitmap)
    }
}
