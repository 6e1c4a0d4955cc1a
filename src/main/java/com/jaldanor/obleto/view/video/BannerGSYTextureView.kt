/*
 * Sizes a texture view for banner video to cover a box as wide as the screen and 14/15 of that
 * tall, keeping the cover's width-to-height ratio. One side is fixed to the box and the other
 * grows to keep the ratio, so the result can be larger than the box.
 */
package com.jaldanor.obleto.view.video

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView
import com.shuyu.gsyvideoplayer.utils.MeasureHelper
import com.obleto.prirarix.log.YjLog

/**
 * Description:
 *  textureView
 */
class BannerGSYTextureView @JvmOverloads constructor(context: Context?, val coverWidth: Int, val coverHidth: Int, attrs: AttributeSet? = null) : GSYTextureView(context, attrs) {

    /**
     * Becomes false after the first onMeasure pass and is not set back to true in this class.
     */
    var firstMeasure = true

    private val mMeasureHelper: MeasureHelper by lazy {
        MeasureHelper(this, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mMeasureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, this.rotation.toInt())
        var width = mMeasureHelper.measuredWidth
        // A zero coverHidth gives ratio 0, which ends in exactly the box size.
        val ratio: Float = if (coverHidth == 0) 0f else coverWidth * 1f / coverHidth
        var height = mMeasureHelper.measuredHeight
        val maxWidth = Resources.getSystem().displayMetrics.widthPixels

         val maxHeight = maxWidth / (15f/14)
        // Narrower than the box: fit the height, then widen to the screen if short. Example:
        // screen 1080, box 1080×1008, ratio 1 gives 1008 wide, so it becomes 1080×1080.
        if (ratio < 15f/14) {
            height = maxHeight.toInt()
            width = (height * ratio).toInt()
            if (width < maxWidth) {
                width = maxWidth
                height = if (ratio != 0f) (maxWidth / ratio).toInt() else maxHeight.toInt()
            }
        } else {
            width = maxWidth
            if (ratio != 0f) {
                height = (maxWidth / ratio).toInt()
            }
            if (height < maxHeight) {
                height = maxHeight.toInt()
                width = (ratio * height).toInt()
            }
        }

        YjLog.appInfoLog("BannerGSYTextureView", "width = $width height = $height")
        setMeasuredDimension(width, height)

        firstMeasure = false
    }

    companion object
}
