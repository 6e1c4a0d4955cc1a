/*
 * Builds a looping image banner inside a given LinearLayout, from either a discover ad list or a
 * banner list response, and turns taps into navigation plus click reporting. Both bind methods
 * follow the same path. With no data they hide the layout. Otherwise they clear the layout, create
 * a fresh ConvenientBanner, refill the shared imageUrls list and show the first item's title if a
 * title view is stored. They then attach pages, indicator and click handler, and enable swiping,
 * looping and auto-turning only when there is more than one image. bindHolder supplies the title
 * view, and setOnBannerItemClickListener affects only bindBanner's reporting.
 */
package com.obleto.found.vipmarker.found.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NetworkImageHolderView;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.bo.BannerListResponse;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.DiscoverAdListBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.utils.BannerLaunchUtil;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

public class FoundAdView {
    /**
     * Replaced by a new ConvenientBanner on every bind that has data, and left unchanged when the
     * data is empty.
     */
    private ConvenientBanner banner;
    /**
     * Created lazily once and reused. Each bind clears it and adds one URL per data item in data
     * order, so a page position in the click handlers is also the index into the data list.
     */
    private List<String> imageUrls;
    /**
     * Read only by bindBanner's click handler; when it is non-null it takes over click reporting
     * from the default trackBannerArea call.
     */
    private OnBannerItemClick clickListener;
    /**
     * Assigned only in bindHolder; while it is null, both bind methods skip the title.
     */
    private TextView titleView;


