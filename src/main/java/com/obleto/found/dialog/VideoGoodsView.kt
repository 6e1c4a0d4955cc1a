/*
 * A product card laid over a video player that slides in from the left and back out again.
 * Construction hides the root, parks it off-screen once it has a width, sets the container
 * backgrounds and wires the clicks through onBindingReady. The caller binds a VideoModel, attaches
 * getRootView with one of the layout-params builders, then calls showIn. The close button, or an
 * outside call to dismiss, slides the card away and hides it again. The bound model is the only
 * state the click handler reads, and the optional listener hears each show and dismiss.
 */
package com.obleto.found.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.setVisibilityIfChanged
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ResUtils
import com.obleto.found.R
import com.obleto.found.databinding.VideoGoodsBinding
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.VideoModel
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.InviteShopUtil

class VideoGoodsView(context: Context, private val playerLevel: Int) : BaseDialogView<VideoGoodsBinding>(context) {
    companion object {
        @JvmField
        val TAG = VideoGoodsView::class.java.simpleName

        @JvmField
        val DEFAULT_MODE = 1
    }

    private var videoModel: VideoModel? = null
    private var stateListener: OnViewDialogStateChangedListener? = null

    override fun onBindingReady() {
        // Stays invisible until showIn, so the card is not seen at its laid-out spot before being
        // moved off-screen.
        mBind.root.setVisibilityIfChanged(View.INVISIBLE)
        mBind.root.tag = TAG
        // Park the card just off the left edge once its width is known
        mBind.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Width is still zero if the view has not been measured; the card is then pushed
                // as far left as a float allows. Example: a 270dp card at 3x density is 810px,
                // plus 14dp (42px), giving translationX -852.
                if (mBind.root.width > 0) {
                    mBind.root.translationX = -(mBind.root.width + CommonTools.dpToPxWithContext(context, 14).toFloat())
                } else {
                    mBind.root.translationX = -Int.MAX_VALUE.toFloat()
                }
                // One-shot listener, so later layout passes, such as after showIn animates to 0,
                // do not snap the card back off-screen.
                mBind.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // The top and bottom containers get mirrored corner radii of 6 and 0, so the two pieces
        // form one rounded card.
        mBind.bottomContainer.background =
            ShapeBuilder()
                .cornerRadii(0f, 0f, 6f, 6f)
                .solidColorRes(R.color.white)
                .build()
        mBind.topContainer.background =
            ShapeBuilder()
                .solidColorRes(R.color.bg_f7f7f7)
                .cornerRadii(6f, 6f, 0f, 0f)
                .build()
        bindClickListeners()
    }

    /**
     * Keeps the model for the click handler, binds it to the layout, then computes the earning
     * line.
     */
    fun bindVideoModel(model: VideoModel) {
        videoModel = model
        mBind.setItem(model)
        val auth = Authentication.getInstance()
        // Shown only to sellers, only when packageType is not 2, and only if the member type is 3
        // or pageType is not 1. Example: a seller with member type 1 on pageType 1 gets an empty
        // string, which clears text left by an earlier model.
        val earningText =
            if (auth.isSeller && model.packageType != 2 && (BoHelp.getInstance().shopSummaryBo.superSupplyChainMemberType == 3 || model.pageType != 1)) {
                ResUtils.getString(R.string.yj_market_specail_earning) + CommonTools.formatDecimal(model.minCommission)
            } else {
                ""
            }
        mBind.earnTv.text = earningText
    }

    override fun getLayoutId() = R.layout.yj_market_video_goods_layout

    fun getRootView(): View = mBind.root

    /**
     * Fixed 270x124dp card pinned to the parent's bottom edge with a 14dp left margin.
     */
    fun createLayoutParams(): RelativeLayout.LayoutParams {
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.width = CommonTools.dpToPxWithContext(context, 270)
        lp.height = CommonTools.dpToPxWithContext(context, 124)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // At player level 1 the bottom margin is 38dp for VIP users and 68dp for everyone else;
        // any other level uses 18dp whatever the VIP state.
        val bottomMargin = if (Authentication.getInstance().isVip) 38 else 68
        lp.bottomMargin = CommonTools.dpToPxWithContext(context, if (playerLevel == 1) bottomMargin else 18)
        lp.leftMargin = CommonTools.dpToPxWithContext(context, 14)
        return lp
    }

    /**
     * Same size and left margin as createLayoutParams, but a fixed 74dp bottom margin that ignores
     * playerLevel and VIP state.
     */
    fun createDefaultLayoutParams(): RelativeLayout.LayoutParams {
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.width = CommonTools.dpToPxWithContext(context, 270)
        lp.height = CommonTools.dpToPxWithContext(context, 124)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        lp.bottomMargin = CommonTools.dpToPxWithContext(context, 74)
        lp.leftMargin = CommonTools.dpToPxWithContext(context, 14)
        return lp
    }

    fun setViewDialogStateChangedListener(d: OnViewDialogStateChangedListener?) {
        stateListener = d
    }

    /**
     * Tapping the card opens the bound item: packageType 2 loads a QR code for it, and anything
     * else opens item detail with source 1003. Before bindVideoModel a tap does nothing.
     */
    private fun bindClickListeners() {
        CommonTools.setClickListener(mBind.root) {
            videoModel?.let {
                if (it.packageType == 2) {
                    InviteShopUtil.loadQrcodeForItem(it.itemId)
                } else {
                    ACTLaunch.getInstance().openItemDetailWithNoti(it.itemId,
                            1003, it.recId, it.pageType)
                }
            }
        }
        CommonTools.setClickListener(mBind.closeIv) {
            dismiss()
        }
    }

    fun showIn(parentView: View) {
        // 284dp is the 270dp width plus the 14dp margin, so the card starts just past the left
        // edge even if the layout listener has not run yet.
        mBind.root.translationX = -CommonTools.dpToPxWithContext(context, 284).toFloat()
        // The 30ms delay lets the reset translation apply before the card turns visible and
        // animates to its laid-out position.
        mBind.root.postDelayed({
            mBind.root.setVisibilityIfChanged(View.VISIBLE)
            stateListener?.onShow()
            mBind.root.animate()
                    .translationX(0F)
        }, 30)
    }

    fun dismiss() {
        val root = mBind.root
        stateListener?.onDismiss()
        // The listener is told when the slide starts, not when it ends; the view goes invisible
        // only in the end action.
        root.animate()
                .withEndAction { root.setVisibilityIfChanged(View.INVISIBLE) }
                .translationX(-(root.getWidth() + CommonTools.dpToPxWithContext(root.context, 14).toFloat()))
    }
}
