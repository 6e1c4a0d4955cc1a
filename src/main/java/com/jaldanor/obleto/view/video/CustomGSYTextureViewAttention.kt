/*
 * Measures a texture view for video so it is at least a fixed box in size and keeps the video's
 * width-to-height ratio. The ratio comes from the size MeasureHelper reports through the video
 * params listener. A landscape video (ratio above 1) gets a wider box, any other a taller one.
 * fromPage 112 swaps in a larger box. One side is then grown past the box to match the ratio.
 */
package com.jaldanor.obleto.view.video

import android.content.Context
import android.util.AttributeSet
import com.prirarix.yunjicore.utils.CommonTools
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView
import com.shuyu.gsyvideoplayer.utils.MeasureHelper
import com.obleto.prirarix.log.YjLog

class CustomGSYTextureViewAttention @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, val onShouldCenterCropImageCallback: OnShouldCenterCropImageCallback? = null, val fromPage: Int) : GSYTextureView(context, attrs) {

    var firstMeasure = true

    private val mMeasureHelper: MeasureHelper by lazy {
        MeasureHelper(this, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mMeasureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, this.rotation.toInt())
        var width = mMeasureHelper.measuredWidth
        // Ratio is 0 when the measured height is 0, and that falls to the portrait branch.
        val ratio = if (mMeasureHelper.measuredHeight == 0) 0F else mMeasureHelper.measuredWidth * 1F / mMeasureHelper.measuredHeight
        var height = mMeasureHelper.measuredHeight
        // Box sizes in dp are passed through CommonTools.dpToPx before use.
        width = if (ratio > 1) CommonTools.dpToPx(228) else CommonTools.dpToPx(170)
        height = if (ratio > 1) CommonTools.dpToPx(170) else CommonTools.dpToPx(228)
        if (fromPage == 112) {
            width = CommonTools.dpToPx(if (ratio > 1) 336 else 232)
            height = CommonTools.dpToPx(if (ratio > 1) 262 else 306)
        }
        // width and height are the minimum size; grow one side to keep the video ratio
        if (ratio > 1) {
            // Example: ratio 16/9 with a 228×170 box gives a scaled width of about 302, so the
            // view is about 302×170.
            val scaledWidth = (height * ratio).toInt()
            if (scaledWidth < width) {
                height = (width / ratio).toInt()
            } else {
                width = scaledWidth
            }
        } else {
            // With ratio 0 the measured height stands in for the scaled height. If that is below
            // the box, the width becomes 0.
            val scaledHeight = if (ratio == 0F) mMeasureHelper.measuredHeight else (width / ratio).toInt()
            if (scaledHeight < height) {
                width = (ratio * height).toInt()
            } else {
                height = scaledHeight
            }
        }
        YjLog.appInfoLog("CustomGSYTextureViewAttention", "width = $width height = $height")
        setMeasuredDimension(width, height)
        firstMeasure = false
    }

    companion object

    /**
     * The interface has no members. Instances are only carried through the constructors shown
     * here.
     */
    interface OnShouldCenterCropImageCallback {

    }
}
