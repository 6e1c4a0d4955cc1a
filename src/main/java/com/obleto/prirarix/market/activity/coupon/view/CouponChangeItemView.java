/*
 * Renders one exchanged coupon and routes the user onward from it. `bindViewHolder` caches the
 * text views from `getLayoutRes`'s layout. `bindData` fills in the value, the usage rule, the date
 * range, the type tag and the name, and rebinds the go button. Tapping go runs `dispatchForward`,
 * which chooses a destination from the coupon's forwardType. It then posts a RefreshDismissBo
 * through EventBus, which CouponChangeDailog uses to close itself.
 */
package com.obleto.prirarix.market.activity.coupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.CouponResponse;
import com.obleto.prirarix.market.entitys.RefreshDismissBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换成功返回的优惠券信息
 */
public class CouponChangeItemView extends YJBaseItemView {

    public TextView ticketPriceView;
    public TextView showNameView;
    public TextView ticketTimesView;
    public TextView ticketGoView;
    public TextView ticketRulesView;
    public TextView couponTypeTagView;

    public CouponChangeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponChangeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CouponChangeItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        ticketPriceView = holder.findTextView(R.id.tv_ticket_price);
        showNameView = holder.findTextView(R.id.tv_show_name);
        ticketTimesView = holder.findTextView(R.id.tv_ticket_times);
        ticketGoView = holder.findTextView(R.id.tv_ticket_go);
        ticketRulesView = holder.findTextView(R.id.tv_ticket_rules);
        couponTypeTagView = holder.findTextView(R.id.tv_coupon_type_tag);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_coupon_change_view;
    }

    public void bindData(final CouponResponse.CouponBean bean, final int position) {
        ticketPriceView.setText(String.valueOf(bean.getValue()));
        // The usage threshold is turned into a string and substituted into the rule template.
        ticketRulesView.setText(String.format(Cxt.getStr(R.string.yj_market_ticket_rules1),bean.getUseValue()+""));
        ticketGoView.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind and captures this bean and position. A reused
        // view therefore always acts on the item it last showed.
        ticketGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the dismiss event is posted, so the dialog closes only
                // after the next page has been requested.
                dispatchForward(bean, position);
                sendRefreshDismiss();
            }
        });
        // The range reads as start "-" end, and both dates go through the same
        // `DateUtils.formatDateDot` formatting.
        String timesStr = DateUtils.formatDateDot(bean.getStartTime()) + "-" + DateUtils.formatDateDot(bean.getEndTime());
        ticketTimesView.setText(timesStr);
        // Only canUse equal to 1 gets the go-to-shop label; every other value, including 0, gets
        // the go-to-use label.
        if (bean.getCanUse() == 1) {
            ticketGoView.setText(Cxt.getStr(R.string.yj_market_go_to_shop));
        } else {
            ticketGoView.setText(context.getString(R.string.yj_market_go_to_use));
        }
        couponTypeTagView.setText(bean.getViewTypeName());
        showNameView.setText(bean.getShowName());
    }

    /**
     * Codes 0 through 5 each pick a destination; any other code falls back to
     * `openSelectFragmentByAuth`. A null bean returns without navigating.
     */
    public final void dispatchForward(CouponResponse.CouponBean bean, int position) {
        if (bean == null) {
            return;
        }
        int forwardType = bean.getForwardType();
        String popShopId = bean.getPopShopId();
        if (forwardType == 0) { //0首页 1专题 2商品 3品牌列表 4优惠券 5H5页面
            // For type 0 a pop-shop coupon (isPopShop 1) opens the store by its shopScopeValue;
            // any other coupon opens the selection page.
            if (bean.getIsPopShop() == 1) {
                ACTLaunch.getInstance().openStoresByCode(bean.getShopScopeValue());
            } else {
                ACTLaunch.getInstance().openSelectFragmentByAuth();
            }
        } else if (forwardType == 1) { // 专题
            String topicId = String.valueOf(bean.getForwardId());
            // The reported rank is 1-based, e.g. position 0 is sent as "1".
            YJReportTrack.trackEnterSubjectDefault("", topicId, "", "", "", "", (position + 1) +"");
            ACTLaunch.getInstance().openSpecialTopicById(topicId);
        } else if (forwardType == 2) { // 商品
            YJReportTrack.trackPageEventDefault("未使用" ,(position + 1) +"", bean.getForwardId() + "");
            ACTLaunch.getInstance().openItemDetail(bean.getForwardId(), 0, false);
        } else if (forwardType == 3) { // 品牌列表
            ACTLaunch.getInstance().openMyShopBrands(bean.getForwardId());
        } else if (forwardType == 4) { // 优惠券
            // The coupon page URL is built from fullcouponId. For pop-shop coupons "storeCode="
            // plus popShopId is spliced onto it; this is the only place popShopId is used.
            String couponUrl = Constants.getFullCouponUrl(bean.getFullcouponId() + "");
            if (bean.getIsPopShop() == 1) {
                String url = UrlUtils.splicingTimeParameters(couponUrl, "storeCode=" + popShopId);
                ACTLaunch.getInstance().openWebUrlPolymerization(url,1);
            } else {
                ACTLaunch.getInstance().openWebUrlPolymerization(couponUrl,1);
            }
        } else if (forwardType == 5) { // H5
            // A null or empty forwardUrl falls back to the selection page; otherwise the URL is
            // trimmed before it is opened.
            if (!StringUtils.isNullOrEmpty(bean.getForwardUrl())) {
                ACTLaunch.getInstance().openSubWebViewUrl(bean.getForwardUrl().trim());
            } else {
                ACTLaunch.getInstance().openSelectFragmentByAuth();
            }
        } else {
            ACTLaunch.getInstance().openSelectFragmentByAuth();
        }
    }

    public final void sendRefreshDismiss() {
        RefreshDismissBo bo = new RefreshDismissBo();
        bo.setRefresh(true);
        // This goes through the default bus; CouponChangeDailog's subscriber handles it on the
        // main thread and dismisses.
        EventBus.getDefault().post(bo);
    }

}
