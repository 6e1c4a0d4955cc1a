/*
 * Acts both as a Glide bitmap transformation that rescales the image by a fixed factor and as a
 * request listener that hides a view when loading fails. equals and hashCode make every instance
 * equal, so Glide treats all of them as one transformation. The disk-cache key comes only from the
 * ID constant. targetView has to be set before a failure for anything to be hidden.
 */
package com.obleto.prirarix.item.view.main.billions.helper

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.kt.ViewModifyUtils
import java.lang.ref.WeakReference
import java.security.MessageDigest

open class LabelImageLoadHandler:BitmapTransformation(), RequestListener<Bitmap> {

    private val mScale = 0.33333334f
    /**
     * Created lazily from the bytes of ID and reused for every disk-cache key update.
     */
    private val mCacheKey by lazy {
        ID.toByteArray(Key.CHARSET)
    }

    /**
     * Held weakly, so the handler does not keep the view alive.
     */
    var targetView:WeakReference<View>? = null

    /**
     * Every instance compares equal whatever its targetView is, and this matches the constant
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is LabelImageLoadHandler
    }

    override fun hashCode(): Int {
       return 892130618
    }

    /**
     * The output size depends only on the source bitmap's size, through mScale and dp2px, and not
     * on outWidth or outHeight.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val  bmpW = toTransform.width
        val  bmpH = toTransform.height

        val  newW = DpUtil.dp2px(mScale * bmpW)
        val  newH = DpUtil.dp2px(mScale* bmpH)
        // Multiplying by 1.0f makes this a float division, so the scale factor is not cut down to
        // a whole number.
        val  scaleW = newW / (bmpW * 1.0f)
        val  scaleH = newH / (bmpH * 1.0f)

        // 创建操作图片用的矩阵对象
        val  matrix = Matrix()

        //调整图片宽度和高度
        matrix.setScale(scaleW , scaleH )

        // 创建新bitmap
        return Bitmap.createBitmap(toTransform, 0, 0, bmpW, bmpH, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(mCacheKey);
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
       // Returning false lets Glide deliver the bitmap to the target as usual.
       return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        // The view is hidden, and false is returned so the target's own failure handling still
        // runs.
        ViewModifyUtils.setVisibility(targetView?.get(), View.GONE)
        return false
    }

    companion object{
        const val ID = "com.obleto.prirarix.item.view.main.billions.helper.LabelImageLoadHandler"
    }
}
