/*
 * A Glide bitmap transformation that crops the image, either with a function supplied by the
 * caller or with cropTop. transform uses transformAction first and falls back to cropTop when none
 * is set or it returns null. All instances compare equal, share one hash code and write the same
 * ID into the disk cache key. Glide therefore treats any two of them as the same transformation,
 * even with different actions. The companion builds one AspectJ join point for each catch block.
 */
package com.prirarix.obleto.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.prirarix.obleto.aop.TryCatchAspect
import java.security.MessageDigest
import kotlin.jvm.JvmOverloads
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class TopCropTransformation
@JvmOverloads
constructor(val transformAction: ((source: Bitmap, outWidth: Int, outHeight: Int) -> Bitmap)? = null) :
    BitmapTransformation() {

    companion object {
        private const val ID = "com.prirarix.obleto.utils.TopCropTransformation"

        //AOP
        private lateinit var updateKeyExceptionPoint: JoinPoint.StaticPart
        private lateinit var cropExceptionPoint: JoinPoint.StaticPart

        init {
            initPointcuts()
        }

        private fun initPointcuts() {
            val factory = Factory("TopCropTransformation.kt", TopCropTransformation::class.java)
            updateKeyExceptionPoint = factory.makeSJP(
                "exception-handler",
                factory.makeCatchClauseSig(
                    TopCropTransformation::class.java.name,
                    Exception::class.java.name,
                    "e"
                ),
                26
            )
            cropExceptionPoint = factory.makeSJP(
                "exception-handler",
                factory.makeCatchClauseSig(
                    TopCropTransformation::class.java.name,
                    Exception::class.java.name,
                    "e"
                ),
                46
            )
        }
    }

    fun cropTop(source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = source.width;
        val h = source.height;
        var destHeight: Int
        var pointY: Int

        // Example: a 1000x2000 source and a 500x400 target give destHeight 500*2000/1000 = 1000,
        // capped to 400. pointY is 2000-400 = 1600, so rows 1600 to 1999 and columns 0 to 499 are
        // kept. The division truncates.
        destHeight = outWidth * h / w
        if (destHeight > outHeight) {
            destHeight = outHeight
        }

        pointY = 0
        // pointY counts from the top, so the crop keeps the bottom destHeight rows of the source.
        if (h > destHeight) {
            pointY = h - destHeight
        }

        // If createBitmap throws, for example when outWidth is larger than the source width, the
        // uncropped source is returned.
        var absolutePath = source
        try {
            absolutePath = Bitmap.createBitmap(source, 0, pointY, outWidth, destHeight)
        } catch (e: Exception) {
            val exception = Factory.makeJP(cropExceptionPoint, this, null, e)
            TryCatchAspect.aspectOf().handleException(exception)
            e.printStackTrace()
        }

        return absolutePath
    }

    // transformAction is ignored, so every instance equals every other one.
    override fun equals(other: Any?): Boolean {
        if (other is TopCropTransformation) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return 1875269743
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Only a non-null result returns here; a null action or a null result falls back to
        // cropTop.
        transformAction?.invoke(toTransform, outWidth, outHeight)?.let {
            return it
        }
        return cropTop(toTransform, outWidth, outHeight);
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        try {
            // The key holds only the UTF-8 bytes of ID, so every instance produces the same disk
            // cache entry.
            messageDigest.update(ID.toByteArray(charset("UTF-8")));
        } catch (e: Exception) {
            val exception = Factory.makeJP(updateKeyExceptionPoint, this, null, e)
            TryCatchAspect.aspectOf().handleException(exception)
            e.printStackTrace()
        }
    }

}
