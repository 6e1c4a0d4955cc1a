/*
 * Works as both a Glide transformation and a request listener for one label row: transform scales
 * each decoded bitmap to the row's height, and the listener then sizes or hides the ImageView
 * named by setTargetView. The row height feeds the cache key, equals and hashCode, so Glide reuses
 * a scaled bitmap only for a row of the same height. setTargetView has to be called before each
 * load, since the single stored target is what both callbacks act on.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * Loads the home activity labels at their own aspect ratio: each image is scaled to the height of
 * the label row, and the label it lands in is then made as wide as the scaled image. A label whose
 * image fails to load is hidden.
 */
class LabelImageHandler(private val labelView: View) : BitmapTransformation(), RequestListener<Bitmap> {

    /**
     * Held weakly so a pending load keeps no label view alive; while it is null or cleared, both
     * callbacks change nothing.
     */
    private var targetView: WeakReference<ImageView>? = null

    /** The label the next loaded image belongs to. */
    fun setTargetView(targetView: WeakReference<ImageView>) {
        this.targetView = targetView
    }

    /**
     * Falls back to the size Glide asks for while the row is not laid out yet and reports a height
     * of 0.
     */
    private fun rowHeight(outHeight: Int): Int = if (labelView.height > 0) labelView.height else outHeight

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val height = rowHeight(outHeight)
        if (height <= 0 || toTransform.height <= 0 || toTransform.height == height) {
            return toTransform
        }
        // Keeps the aspect ratio: a 120x40 bitmap for a 20 px row becomes 60x20; the floor of 1
        // keeps a very narrow image from rounding to width 0.
        val width = (toTransform.width.toFloat() * height / toTransform.height).roundToInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(toTransform, width, height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The row height is part of the disk cache key, matching equals and hashCode, so bitmaps
        // scaled for different heights are cached apart.
        messageDigest.update((ID + labelView.height).toByteArray(CHARSET))
    }

    /**
     * Only the row height counts, so handlers of two rows of equal height are one transformation
     * to Glide's caches.
     */
    override fun equals(other: Any?): Boolean = other is LabelImageHandler && other.labelView.height == labelView.height

    override fun hashCode(): Int = ID.hashCode() * 31 + labelView.height

    /**
     * INVISIBLE keeps the label's space in the row; false lets Glide go on to its usual failure
     * handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        targetView?.get()?.visibility = View.INVISIBLE
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val view = targetView?.get() ?: return false
        val bitmap = resource ?: return false
        val height = if (view.height > 0) view.height else labelView.height
        val params = view.layoutParams
        if (params != null && height > 0 && bitmap.height > 0) {
            // Width follows the bitmap's ratio at the view's height, else the row height: a 60x20
            // bitmap in a 30 px view gives 90 px, in whole pixels by integer division.
            params.width = bitmap.width * height / bitmap.height
            view.layoutParams = params
        }
        // False lets Glide still put the bitmap into its target.
        return false
    }

    companion object {
        private const val ID = "com.obleto.prirarix.item.widget.itemview.LabelImageHandler"
    }
}
