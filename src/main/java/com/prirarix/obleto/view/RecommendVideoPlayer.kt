/*
 * A MuteVideoPlayer that uses view_recommend_video as its layout. The cover image view is looked
 * up lazily, on first access.
 */
package com.prirarix.obleto.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.prirarix.obleto.R
import com.obleto.prirarix.personalized.view.video.MuteVideoPlayer

class RecommendVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MuteVideoPlayer(context, attrs) {

    private val mCoverImage by lazy { findViewById<ImageView>(R.id.cover_image_iv) }

    override fun getLayoutId(): Int {
        return R.layout.view_recommend_video
    }

}
