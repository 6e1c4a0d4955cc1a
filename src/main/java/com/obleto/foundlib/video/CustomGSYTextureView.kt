/*
 * Texture view that sizes itself to the video and tells a callback on each measure pass whether it
 * chose to center-crop. MeasureHelper first gives the video-fitted size; when that height reaches
 * 80% of the available height, the size is scaled to cover the full width or height instead.
 * firstMeasure lets the callback tell the first pass apart.
 */
package com.obleto.foundlib.video

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.shuyu.gsyvideoplayer.render.view.GSYTextureView
import com.shuyu.gsyvideoplayer.utils.MeasureHelper

import kotlin.jvm.JvmOverloads

class CustomGSYTextureView @JvmOverloads constructor(context : Context?, attrs : AttributeSet? = null,
                                                     val onShouldCenterCropImageCallback : OnShouldCenterCropImageCallback? = null) :
    GSYTextureView(context, attrs)
{
    private val measureHelper by lazy { MeasureHelper(this, this) }
    private var firstMeasure = true

    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int)
    {
        measureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, rotation.toInt())
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // Float division keeps the ratio fractional: a 1080 by 1920 spec gives 0.5625, not 0.
        val screenRatio = widthSize / heightSize.toFloat()
        var w = measureHelper.measuredWidth
        var h = measureHelper.measuredHeight
        val videoRatio = w / h.toFloat()
        // 是否需要裁剪图片的标准：当视频的高度在屏幕高度80%(竖屏视频)时则等比例裁切适配屏幕
        if (w > 0 && h > 0 && h >= heightSize * 0.8f)
        {
            // Example: space 1080x1920 (0.5625), video 1000x1800 (0.556); 1800 is at least 1536,
            // and the ratio is smaller, so height becomes 1800*1080/1000 = 1944 with width 1080.
            if (videoRatio < screenRatio)
            {
                heightSize = h * widthSize / w
                w = widthSize
                h = heightSize
            } else
            {
                widthSize = w * heightSize / h
                w = widthSize
                h = heightSize
            }
            onShouldCenterCropImageCallback?.onShouldCenterCrop(firstMeasure, true)
        } else
        {
            onShouldCenterCropImageCallback?.onShouldCenterCrop(firstMeasure, false)
        }
        setMeasuredDimension(w, h)
        // Cleared after the first pass, so only the first callback receives true.
        firstMeasure = false
    }

    companion object

    interface OnShouldCenterCropImageCallback
    {
        fun onShouldCenterCrop(isFirstMeasure : Boolean, centerCrop : Boolean)
    }
}
