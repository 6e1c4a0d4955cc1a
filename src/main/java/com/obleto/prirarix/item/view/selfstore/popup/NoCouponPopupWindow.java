/*
 * Popup with a brand logo, an OK button and a close button, sized like the coupon dialog at a
 * 295-unit design width. initView finds the three views, scales them and attaches handlers;
 * showNoCoupon loads the logo and shows the window. OK sends the same page and point report as the
 * coupon dialog's OK, with source as the store ID, then dismisses; close only dismisses.
 */
package com.obleto.prirarix.item.view.selfstore.popup;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

public class NoCouponPopupWindow extends BasePopupWindow {
    public TextView okView;
    public ImageView closeView;
    public ImageView brandLogo;
    public String source;

    public NoCouponPopupWindow(Activity activity, String source) {
        super(activity, ViewModifyUtils.scaleValueWithDesign(295), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.source = source;

    }

    /**
     * Must run after initView assigns the views, because both calls read those fields.
     */
    public final void layoutViews() {
        ViewModifyUtils.setTopMarginWithFlags(closeView, 56);
        ViewModifyUtils.setSizeScaled(brandLogo, 61, 61);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        okView = holder.findView(R.id.tvOk);
        closeView = holder.findView(R.id.ivClose);
        brandLogo = holder.findView(R.id.ivBrandLogo);
        layoutViews();
        bindListeners();
    }

    public final void bindListeners() {
        CommonTools.setClickListener(okView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YjReportEvent.others().withPageId("80238")
                        .withPointId("25660")
                        .withStoreId(source)
                        .send();
                dismiss();
            }
        });

        CommonTools.setClickListener(closeView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NoCouponPopupWindow.this.dismiss();
            }
        });

    }

    /**
     * The logo load starts before the window is shown, and the activity passed to the constructor
     * supplies the decor view used as the anchor.
     */
    public void showNoCoupon(String brandLogoUrl) {
        ImageLoaderUtils.setImageRound(2.0F, brandLogoUrl, brandLogo, R.drawable.placeholde_square);
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_no_coupon_popup_window;
    }
}
