package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirarix.yunjicore.cache.DiskCacheUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletCardBo
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.bo.VideoShopSharingInfo

class VideoShareView(context: Context) : IAppletCardView(context) {

    // The layout has to be inflated before the views below are looked up.
    init {
        View.inflate(context, R.layout.layout_mini_app_video, this)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these lookups
     * must stay below the init block that inflates the layout.
     */
    private val contentView: View = findViewById(R.id.card_content)
    private val imageContainer: View = findViewById(R.id.ll_iv)
    private val shareImageView: ImageView = findViewById(R.id.ivShare)
    private val userHeadView: ImageView = findViewById(R.id.ivUserHead)
    private val userDesView: TextView = findViewById(R.id.tvUserDes)
    private val sailPointView: TextView = findViewById(R.id.tv_sail_point)
    private val bottomLayout :ConstraintLayout = this.findViewById(R.id.ivBottomLayout)

    override fun buildAppletCardBitmap(cardBo: IAppletCardBo, callback: ((data: ByteArray) -> Unit)) {
        // If the card is not an AppletCardBo or has no video shop info, nothing is drawn and the
        // callback is never invoked.
        val shareInfo = (cardBo as? AppletCardBo)?.videoShopInfo

        if (shareInfo != null) {
            if (!TextUtils.isEmpty(shareInfo.itemSubtitle)) {
                sailPointView.text = shareInfo.itemSubtitle
            } else {
                // Without a subtitle, the selling point is hidden, padding is removed and the
                // image is fixed at 210 by 168 dp on a white 4-radius background.
                sailPointView.visibility = View.GONE
                contentView.setPadding(0, 0, 0, 0)
                imageContainer.layoutParams.width = CommonTools.dpToPx(210)
                imageContainer.layoutParams.height = CommonTools.dpToPx(168)
                shareImageView.layoutParams.width = CommonTools.dpToPx(210)
                shareImageView.layoutParams.height = CommonTools.dpToPx(168)
                contentView.background = ShapeBuilder().solid(R.color.white).radius(4f).build()
            }

            bottomLayout.background  = ShapeBuilder().gradient(R.color.text_00000000,R.color.black_01,270).radius(4f).build()

            // The card bitmap is drawn only after the background and both images have finished
            // loading.
            loadIcons(shareInfo) {
                drawToBitmap(mWidth, mHeight, callback)
            }
        }
    }


    fun loadIcons(info: VideoShopSharingInfo?, callback: () -> Unit) {
        info?.also {
            userDesView.text = info.sharedDesc
            // The downloaded background bitmap replaces the card's content background before the
            // pictures load.
            ImageLoaderUtils.downLoadBitmap(context, info.background) { bitmap ->
                contentView.setBackgroundDrawable(DiskCacheUtils.bitmapToDrawable(bitmap))
                // Cover fallback order is textCoverImg, then itemImg, then videoCoverImg.
                var picUrl = info.textCoverImg ?: ""
                if (picUrl.isEmpty()) {
                    picUrl = info.itemImg ?: ""
                }

                loadItemPic(if (picUrl.isEmpty()) info.videoCoverImg else picUrl, R.drawable.ic_video_share_placeholde_applet, shareImageView, radius = 4, corners = 15) {
                    // The head image loads only after the item picture, so the callback fires
                    // once, after both.
                    loadItemPic(info.sharedHeadImg, R.drawable.ic_home_default_head, userHeadView, radius = 8, corners = 15) {
                        callback()
                    }
                }
            }
        }
    }
}
