/*
 * Builds a share card for a supply item as an image. The constructor inflates a fixed layout onto
 * this view and keeps references to its name label, item image and content container.
 * buildAppletCardBitmap then runs three asynchronous steps in order: the optional avatar download,
 * then the item image load, then setting the name and drawing the view to bytes for the caller.
 * Each step starts only from the previous step's callback, so drawing waits for both images.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ResUtils
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse
import com.obleto.xaop.annotation.CatchException

class SupplyLoveTuanletCardView2 @JvmOverloads constructor(context: Context) : ILoveTuanAppletCardView(context) {
    var usernameView: TextView? = null
    var itemImage: ImageView? = null
    var contentContainer: View? = null

    init {
        // Inflating with this as the root attaches the layout's children here, which is what lets
        // the findViewById calls below find them.
        View.inflate(context, R.layout.layout_mini_supply_tuanbuy_share, this)
        usernameView = findViewById(R.id.tvTuanZhangInfo)
        itemImage = findViewById(R.id.imgContent)
        contentContainer = findViewById(R.id.content_container_cl)
        setBackgroundColor(Color.WHITE)
        ViewModifyUtils.setBottomMarginWithFlags(contentContainer, 1)
    }

    @CatchException
    override fun buildAppletCardBitmap(
        cardBo: MiniAppletSupplyResponse.MiniAppletSupplyInfo,
        callback: (ByteArray) -> Unit
    ) {
        // The name is set only after both image steps finish, right before drawing, so the drawn
        // card shows the name, avatar and item image together.
        loadUserAvatar(cardBo) {
            usernameView?.text = cardBo.username
            drawToBitmap(mWidth, mHeight, callback)
        }
    }

    // Puts the user's avatar (or a default icon) next to the name, then loads the item image
    fun loadUserAvatar(cardBo: MiniAppletSupplyResponse.MiniAppletSupplyInfo, callback: () -> Unit) {
        // A null or empty userImg skips the download entirely, so no left icon is set on the name
        // label.
        if (TextUtils.isEmpty(cardBo.userImg)) {
            loadItemIcons(cardBo, callback)
        } else {
            ImageLoaderUtils.downLoadCircleBitmap(Cxt.get(), cardBo.userImg) {
                // A null bitmap from a failed download falls back to the default circle icon. If
                // that lookup also yields null, the let below leaves the label without an icon.
                val drawable = it?.let { BitmapDrawable(Cxt.get().resources, it) }
                    ?: ResUtils.getDrawable(R.drawable.icon_new2018cirle)
                drawable?.let {
                    // The avatar is placed to the left of the name text at 20dp by 20dp.
                    ResUtils.setLeftDrawableObject(
                        Cxt.get(), usernameView,
                        it, CommonTools.dpToPx(20), CommonTools.dpToPx(20)
                    )
                }
                // This runs on both the success and the fallback path, so the chain always
                // continues once the download calls back.
                loadItemIcons(cardBo, callback)
            }
        }
    }

    fun loadItemIcons(cardBo: MiniAppletSupplyResponse.MiniAppletSupplyInfo, callback: () -> Unit) {
        loadItemPic(cardBo.itemImg, R.drawable.ic_video_share_placeholde_applet, itemImage, 4, 15) {
            callback()
        }
    }
}
