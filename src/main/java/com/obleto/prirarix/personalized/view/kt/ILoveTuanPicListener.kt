/*
 * Glide listener that shows the loaded drawable in an optional ImageView and falls back to
 * defaultResId when the drawable is null or loading fails. It runs the completion lambda after
 * each outcome.
 */
package com.obleto.prirarix.personalized.view.kt

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ILoveTuanPicListener(private val imageView: ImageView?, private val defaultResId: Int, private val callback: () -> Unit) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?,
                                 model: Any?,
                                 target: Target<Drawable>?,
                                 dataSource: DataSource?,
                                 isFirstResource: Boolean): Boolean {
        resource?.let {

            imageView?.setImageDrawable(it)
            callback.invoke()

        } ?: let {
            imageView?.setImageResource(defaultResId)
            callback.invoke()

        }
        // Returning false means Glide still delivers the drawable to the request's target
        // afterwards.
        return false
    }

    override fun onLoadFailed(e: GlideException?,
                              model: Any?,
                              target: Target<Drawable>?,
                              isFirstResource: Boolean): Boolean {
        imageView?.setImageResource(defaultResId)
        callback.invoke()

        // False here also lets Glide apply its own error handling to the target.
        return false
    }
}
