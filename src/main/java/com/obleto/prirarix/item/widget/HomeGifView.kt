/*
 * HomeGifView shows an item's GIF preview sized to the activity width minus 24dp, with its height
 * set from the item's height-to-width ratio. bind() sizes the view, shows it and loads the frame
 * URL, leaving the GIF stopped on its first frame. After that, play(), pause() and release() from
 * IGifPlayState start, stop or stop-and-hide it, all through the current drawable.
 */
package com.obleto.prirarix.item.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.getActivityOffset
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setVisible
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.ItemBo
import pl.droidsonroids.gif.GifDrawable

class HomeGifView @JvmOverloads constructor(
        context: Context, attrSets: AttributeSet? = null, defStyleAttrs: Int = 0) : AppCompatImageView(context, attrSets, defStyleAttrs), IGifPlayState {


    /**
     * Null whenever the current drawable is not a GifDrawable, so every control method then does
     * nothing to playback.
     */
    private val gifDrawable: GifDrawable?
        get() = drawable as? GifDrawable

    fun bind(data: ItemBo?) {
        if (data == null) return
        // Falls back to 3:4 when either dimension is zero or negative; e.g. videoHigh 900 and
        // videoWidth 1200 also give 0.75.
        var scale = 0.75F
        if (data.videoHigh > 0 && data.videoWidth > 0) {
            scale = data.videoHigh.toFloat() * 1.0f / data.videoWidth.toFloat()
        }
        // The view's context must be an Activity, or this cast throws.
        val width: Int = getActivityOffset(context as Activity) - DpUtil.dp2px(24f)
        // Height is rounded down, e.g. width 1000px at scale 0.75 gives 750px.
        ViewModifyUtils.setSizeScaled(this, width, Math.floor((width * scale).toDouble()).toInt(), false)
        setVisible()
        ImageLoaderUtils.loadImagebrowse(data.videoFrameUrl, this, object :RequestListener<Drawable>{
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false;
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                runCatching {
                    // Stopping and resetting leaves the GIF still on its first frame until play()
                    // is called.
                    if (resource is GifDrawable){
                        resource.stop()
                        resource.reset()
                        setImageDrawable(resource)
                        // Runs after this callback returns and stops the animation if anything
                        // started it in the meantime.
                        post {
                            gifDrawable?.let {
                                if (it.isRunning) it.stop()
                            }
                        }
                    }
                }.onFailure {
                    // Any exception while handling the drawable is only logged.
                    YjLog.appInfoLog(TAG,"onResourceReady exception ${it.message}")
                    (it as java.lang.Throwable).printStackTrace()
                }
                // Returning false leaves Glide's normal target handling in place.
                return false;
            }
        })
    }

    fun isRunning(): Boolean {
        // False when no GifDrawable is set.
        return gifDrawable?.isRunning ?: false
    }

    override fun pause() {
        gifDrawable?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
    }

    override fun play() {
        setVisible()
        gifDrawable?.let {
            // Starts only a stopped GIF, so repeated play() calls do not restart it.
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    override fun release() {
        gifDrawable?.let {
            it.stop()
        }
        setGone()
    }

    companion object {
        private const val TAG = "HomeGifView"
    }
}