    /**
     * Shows one page per discover ad and hides the layout when adListBo is null or its data is
     * empty. If it is called directly rather than through bindHolder, it writes to whatever title
     * view an earlier bindHolder stored.
     */
    public void bindDiscoverAd(LinearLayout layout, Context context, final DiscoverAdListBo adListBo) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        if (adListBo != null && !CollectionUtils.isEmpty(adListBo.getData())) {
            layout.setVisibility(View.VISIBLE);
            // Old children are removed first, so binding the same layout again replaces the banner
            // instead of stacking a second one.
            layout.removeAllViews();
            banner = new ConvenientBanner<>(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            banner.setLayoutParams(params);
            // Looping is only a default here; it is set again below once the image count is known.
            banner.setCanLoop(true);
            banner.setVisibility(View.VISIBLE);
            banner.setScrollDuration(4000);
            imageUrls.clear();

            // The title always comes from the first ad, whichever page is currently showing.
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(adListBo.getData().get(0).getAdTitle());
            }
            for (int i = 0; i < adListBo.getData().size(); i++) {
                // VIP users get getAdImg and everyone else gets getAdImgNew; the check is made for
                // each item.
                if (Authentication.getInstance().isVip()) {
                    imageUrls.add(adListBo.getData().get(i).getAdImg());
                } else {
                    imageUrls.add(adListBo.getData().get(i).getAdImgNew());
                }
            }
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, imageUrls).setPageIndicator(new int[]{R.drawable.icon_banner_unselected, R.drawable.icon_banner_selected}, 3)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (adListBo == null) {
                                return;
                            }
                            // bizType picks the target. 2 opens a special topic, passing bizId as
                            // a string. 1 opens a label page, using the VIP variant for labelType
                            // 0 and the regular page for any other labelType. 3 opens appUrl only
                            // when it is non-empty. Any other value opens nothing, but the tap is
                            // still reported below.
                            switch (adListBo.getData().get(position).getBizType()) {
                                case 2:
                                    ACTLaunch.getInstance().openSpecialTopicById(adListBo.getData().get(position).getBizId() + "");
                                    break;
                                case 1:
                                    int bizId = adListBo.getData().get(position).getBizId();
                                    if (adListBo.getData().get(position).getLabelType() == 0) {
                                        ACTLaunch.getInstance().openLabelDetailByVip(bizId);
                                    } else {
                                        ACTLaunch.getInstance().openLabelDetailPage(bizId);
                                    }
                                    break;
                                case 3:
                                    if (!StringUtils.isNullOrEmpty(adListBo.getData().get(position).getAppUrl())) {
                                        ACTLaunch.getInstance().openWebUrl(adListBo.getData().get(position).getAppUrl());
                                    }
                                    break;
                            }
                            // Reporting runs after the navigation step on every tap, keyed by the
                            // PREFIX_AD key followed by the ad's id.
                            YJReportTrack.trackBannerArea("", "",
                                    "1",
                                    YJPID.PREFIX_AD.getKey() + adListBo.getData().get(position).getAdId(), "");
                        }
                    });

            // With 3 ads the banner is swipeable, loops and auto-turns with a 3000L interval. With
            // 1 ad, swiping and looping are turned off and auto-turning is never started.
            if (imageUrls.size() > 1) {
                banner.setManualPageable(true);
                banner.setCanLoop(true);
                banner.startTurning(3000L);
            } else {
                banner.setManualPageable(false);
                banner.setCanLoop(false);
            }
            if (imageUrls.size() > 0) {
                layout.addView(banner);
            }
        } else {
            // The layout is only hidden here; its previous children stay attached.
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the banner container and the title view from the holder, stores the title view for
     * this and later binds, then renders the discover ads into the container.
     */
    public void bindHolder(ViewHolder holder, Context context, DiscoverAdListBo adListBo) {
        LinearLayout ll_banner = (LinearLayout) holder.getView(R.id.ll_banner);
        titleView = holder.getView(R.id.tv_adtitle);
        bindDiscoverAd(ll_banner, context, adListBo);
    }

    /**
     * 绘制banner
     */
    public void bindBanner(LinearLayout layout, Context context, BannerListResponse response) {
        // Follows the same flow as bindDiscoverAd for a BannerListResponse, with three
        // differences: every user gets getAdImg, a rectangular indicator with a bottom margin of 4
        // is used, and taps are launched through BannerLaunchUtil.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        if (response != null && !CollectionUtils.isEmpty(response.getData())) {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            banner = new ConvenientBanner<>(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            banner.setLayoutParams(params);
            banner.setCanLoop(true);
            banner.setVisibility(View.VISIBLE);
            banner.setScrollDuration(4000);
            imageUrls.clear();

            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(response.getData().get(0).getAdTitle());
            }
            for (int i = 0; i < response.getData().size(); i++) {
                imageUrls.add(response.getData().get(i).getAdImg());
            }
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, imageUrls).setPageIndicator(new int[]{R.drawable.rect_indicate_bg_unselected, R.drawable.rect_indicate_bg_selected}, 1)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPointsBottomMargin(4)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (response == null) {
                                return;
                            }
                            // Every tap launches through BannerLaunchUtil with this item and 0,
                            // whether or not a listener is registered.
                            BannerBo bannerBo = response.getData().get(position);
                            BannerLaunchUtil.launchByAdType(context, bannerBo, 0);
                            // A registered listener receives the tapped BannerBo and its position
                            // in place of the default trackBannerArea report, so exactly one
                            // report path runs per tap.
                            if(clickListener != null){ //不为空说明需要上报
                                clickListener.onBannerItemClick(response.getData().get(position),position);
                            }else{
                                YJReportTrack.trackBannerArea("", "",
                                        "1",
                                        YJPID.PREFIX_AD.getKey() + response.getData().get(position).getAdId(), "");
                            }
                        }
                    });

            // Same paging rule as in bindDiscoverAd: only more than one image enables swiping,
            // looping and auto-turning.
            if (imageUrls.size() > 1) {
                banner.setManualPageable(true);
                banner.setCanLoop(true);
                banner.startTurning(3000L);
            } else {
                banner.setManualPageable(false);
                banner.setCanLoop(false);
            }
            if (imageUrls.size() > 0) {
                layout.addView(banner);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The field is read when a tap happens, so a listener set after bindBanner still applies to
     * later taps; bindDiscoverAd never reads it.
     */
    public void setOnBannerItemClickListener(OnBannerItemClick clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Lets the caller do its own click reporting for bindBanner, given the tapped BannerBo and its
     * page position.
     */
    public interface OnBannerItemClick {
        void onBannerItemClick(BannerBo bannerBo,int position);
    }
}
