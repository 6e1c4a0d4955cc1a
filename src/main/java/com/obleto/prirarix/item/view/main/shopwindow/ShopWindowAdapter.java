/*
 * Shows one ShopWindowResponse as a shop-window card with two parts: a looping image carousel
 * built from the response's banner channel list, and two fixed tiles for the modules typed "A" and
 * "B". The carousel is built only while rootLayout is still null, and the tiles only while both
 * tile image views are still null, so later binds only update the bottom padding. Carousel taps
 * and tile taps both go through openBannerTarget, which picks a destination by jump type and then
 * sends a click report. The host can pause or resume auto-scroll and can call trackBannerExposure,
 * which keeps a flag that is set once each time the banner becomes visible.
 */
package com.obleto.prirarix.item.view.main.shopwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnPageSelectedListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.widget.ConvenientCardBanner;
import com.obleto.prirarix.item.widget.view.BannerImageView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.bo.ShopWindowResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopWindowAdapter extends AbstractViewAdapter<ShopWindowResponse> {

    /**
     * Also acts as the marker that the carousel has been built; it stays non-null after the first
     * bind.
     */
    public ViewGroup rootLayout;

    /**
     * Set true by trackBannerExposure while the banner is shown and data exists, and reset to
     * false on the first call where that no longer holds.
     */
    public boolean exposureReported = false;
    public ConvenientCardBanner banner;
    /**
     * Holds one URL per banner channel entry, with null mapped to "", so a carousel page index is
     * also an index into getBannerChannelBoList; clickBannerAt relies on this.
     */
    public List<String> bannerImages = new ArrayList();
    public LinearLayout contentLayout;

    public LinearLayout abRoot;
    public ImageView imageViewA;
    public ImageView imageViewB;
    public ItemBannerInfo bannerA;
    public ItemBannerInfo bannerB;
    public RelativeLayout rootRelative;

    /**
     * The response becomes the adapter's only data item, and trackBannerExposure reads it back at
     * index 0.
     */
    public ShopWindowAdapter(Context context, ShopWindowResponse response) {
        super(context);
        this.addData(response);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_item_item_shop_window;
    }

    @Override
    public void onBindDataForViews(@NotNull ViewHolder holder, final ShopWindowResponse response, int position) {
        if (this.rootLayout == null) {

            this.rootLayout = holder.getView(R.id.layout_root);
            this.rootRelative = holder.getView(R.id.root_rl);
            this.contentLayout = holder.getView(R.id.ll_root);
            // The container is emptied before the carousel goes in at index 0, so it holds only
            // views this adapter adds.
            if(rootLayout.getChildCount() > 0){
                rootLayout.removeAllViews();
            }

            if (response  != null && response.getBannerChannelBoList() != null) {
                bannerImages.clear();
                for (int i = 0; i < response.getBannerChannelBoList().size(); i++) {
                    String img = response.getBannerChannelBoList().get(i).getBannerImg();
                    bannerImages.add(img != null ? img : "");
                }
                this.banner = new ConvenientCardBanner(this.getContext(),11);
                banner.setCanLoop(true);
                //轮播图
                banner.setContentDescription("轮播广告");
                banner.setVisibility(View.VISIBLE);
                banner.setPages(new CBViewHolderCreator<BannerImageView>() {
                    @Override
                    public BannerImageView createHolder() {
                        return new BannerImageView(0);
                    }
                }, bannerImages).setPageIndicator2(new int[]{R.drawable.oval_new_banner_nomal, R.drawable.oval_new_banner_check},3);

                // Looping and the indicator are set again here by image count: with 3 images the
                // dots show and pages turn every 4000 ms, while a single image stays still with no
                // dots.
                if (bannerImages.size() > 1) {
                    banner.setPointViewVisible(true);
                    banner.setCanLoop(true);
                    banner.startTurning(4000);
                } else {
                    banner.setPointViewVisible(false);
                    banner.setCanLoop(false);
                }
                BarrierfreeUtils.setAccessibilityDesc(banner.getViewPager(), "轮播广告");
                // With no images the banner object still exists but is never attached, so
                // isBannerVisible reports false for it.
                if (bannerImages.size() > 0) {
                    rootLayout.addView(banner, 0);
                }

                // The content height is set whether or not the carousel was added.
                ViewModifyUtils.setHeightWithFlags(contentLayout, 220);

                banner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int itemPosition) {
                        // The page index maps straight into the response's banner channel list
                        // because bannerImages was filled in the same order.
                        clickBannerAt(itemPosition, response);
                    }
                });
                banner.setOnPageSelectedListener(new OnPageSelectedListener() {
                    @Override
                    public void onPageSelected(int pagePosition) {
                    }
                });
            }

        }
        // This runs on every bind, outside the build-once blocks, so a change in bottomLineType
        // still takes effect: type 1 gets 12dp of bottom padding and any other type gets none.
        if (rootRelative != null) {
            if (response != null && response.getBottomLineType() == 1) {
                rootRelative.setPadding(0, 0, 0, PhoneUtils.dpToPx(getContext(), 12f));
            } else {
                rootRelative.setPadding(0, 0, 0, 0);
            }
        }



            // The tiles are set up only once; as soon as either image view has been assigned,
            // later binds stop here.
            if(imageViewA !=null || imageViewB !=null){
                return;
            }

            abRoot = holder.getView(R.id.shopwindow_ab_root);
            imageViewA = holder.getView(R.id.shopwindow_a);
            imageViewB =  holder.getView(R.id.shopwindow_b);
            bannerA = null;
            bannerB = null;
            // A later module with the same type replaces an earlier one, and types other than "A"
            // and "B" are ignored.
            for (ItemBannerInfo bannerInfo : response.getChannelModuleBos()) {
                if("A".equals(bannerInfo.getModuleType())){
                    bannerA = bannerInfo;
                }else if("B".equals(bannerInfo.getModuleType())){
                    bannerB = bannerInfo;
                }
            }
            // A tile with no matching module gets no image loaded and its click does nothing.
            if (bannerA != null) ImageLoaderUtils.setImageRound(4.0F,bannerA.getChannelImg(),imageViewA);
            if (bannerB != null) ImageLoaderUtils.setImageRound(4.0F,bannerB.getChannelImg(),imageViewB);

            // The click listeners read bannerA and bannerB when the click happens and pass
            // position 0, so both tiles report index 1.
            imageViewA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                      if (bannerA != null) openBannerTarget(0,bannerA);
                }
            });
            imageViewB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannerB != null) openBannerTarget(0,bannerB);
                }
            });

    }

    /**
     * When the banner is not shown, or there is no data, the flag is cleared, so the next call
     * that finds the banner visible sets it again.
     */
    public void trackBannerExposure() {
        if (this.isBannerVisible() && CollectionUtils.isNotEmpty(this.getDataList())) {
            if (!exposureReported) {
                ShopWindowResponse response = (ShopWindowResponse)this.getDataList().get(0);
                //当前图片的索引
                int currentItem = this.banner.getCurrentItem();
                exposureReported = true;
            }
            return;
        }

        this.exposureReported = false;
    }

    //判断banner是否可见
    public final boolean isBannerVisible() {
        // View.isShown is false unless the banner and all of its ancestors are visible, so an
        // unattached banner counts as hidden.
        return this.banner != null && this.banner.isShown();
    }


    /**
     * Uses the same 4000 ms interval as bind, but without the image-count check made there.
     */
    public void startAutoScroll() {
        if (this.banner != null) {
            this.banner.startTurning(4000L);
        }

    }

    public void stopAutoScroll() {
        if (this.banner != null) {
            this.banner.stopTurning();
        }

    }

    /**
     * An empty list returns early; otherwise the position indexes the list directly and a null
     * entry is ignored.
     */
    public final void clickBannerAt(int position, ShopWindowResponse response) {
        if (response  == null || response.getBannerChannelBoList().size() == 0) return;

        ItemBannerInfo infs = response.getBannerChannelBoList().get(position);
        if(infs==null) return;
        openBannerTarget(position, infs);
    }

    /**
     * Each jump type sets a launch action, a report tag and a content id; the click report at the
     * end is sent for every type, and an unknown type sends an empty tag and an empty pid.
     */
    public final void openBannerTarget(int position, ItemBannerInfo  item){
        String tag = "类目";
        String pid = "";
        int jumpType = item.getJumpType();
        switch (jumpType) {
            case 1: {
                ACTLaunch.getInstance().openSpecialTopicById(item.getJumpValue()+"");
                pid = YJPID.PREFIX_SUB.getKey() + item.getJumpValue();
                tag = "专题";
                break;
            }

            case 2: {
                // As in case 4, a jumpValue that is not a number only logs and opens nothing, but
                // the pid and tag are still set.
                try {
                    ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(item.getJumpValue()));
                } catch (Exception e) {
                    YjLog.appInfoLog( "ShopWindowAdapter", "String 转 int 失败 >>> jumpValue:" + item.getJumpValue());
                }
                pid = YJPID.PREFIX_ITEM.getKey() + item.getJumpValue();
                tag = "商品";
                break;
            }

            case 3: {
                // A null value skips the launch, yet string concatenation still builds the pid as
                // the prefix followed by "null".
                if (item.getJumpValue() != null)
                ACTLaunch.getInstance().openWebUrl(item.getJumpValue());

                pid =YJPID.PREFIX_WEB.getKey() + item.getJumpValue();
                tag = "链接";

                break;
            }

            case 4: {
                // A non-numeric value is logged and nothing is launched; the click is still
                // reported.
                try {
                    ACTLaunch.getInstance().openBrandPage(Integer.parseInt(item.getJumpValue()));
                } catch (Exception e) {
                    YjLog.appInfoLog( "ShopWindowAdapter", "String 转 int 失败 >>> jumpValue:" + item.getJumpValue());
                }
                pid = YJPID.PREFIX_BRAND.getKey() + item.getJumpValue();
                tag = "品牌团";
                break;
            }

            case 5: {
                // An empty or non-numeric value leaves -1, and the live page is still opened with
                // it as the second argument.
                int liveId = -1;
                if (!TextUtils.isEmpty(item.getJumpValue())) {
                    try {
                        liveId = Integer.parseInt(item.getJumpValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ACTLaunch.getInstance().openLiveDefault(getContext(), liveId, 0);
                pid = YJPID.PREFIX_LIV.getKey() + item.getJumpValue();
                tag = "直播";
                break;
            }

            case 6: {
                // Here the parsed id goes in the third argument, with 0 in the second; an empty or
                // bad value leaves 0.
                int liveId = 0;
                if (!TextUtils.isEmpty(item.getJumpValue())){
                    try {
                       liveId = Integer.parseInt(item.getJumpValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ACTLaunch.getInstance().openLiveDefault(getContext(),0,liveId);
                pid = YJPID.PREFIX_LIV.getKey() + item.getJumpValue();
                tag = "主播";
                break;
            }

            case 7: {
                ACTLaunch.getInstance().openWebUrl(item.getJumpValue());
                pid = YJPID.PREFIX_RANK.getKey() + item.getJumpValue();
                tag = "榜单";
                break;
            }

            case 8: {
                ACTLaunch.getInstance().openStoresByCode(item.getJumpValue());
                pid = YJPID.PREFIX_SHOP.getKey() + item.getJumpValue();
                tag = "店铺";
                break;
            }

            case 9:
                // The tag keeps its initial value "类目" because this case does not set one.
                ACTLaunch.getInstance().openCategory(item.getJumpValue());
                pid = YJPID.PREFIX_CAT.getKey() + item.getJumpValue();
                break;
            case 10:
                // Nothing is launched for this type; only the pid is set for the report.
                pid = YJPID.PREFIX_CAT.getKey() + item.getJumpValue();
                break;
            case 12:
                // The pid stays "" and only the tag changes.
                ActMarketLaunch.getInstance().openCouponList();
                tag = "优惠券";
                break;
            default:
                tag = "";
                break;
        }

        // The index is one-based, so the first banner is reported as 1.
        YjReportEvent.clickList().withPageId("10001").withPointId("27957").withContentTypeName(tag).withContentId(pid).withContentName(item.getBannerTitle()).withIndex(position + 1).withPointName("banner频道橱窗").withTabName(ItemReportUtil.getCurrentTabTitle()).send();    }
}
