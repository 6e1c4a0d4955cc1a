/*
 * Builds the view that shows video inside a player container, picking the kind by GSYVideoType's
 * global render type. Surface and GL types use the library's own factories. Any other value
 * creates a CustomGSYTextureViewAttention and hands it this object's callback and fromPage. That
 * view is wired to the surface and video-size listeners, turned by the rotation, and centred in
 * the container. mShowView keeps whichever view was made.
 */
package com.jaldanor.obleto.view.video

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.shuyu.gsyvideoplayer.render.GSYRenderView
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.MeasureHelper

/**
 * Holds the callback and page value only so that each texture view made here gets the same pair.
 */
class CustomGRenderViewAttention(private val onShouldCenterCropImageCallback: CustomGSYTextureViewAttention.OnShouldCenterCropImageCallback?, private val fromPage: Int) : GSYRenderView() {

    override fun addView(context: Context?, textureViewContainer: ViewGroup?, rotate: Int, gsySurfaceListener: IGSYSurfaceListener?, videoParamsListener: MeasureHelper.MeasureFormVideoParamsListener?, effect: GSYVideoGLView.ShaderInterface?, transform: FloatArray?, customRender: GSYVideoGLViewBaseRender?, mode: Int) {

        // 1: surface render, 2: GL surface render, otherwise texture render
        if (GSYVideoType.getRenderType() == 1) {
            mShowView = GSYSurfaceView.addSurfaceView(context, textureViewContainer
                    , rotate, gsySurfaceListener, videoParamsListener)
        } else if (GSYVideoType.getRenderType() == 2) {
            mShowView = GSYVideoGLView.addGLView(context, textureViewContainer, rotate,
                    gsySurfaceListener, videoParamsListener, effect, transform, customRender, mode)
        } else {
            // Clears old children first so the container holds a single texture view after
            // repeated calls.
            if (textureViewContainer != null && textureViewContainer.childCount > 0) {
                textureViewContainer.removeAllViews()
            }
            val gsyTextureView = CustomGSYTextureViewAttention(context, onShouldCenterCropImageCallback = onShouldCenterCropImageCallback, fromPage = fromPage)
            // The surface listener receives the texture's surface events, and the params listener
            // supplies the video size the view measures against.
            gsyTextureView.setIGSYSurfaceListener(gsySurfaceListener)
            gsyTextureView.setVideoParamsListener(videoParamsListener)
            gsyTextureView.rotation = rotate.toFloat()
            // getTextureParams from the base class is used for both width and height of the layout
            // params.
            val params = getTextureParams()
            // Only RelativeLayout and FrameLayout containers get the view added. For any other
            // container, including null, it is still kept in mShowView but not attached.
            when (textureViewContainer) {
                is RelativeLayout -> {
                    val layoutParams = RelativeLayout.LayoutParams(params, params)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    textureViewContainer.addView(gsyTextureView, layoutParams)
                }
                is FrameLayout -> {
                    val layoutParams = FrameLayout.LayoutParams(params, params)
                    layoutParams.gravity = Gravity.CENTER
                    textureViewContainer.addView(gsyTextureView, layoutParams)
                }
            }
            mShowView = gsyTextureView
        }
    }
}
