/*
 * Renders one CTA banner as a single full-width vlayout block. Each bind shows GoodsCTAView only
 * when the data has arrposidType 2, switch 1 and a non-null activity. The view is then sized to
 * the screen width, with a height scaled from the background aspect ratio. On that success path
 * the activity is stored in pendingCta. When the page pauses while the view is attached to the
 * window, onPause sends a hotspot exposure report for it. onDestroy forwards to the CTA view.
 */
package com.obleto.prirarix.item.view.main.cta;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.GoodsCtaBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.widget.module.GoodsCTAView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * CTA模块适配器
 */
public class HomeCtaAdapter extends AbstractViewAdapter<NewActivityCTABo> {
    public static String TAG = "HomeCtaAdapter";
    /**
     * Screen width read once in the constructor; used both as the banner width and as the base for
     * the height scaling.
     */
    public int itemWidth;
    public GoodsCTAView ctaView;
    public SaleHomeFragment saleFragment;
    /**
     * True between attach and detach of the holder view; onPause reports only while it is true.
     */
    public boolean  attached = false;
    /**
     *  需要上报的 CTA数据
     */
    public GoodsCtaBo pendingCta = null;

    public LinearLayout bannerContainer;

    /**构造*/
    public HomeCtaAdapter(Fragment fragment, NewActivityCTABo bo) {
        // The list starts empty and the given bo is added as its only data. SingleLayoutHelper
        // lays that out as one block.
        super(fragment.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        addData(bo);
        this.itemWidth = getScreenWidth();

        // For any other fragment type saleFragment stays null. reportHotspots reads its page id
        // inside its try block, so the report is then not sent.
        if(fragment instanceof SaleHomeFragment) {
            this.saleFragment =  (SaleHomeFragment) fragment;
        }
    }

    /**计算Cta高度*/
    public static int computeScaledHeight(int screenWidth, GoodsCtaBo.ActivityBo cta){
        // 计算缩放后的高度，向下取整
        if (cta.getBackgroundWidth() > 0){
            // The division is done in double so the ratio is not cut to an integer before
            // multiplying. Example: a 1080 width with a 750 by 300 background gives 1080 / 750 *
            // 300 = 432. The cast then truncates any fraction.
            double widthWithHeightScale = screenWidth /
                (double) cta.getBackgroundWidth() * cta.getBackgroundHigh();
            return (int)widthWithHeightScale;
        }

        // A background width of zero or less gives height 0, which avoids dividing by zero.
        return 0;
    }



    @Override
    public int getLayoutId(int i) {
        return R.layout.yj_item_banner_activity_vip;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attached = true;

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attached = false;
    }


    @Override
    public void onBindDataForViews(ViewHolder holder, NewActivityCTABo newActivityBo, int position) {
        // Both views are looked up again on every bind, so the fields always refer to the latest
        // holder view.
        bannerContainer = holder.getView(R.id.banner_catiner);
        ctaView = holder.getView(R.id.fl_goods_cta_view);

        bindCta(newActivityBo);
        if (null != bannerContainer){
            // Bottom line type 1 adds a 12dp bottom padding; any other value sets the padding back
            // to zero, so a recycled view does not keep an old padding.
            if (newActivityBo.getBottomLineType() == 1)
                bannerContainer.setPadding(0, 0, 0, PhoneUtils.dpToPx(Cxt.get(), 12.0F));
            else
                bannerContainer.setPadding(0, 0, 0, 0);
        }
    }



    /**
     * 上报 热区点位
     * @param cta cta
     */
    public final void reportHotspots(GoodsCtaBo cta) {
        try{
            // Each hotspot adds "type:value," so two hotspots give "a:1,b:2," with a trailing
            // comma. That string is sent as the content type. Any exception, such as a null
            // activity or list, is caught and printed, and then nothing is sent.
            List<GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos>    hotspots = cta.getActivity().getCtaHotspotInformationBos();
            StringBuilder    idGroup = new StringBuilder();

            for(int i = 0;i < hotspots.size();i++) {
                GoodsCtaBo.ActivityBo.GoodsCtaHotInformationBos    tmp = hotspots.get(i);
                idGroup.append(tmp.getConferenceType()).append(":")
                        .append(tmp.getConferenceValue()).append(",");
            }

            YjReportEvent.exposure().withPageId("10001").withPointId("32907")
                    .withContentId(cta.getActivity().getItemMeetingplaceId()).withContentType(idGroup.toString())
                    .withPointName("首页商品CTA")
                    .putValue("tab_title", ItemReportUtil.getTabTitle(saleFragment.getPageId() + "")).send();

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟随页面释放cta
     */
    public void onDestroy() {
        // ctaView is null until the first bind.
        if (null !=  ctaView) {
            ctaView.onDestroy();
        }
    }

    /**
     * 跟随页面暂停上报cta 热点
     */
    public void onPause() {
        // pendingCta is not cleared after the report, so every pause while attached sends it
        // again.
        if (attached && null != pendingCta) {
            reportHotspots(pendingCta);
        }
    }

    // 绑定cta 点位
    public final void bindCta(NewActivityCTABo cta) {
        if (null == cta){
            YjLog.appInfoLog(TAG, "Error: CTA数据为空 NewActivityCTABo = null");
            return;
        }

        NewActivityCTABo.ActivityBo                cta2 = cta.getData();
        GoodsCtaBo    activity;

        // The view is hidden first, so every failure branch below leaves it hidden; only the
        // success branch shows it.
        CommonTools.hideView(ctaView);

        // Only arrposidType 2 is treated as a goods CTA; any other type, or null data, only logs.
        if(null != cta2 && cta2.getArrposidType() == 2) {
            activity = cta2.getItemMeetingplaceAppResponse();
            if(null != ctaView && null != activity && null != activity.getActivity()
                    && activity.getActivitySwitch() == 1) {
                ctaView.setData(activity.getActivity());

                int    height = computeScaledHeight(itemWidth, activity.getActivity());

                LinearLayout.LayoutParams    layoutParam = new LinearLayout.LayoutParams(itemWidth, height);
                ctaView.setLayoutParams(layoutParam);
                CommonTools.showView(ctaView);
                // Set only on the success path, so a later failed bind keeps the previously stored
                // activity.
                pendingCta = activity;
            } else {
                CommonTools.hideView(ctaView);
                YjLog.appInfoLog(TAG, "Error: CTA数据异常 arrposidType = " + cta2.getArrposidType()
                        + " 当前数据：" + GsonUtils.toJson(cta2));
            }
        } else {
            if (cta2 != null){
                YjLog.appInfoLog(TAG, "Error: CTA数据异常 arrposidType = " + cta2.getArrposidType()
                        + " 当前数据：" + GsonUtils.toJson(cta2));

            }else{
                YjLog.appInfoLog(TAG, "Error: CTA数据异常 activityBo = null");
            }
        }
    }
}
