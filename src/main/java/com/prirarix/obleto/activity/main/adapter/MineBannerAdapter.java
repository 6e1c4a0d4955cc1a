/*
 * Shows the presenter's banners in a ConvenientBanner as one vlayout item, or no item when the
 * list is null or empty. The first bind sets up pages, indicator, click routing and exposure
 * reporting. A later bind returns early when ExtensionsKt.hasSameOrderedElements matches the
 * presenter list to the banner's data; otherwise it refills the banner's data list in place and
 * notifies it. As a lifecycle observer, the adapter stops auto-turning on ON_DESTROY, using the
 * banner view stored at the last bind. reportBanner sends click and exposure tracking events with
 * a 1-based position.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IBannerPresenter;
import com.prirarix.obleto.bo.BannerInfo;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:个人中心-新-banner
 */
public class MineBannerAdapter extends DelegateAdapter.Adapter<ViewHolder> implements LifecycleObserver {
    public Context context;
    public IBannerPresenter presenter;
    /**
     * Set on each bind so that onDestroy can reach the view.
     */
    public ConvenientBanner<BannerInfo> banner;

    public MineBannerAdapter(Context context, IBannerPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Returns 0 or 1 items, so onBindViewHolder runs only while the list has at least one
        // banner.
        List<BannerInfo> bannerList = presenter.getBannerList();
        if (bannerList != null && bannerList.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 10013;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.item_mine_banner);
    }

    /**
     * Runs only if this adapter is added as an observer to some lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vHolder, int position) {
        banner = vHolder.getView(R.id.bannerLayout);
        final List<BannerInfo> banners = presenter.getBannerList();
        // A null data list means the banner has not been set up yet.
        List datas = banner.getDatas();
        if (ExtensionsKt.hasSameOrderedElements(banners, datas)) {
            return;
        }
        if (datas == null) {
            // The click and page listeners below index into pages, the list given to setPages.
            final List<BannerInfo> pages = new ArrayList<>(banners);
            datas = pages;
            banner.setPages(new CBViewHolderCreator<BannerViewHolderCreator>() {
                @Override
                public BannerViewHolderCreator createHolder() {
                    return new BannerViewHolderCreator();
                }
            }, datas).setPageIndicator(new int[]{R.drawable.oval_new_banner_nomal, R.drawable.oval_new_banner_check}, 3)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BannerInfo bo = pages.get(position);
                            reportBanner(YjReportEvent.clickList().withPointId("27726"), bo, position);
                            // Jump type 1 opens a web URL, 2 opens a topic, and 3 opens an item
                            // detail. Any other type is only reported.
                            if (bo.getJumpType() == 1) {
                                ACTLaunch.getInstance().openWebUrl(bo.getJumpValue());
                            } else if (bo.getJumpType() == 2) {
                                ACTLaunch.getInstance().openSpecialTopicById(bo.getJumpValue());
                            } else if (bo.getJumpType() == 3) {
                                // Only a positive parsed id opens the item detail.
                                int parseInt = ExtensionsKt.parseIntOrZero(bo.getJumpValue());
                                if (parseInt > 0) {
                                    ACTLaunch.getInstance().openItemDetailById(parseInt);
                                }
                            }
                        }
                    });
            banner.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                @Override
                public void onPageSelected(int position) {
                    // Skips reporting when the selected position is outside pages.
                    if (CollectionUtils.isNotEmpty(pages)) {
                        if (pages.size() > position) {
                            BannerInfo bo = pages.get(position);
                            reportBanner(YjReportEvent.exposure().withPointId("27727"), bo, position);
                        }
                    }
                }
            });
        } else {
            // Refills the banner's own list rather than calling setPages again, so the listeners
            // set on the first bind stay in place.
            if (!datas.isEmpty()) {
                datas.clear();
            }
            datas.addAll(banners);
            banner.notifyDataSetChanged();
        }
        // More than one page turns on manual paging, looping and a 5000 ms auto-turn. The
        // isTurning check keeps repeated binds from restarting the timer.
        if (datas.size() > 1) {//banner有多张时才允许自动轮播
            banner.setManualPageable(true);
            banner.setCanLoop(true);
            if (!banner.isTurning()) {
                banner.startTurning(5000L);
            }
        } else {
            // A single page gets no paging or looping, and its exposure is reported here at index
            // 0. getItemCount guarantees banners was non-empty when counted.
            banner.setManualPageable(false);
            banner.setCanLoop(false);
            BannerInfo bo = banners.get(0);
            reportBanner(YjReportEvent.exposure().withPointId("27727"), bo, 0);
        }
    }

    /**
     * 上报埋点信息
     */
    public final void reportBanner(YjReportEvent reportEvent, BannerInfo bo, int position) {
        // Chinese labels for link, topic and product. Any other jump type reports an empty content
        // type.
        String contentType = "";
        switch (bo.getJumpType()) {
            case 1:
                contentType = "链接";
                break;
            case 2:
                contentType = "专题";
                break;
            case 3:
                contentType = "商品";

        }
//位序
        int pos = position + 1;
        // The content id is the 1-based position, so page 0 is sent as 1.
        reportEvent.withContentType(contentType)
                .withContentId(pos)
                .withIndex(bo.getResourcePosition())
                .withModuleName("banner")
                .send();
    }


    /**
     * createView stores its ImageView in the field, and UpdateUI loads into that same view, so
     * each creator instance serves one page view.
     */
    public static class BannerViewHolderCreator implements Holder<BannerInfo> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setContentDescription("轮播广告");
            imageView.setAdjustViewBounds(true);
            // FIT_XY stretches the image over the whole view, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerInfo data) {
            if (imageView != null) {
                ImageLoaderUtils.setImageDefault(data.getImageUrl(), imageView, R.drawable.mine_banner_default);
            }
        }
    }

}
