/*
 * Picks and attaches the video display view according to the global GSY render type: 1 uses the
 * library's surface view, 2 its GL view, and any other value builds a texture view inside the
 * container. In the texture case, this instance's renderType chooses between CustomGSYTextureView,
 * which gets the crop callback, and BannerGSYTextureView, which gets the cover size. Every branch
 * stores the result in mShowView, the base-class field that GSYRenderView works through
 * afterwards.
 */
package com.obleto.foundlib.video

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.shuyu.gsyvideoplayer.render.GSYRenderView
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.MeasureHelper
import com.jaldanor.obleto.view.video.BannerGSYTextureView

/**
 * With the defaults, a CUSTOM_TEXTURE view is built, so coverWidth and coverHeight are only used
 * when BANNER_TEXTURE is passed, and the callback only reaches the custom view.
 */
class CustomGRenderView constructor(private val renderType : RenderType = RenderType.CUSTOM_TEXTURE,
                                    private val coverWidth : Int = 0,
                                    private val coverHeight : Int = 0,
                                    private val shouldCenterCropImageCallback : CustomGSYTextureView.OnShouldCenterCropImageCallback? = null) : GSYRenderView()
{
    override fun addView(context : Context?, textureViewContainer : ViewGroup?, rotate : Int, gsySurfaceListener : IGSYSurfaceListener?, videoParamsListener : MeasureHelper.MeasureFormVideoParamsListener?, effect : GSYVideoGLView.ShaderInterface?, transform : FloatArray?, customRender : GSYVideoGLViewBaseRender?, mode : Int)
    {
        // The branch follows the global GSYVideoType setting, not this instance's renderType,
        // which only matters in the else branch.
        when(GSYVideoType.getRenderType())
        {
            // surface view rendering
            1              ->
            {
                mShowView = GSYSurfaceView.addSurfaceView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener)
            }
            // GL surface rendering
            2              -> mShowView = GSYVideoGLView.addGLView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener, effect, transform, customRender, mode)
            else           ->
            {
                // Clears the container first so a re-added view does not stack on an older one; a
                // null container counts as 0 children and nothing is removed.
                if((textureViewContainer?.childCount ?: 0) > 0) textureViewContainer?.removeAllViews()
                // Any renderType other than CUSTOM_TEXTURE, here BANNER_TEXTURE, gets the banner
                // view.
                val textureView : GSYTextureView = if(renderType == RenderType.CUSTOM_TEXTURE)
                {
                    CustomGSYTextureView(context, onShouldCenterCropImageCallback = shouldCenterCropImageCallback)
                } else
                {
                    BannerGSYTextureView(context, coverWidth, coverHeight)
                }
                textureView.setIGSYSurfaceListener(gsySurfaceListener)
                textureView.setVideoParamsListener(videoParamsListener)
                // The rotate value is applied directly as the view's rotation in degrees.
                textureView.rotation = rotate.toFloat()
                // The single value from getTextureParams is used for both width and height.
                val params = GSYRenderView.getTextureParams()
                // Only RelativeLayout and FrameLayout containers get the view added, centred; with
                // any other container the view is still stored in mShowView but not attached.
                if(textureViewContainer is RelativeLayout)
                {
                    val layoutParams = RelativeLayout.LayoutParams(params, params)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    textureViewContainer.addView(textureView, layoutParams)
                } else if(textureViewContainer is FrameLayout)
                {
                    val layoutParams = FrameLayout.LayoutParams(params, params)
                    layoutParams.gravity = Gravity.CENTER
                    textureViewContainer.addView(textureView, layoutParams)
                }
                mShowView = textureView
            }
        }
    }
}
