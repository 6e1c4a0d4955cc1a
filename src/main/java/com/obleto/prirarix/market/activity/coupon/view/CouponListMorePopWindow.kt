/*
 * Builds a small options popup, 110 dp wide and as tall as its content, with no mask layer behind
 * it. It shows two entries from the yj_market_coupon_more_pup layout. The help entry opens a sub
 * web view, and the exchange centre entry opens a web URL. Each click handler opens its page first
 * and then dismisses the popup.
 */
package com.obleto.prirarix.market.activity.coupon.view

import android.app.Activity
import android.view.WindowManager

import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.comm.Constants
import com.obleto.prirarix.market.utils.ExchangeCenterUtil
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.BaseYJConstants

class CouponListMorePopWindow(activity: Activity)  //设置多高
    : BasePopupWindow(activity, PhoneUtils.dpToPx(activity, 110f), WindowManager.LayoutParams.WRAP_CONTENT) {

    init {
        setAnimationStyle(R.style.popuwindow_session_style)
    }

    override fun initView(holder: GenericViewHolder) {
        val tv_help = holder.findTextView(R.id.tv_help) //常见问题
        val tv_exchange_center = holder.findTextView(R.id.tv_exchange_center) //兑换中心

        CommonTools.setClickListener(tv_help) { v -> openHelp(v) }
        CommonTools.setClickListener(tv_exchange_center) { v -> openExchangeCenter(v) }
    }

    override fun getIsShowMaskLayer(): Boolean {
        return false
    }

    override fun setLayoutId(): Int {
        return R.layout.yj_market_coupon_more_pup
    }


    /**
     * 常见问题
     */
    private fun openHelp(v: Any?) {
        // The coupon help URL goes through Constants.appendTimestamp before opening, so every open
        // requests a fresh URL.
        ACTLaunch.getInstance().openSubWebViewUrl(Constants.appendTimestamp(BaseYJConstants.fullCouponUrl()))
        dismiss()
    }

    /**
     * 兑换中心
     */
    private fun openExchangeCenter(v: Any?) {
        ACTLaunch.getInstance().openWebUrl(ExchangeCenterUtil.getCouponCenterUrl())
        dismiss()
    }

}
