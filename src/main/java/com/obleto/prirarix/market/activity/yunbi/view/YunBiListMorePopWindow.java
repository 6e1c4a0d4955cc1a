/*
 * Popup menu with four entries: help, merge, coin detail and exchange center. The constructor sets
 * a 110dp width with wrapped height and an animation style, and no mask layer is used. initView
 * attaches a click handler to each entry that opens its screen and then dismisses the popup.
 */
package com.obleto.prirarix.market.activity.yunbi.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.market.activity.yunbi.YunBiDetailActivity;
import com.obleto.prirarix.market.activity.yunbi.YunBiMergeActivity;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.utils.ExchangeCenterUtil;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

public class YunBiListMorePopWindow extends BasePopupWindow {

    public YunBiListMorePopWindow(Activity activity) {
        super(activity, PhoneUtils.dpToPx(activity, 110f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // R here is the core library's R, used for this animation style, so the market module's
        // resources below are fully qualified.
        setAnimationStyle(R.style.popuwindow_session_style);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return com.obleto.prirarix.market.R.layout.yj_market_yunbi_more_pup;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        TextView yunibDetail = holder.findTextView(com.obleto.prirarix.market.R.id.tv_yunib_detail);
        TextView merge = holder.findTextView(com.obleto.prirarix.market.R.id.tv_yunbi_merge);
        TextView help = holder.findTextView(com.obleto.prirarix.market.R.id.tv_help);
        TextView exchange = holder.findTextView(com.obleto.prirarix.market.R.id.tv_exchange_center);

        CommonTools.setClickListener(help, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Appends a timestamp to the help URL before opening it in a sub web view, then
                // reports through reportCoinExchangeClick.
                ACTLaunch.getInstance().openSubWebViewUrl(Constants.appendTimestamp(Constants.coinHelpUrl()));
                YunBiReportUtil.reportCoinExchangeClick();
                dismiss();
            }
        });

        CommonTools.setClickListener(merge, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // mActivity comes from BasePopupWindow and is the activity passed to the
                // constructor.
                YunBiMergeActivity.launch(mActivity);
                YunBiReportUtil.reportCoinRecordClick();
                dismiss();

            }
        });
        CommonTools.setClickListener(yunibDetail, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the detail screen with argument 0 and reports a balance-view show.
                YunBiDetailActivity.start(mActivity, 0);
                YunBiReportUtil.reportBalanceViewShow();
                dismiss();
            }
        });

        CommonTools.setClickListener(exchange, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the coupon center URL in a web view; unlike the other entries, no report
                // is sent.
                ACTLaunch.getInstance().openWebUrl(ExchangeCenterUtil.getCouponCenterUrl());
                dismiss();
            }
        });
    }
}
