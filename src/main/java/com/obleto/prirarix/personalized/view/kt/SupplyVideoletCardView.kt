/*
 * Builds a video share card as an image. The constructor inflates the layout and keeps its
 * buy-count text, three avatar slots, cover image, container and popup layout.
 * buildAppletCardBitmap acts only on AppletCardBo. It downloads the avatars one after another
 * through loadIcons, then the cover through loadItemIcons. Only after that does it fill in the
 * share text, decide whether the popup shows, and draw the view to bytes for the callback. Each
 * download starts from the previous one's callback, so drawing waits for every image.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.GlideCircleTransform
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletCardBo
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.xaop.annotation.CatchException

class SupplyVideoletCardView @JvmOverloads constructor(context: Context) : IAppletCardView(context) {
    var buyNumView: TextView? = null
    var avatarView1: ImageView? = null
    var avatarView2: ImageView? = null
    var avatarView3: ImageView? = null
    var itemImage: ImageView? = null
    var contentContainer: View? = null
    var popLayout: View? = null

    init {
        View.inflate(context, R.layout.layout_mini_app_supply_video_share, this)
        buyNumView = findViewById(R.id.tvBuyNum)
        avatarView1 = findViewById(R.id.ivHead1);
        avatarView2 = findViewById(R.id.ivHead2);
        avatarView3 = findViewById(R.id.ivHead3);
        itemImage = findViewById(R.id.imgContent);
        contentContainer = findViewById(R.id.content_container_cl)
        popLayout = findViewById(R.id.popLy)
        setBackgroundColor(Color.WHITE)
        ViewModifyUtils.setBottomMarginWithFlags(contentContainer, 1)
    }

    // Loads up to three avatars one after another, hiding unused slots, then the video cover
    fun loadIcons(cardBo: AppletCardBo, callback: () -> Unit) {
        // A null popupInfoRo or a null or empty avatar list goes straight to the cover, and all
        // three slots keep their layout defaults.
        if (EmptyUtils.isEmpty(cardBo.popupInfoRo?.avatar)) {
            loadItemIcons(cardBo, callback)
        } else if (cardBo.popupInfoRo!!.avatar!!.size >= 3) {
            downloadCircleIcon(cardBo.popupInfoRo?.avatar!![0], avatarView1) {
                downloadCircleIcon(cardBo.popupInfoRo?.avatar!![1], avatarView2) {
                    downloadCircleIcon(cardBo.popupInfoRo?.avatar!![2], avatarView3) {
                        loadItemIcons(cardBo, callback)
                    }
                }
            }
        } else if (cardBo.popupInfoRo?.avatar!!.size == 2) {
            // Nothing in this class makes a slot visible again. If this view is reused for a later
            // card, any slot hidden here stays gone.
            avatarView3?.visibility = View.GONE
            downloadCircleIcon(cardBo.popupInfoRo?.avatar!![0], avatarView1) {
                downloadCircleIcon(cardBo.popupInfoRo?.avatar!![1], avatarView2) {
                    loadItemIcons(cardBo, callback)
                }
            }
        } else {
            avatarView2?.visibility = View.GONE
            avatarView3?.visibility = View.GONE
            downloadCircleIcon(cardBo.popupInfoRo?.avatar!![0], avatarView1) {
                loadItemIcons(cardBo, callback)
            }
        }
    }

    fun loadItemIcons(cardBo: AppletCardBo, callback: () -> Unit) {
        // The cover comes from videoCoverImg, with the applet placeholder drawable passed to
        // loadItemPic.
        loadItemPic(cardBo.videoCoverImg, R.drawable.ic_video_share_placeholde_applet, itemImage, 4, 15) {
            callback()
        }
    }

    @CatchException
    override fun buildAppletCardBitmap(
        cardBo: IAppletCardBo,
        callback: (ByteArray) -> Unit
    ) {
        // For any other IAppletCardBo type nothing is drawn and the callback is never called.
        if (cardBo is AppletCardBo) {
            loadIcons(cardBo) {
                buyNumView?.text = cardBo.popupInfoRo?.shareText
                // The popup shows only when popupInfoRo is non-empty and enabled equals 1. For
                // example, enabled 0 or a null popupInfoRo gives GONE.
                popLayout
                    ?.visibility = if (EmptyUtils.isNotEmpty(cardBo.popupInfoRo) && cardBo.popupInfoRo?.enabled == 1) View.VISIBLE
                else View.GONE
                drawToBitmap(mWidth, mHeight, callback)
            }
        }
    }

    // Shows the downloaded circle image, or a default icon when the download fails
    fun downloadCircleIcon(url: String, targetView: ImageView?, callback: () -> Unit) {
        // The circle transform is applied to the downloaded bitmap before it is shown.
        ImageLoaderUtils.downLoadBitmap(Cxt.get(), url, GlideCircleTransform()) {
            // On a failed download the default icon is loaded with the same circle transform. Both
            // branches call callback, so the avatar chain always goes on.
            if (it == null) {
                ImageLoaderUtils.loadImage(R.drawable.icon_new2018cirle, targetView, GlideCircleTransform())
                callback()
            } else {
                val drawable = BitmapDrawable(Cxt.get().resources, it)
                targetView?.setImageDrawable(drawable)
                callback()
            }
        }
    }
}
