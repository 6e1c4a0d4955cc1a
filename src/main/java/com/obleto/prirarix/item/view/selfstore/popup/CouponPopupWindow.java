/*
 * Centered coupon dialog for the self-store home page, with its width fixed from a 295-unit design
 * value and its height wrapping the content. initView looks up the views, scales their sizes and
 * margins, and attaches click handlers. showCoupon fills the views from a FavoriteStoreBo and
 * shows the window over the activity's decor view. Both buttons dismiss the window, and the OK
 * button also sends a report event tagged with the source given at construction.
 */
package com.obleto.prirarix.item.view.selfstore.popup;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

public class CouponPopupWindow extends BasePopupWindow {
    /**
     * Sent as the store ID of the report event when OK is tapped.
     */
    public String source;
    public ImageView couponBg, brandLogo, closeView;
    public TextView priceText, titleText, descText, okView,
            tvTitleView, descView;

    public CouponPopupWindow(Activity activity, String source) {
        super(activity, ViewModifyUtils.scaleValueWithDesign(295), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.source = source;
    }

    /**
     * Every call here reads view fields, so it only works after initView has assigned them; the
     * numbers are design units handed to the scaling helpers.
     */
    public final void layoutViews() {
        ViewModifyUtils.setSizeScaled(couponBg,270, 88);

        ViewModifyUtils.setTopMarginWithFlags(descView, 8);

        ViewModifyUtils.setTopMarginWithFlags(couponBg, 21);

        ViewModifyUtils.setLeftMarginWithFlags(priceText, 7);
        ViewModifyUtils.setWidthScaled(priceText, 91);
        ViewModifyUtils.setTopMarginWithFlags(priceText, 21);


        ViewModifyUtils.setTopMarginWithFlags(titleText, 20);
        ViewModifyUtils.setLeftMarginWithFlags(titleText, 115);
        ViewModifyUtils.setRightMarginScaled(titleText, 5);

        ViewModifyUtils.setTopMarginWithFlags(descText, 5);

        ViewModifyUtils.setTopMarginWithFlags(tvTitleView, 75);

        ViewModifyUtils.setTopMarginWithFlags(closeView, 59);

        ViewModifyUtils.setSizeScaled(brandLogo, 61, 61);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        couponBg = holder.findView(R.id.ivCouponBg);
        priceText = holder.findView(R.id.tvPrice);
        brandLogo = holder.findView(R.id.ivBrandLogo);
        titleText = holder.findView(R.id.tvCouponTitle);
        descText = holder.findView(R.id.tvCouponDesc);
        okView = holder.findView(R.id.tvOk);
        titleText = holder.findView(R.id.tvCouponTitle);
        tvTitleView = holder.findView(R.id.tvTitle);
        descView = holder.findView(R.id.tvDesc);
        closeView = holder.findView(R.id.ivClose);
        layoutViews();
        bindListeners();
    }

    /**
     * The brandLogo parameter shadows the ImageView field, so here the name means the URL, and
     * this.brandLogo is the target view.
     */
    public final void bindData(String brandLogo, FavoriteStoreBo bean) {
        SpanUtils spanUtils = new SpanUtils();
        FavoriteStoreBo.DataBo dataBo = bean.getData();
        // The price is built from two spans: the formatted coupon value in white at size 26 and
        // bold, then the currency unit string in white at size 11.
        SpannableStringBuilder priceBuilder = spanUtils.append(CommonTools.formatDecimal(dataBo.getCouponValue()))
                .setForegroundColor(Cxt.getColor(R.color.text_FFFFFF))
                .setFontSize(26, true)
                .setBold()
                .append(Cxt.getStr(R.string.yuan))
                .setForegroundColor(Cxt.getColor(R.color.text_FFFFFF))
                .setFontSize(11, true)
                .create();
        priceText.setText(priceBuilder);
        titleText.setText(dataBo.getCouponName());

        // The rules string is a format pattern whose placeholder receives the formatted usage
        // threshold from getUseValue.
        String descStr = String.format(Cxt.get().getString(R.string.yj_item_ticket_rules1), CommonTools.formatDecimal(dataBo.getUseValue()));
        descText.setText(descStr);

        // Loads the URL into the logo view with a 2.0 corner radius, using placeholde_square as
        // the placeholder drawable.
        ImageLoaderUtils.setImageRound(2.0F, brandLogo, this.brandLogo, R.drawable.placeholde_square);
    }

    public final void bindListeners() {
        CommonTools.setClickListener(closeView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CouponPopupWindow.this.dismiss();
            }
        });

        CommonTools.setClickListener(okView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //店铺首页点击去逛逛事件
                YjReportEvent.others().withPageId("80238")
                        .withPointId("25660")
                        .withStoreId(source)
                        .send();
                CouponPopupWindow.this.dismiss();
            }
        });

    }

    /**
     * Binding runs first so the text and logo are set before the window appears; mActivity
     * supplies the decor view used as the anchor.
     */
    public void showCoupon(String brandLogoUrl, FavoriteStoreBo data) {
        bindData(brandLogoUrl, data);
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_coupon_popup_window;
    }
}
