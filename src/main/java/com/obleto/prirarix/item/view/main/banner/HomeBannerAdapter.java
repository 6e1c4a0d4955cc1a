/*
 * Home page banner section. On the first bind, or when needsRebind is set, it builds a
 * ConvenientCardBanner from the bannerImages list prepared by the base class and puts it in the
 * row's root layout. Later binds only adjust the bottom padding and reattach the click and page
 * listeners. Clicks go either through onBannerClick, which navigates and records a click, or
 * straight to JumpUtil, depending on traceEnabled. Exposure is reported per selected page, and
 * once per visible period through reportExposure.
 */
package com.obleto.prirarix.item.view.main.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnPageSelectedListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.constants.JumpUtil;
import com.obleto.prirarix.item.widget.ConvenientCardBanner;
import com.obleto.prirarix.item.widget.view.BannerImageView;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;

import org.jetbrains.annotations.NotNull;

/**
 **********************************************************************<br>
 * 描述 ：首页banner
 * <p>
 **********************************************************************<br>
 */

public class HomeBannerAdapter extends BaseBannerAdapter {

    /**
     * Created in onBindDataForViews and null until then; the auto-play, refresh and exposure
     * methods check for that.
     */
    public ConvenientCardBanner bannerView;
    public ViewGroup rootLayout;

    /**
     * Latch that keeps reportExposure from reporting twice while the banner stays visible; it is
     * cleared once the banner is hidden.
     */
    public boolean exposureReported = false;

    public HomeBannerAdapter(Context context, BannerManageResponse datas, int position) {
        super(context, datas, position);
    }

    public HomeBannerAdapter(Context context, BannerManageResponse datas, int position, boolean traceEnabled) {
        super(context, datas, position, traceEnabled);
    }

    @Override
    public void startAutoPlay() {
        if (bannerView != null) {
            // 4000 ms per page, the same interval used when the banner is built.
            bannerView.startTurning(4000);
        }
    }

    @Override
    public void stopAutoPlay() {
        if (bannerView != null) {
            bannerView.stopTurning();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void reportExposure() {
        // Reports only on the first call after the banner is shown with data. A call while it is
        // hidden or empty clears the latch, so the next visible call reports again.
        if(isBannerShown() && CollectionUtils.isNotEmpty(getDataList())){
            if(!exposureReported){
                BannerManageResponse response = getDataList().get(0);
                // The current page picks the entry, and the size check skips reporting when that
                // page is beyond the data list.
                int position = bannerView.getCurrentItem();
                if (response != null && response.getData().size() > position) {
                    BannerTrace.INSTANCE.reportNewOrderBanner(response.getData().get(position), position, traceEnabled);
                }
                exposureReported = true;
            }
        } else {
            exposureReported = false;
        }
    }

    public final boolean isBannerShown() {
        return bannerView != null && bannerView.isShown();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.yj_item_item_home_banner;
    }

    @Override
    public void refreshBanners(BannerManageResponse responses) {
        if (bannerView != null) {
            // Does nothing before the banner view exists. filterResponse refills in place the same
            // bannerImages list object that was handed to setPages, before the view is notified.
            responses = filterResponse(responses);
            replaceData(responses);
            bannerView.notifyDataSetChanged();
            BannerTrace.INSTANCE.reportSaleBannerIds(responses.getData(), traceEnabled);
        }
    }

    @Override
    public void onBannerClick(int index, ItemBannerInfo itemBannerInfo) {
        super.onBannerClick(index, itemBannerInfo);
        /*点击*/
        BannerTrace.INSTANCE.reportBannerClick(index, itemBannerInfo);
    }

    @SuppressWarnings("unchecked")        @Override
    public void onBindDataForViews(@NotNull ViewHolder holder, BannerManageResponse bannerResponse, int position) {

        // needsRebind is cleared first, so later binds of the same row skip this block. Old
        // children are removed so a rebuilt banner does not sit beside a previous one.
        if (rootLayout == null || needsRebind) {
            needsRebind = false;
            rootLayout = (ViewGroup) holder.getView(R.id.layout_root);
            if (rootLayout.getChildCount() > 0) {
                rootLayout.removeAllViews();
            }
            if (bannerResponse != null && bannerResponse.getData() != null) {

                BannerTrace.INSTANCE.reportSaleBannerIds(bannerResponse.getData(), traceEnabled);

                bannerView = new ConvenientCardBanner<>(getContext(), 10);
                bannerView.setCanLoop(true);
                bannerView.setContentDescription("轮播广告");
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setPages(new CBViewHolderCreator<BannerImageView>() {
                    @Override
                    public BannerImageView createHolder() {
                        return new BannerImageView(8);
                    }
                }, bannerImages)
                        .setPageIndicator2(new int[]{R.drawable.oval_new_banner_nomal, R.drawable.oval_new_banner_check}, 3)
                        .setPageIndicatorAlign(ConvenientCardBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT)
                        .setPageIndicatorLeftMargin(PhoneUtils.dpToPx(getContext(), 32))
                        .setPageIndicatorBottomMargin(PhoneUtils.dpToPx(getContext(), 7));

                // Only more than one image gets indicator dots, looping and the 4000 ms auto-turn;
                // a single image stays still.
                if (bannerImages.size() > 1) {
                    bannerView.setPointViewVisible(true);
                    bannerView.setCanLoop(true);//控制是否是循环滚动
                    bannerView.startTurning(4000);
                } else {
                    bannerView.setPointViewVisible(false);
                    bannerView.setCanLoop(false);//控制是否是循环滚动
                }

                BarrierfreeUtils.setAccessibilityDesc(bannerView.getViewPager(), "轮播广告");

                // With no images the banner is built but not added, so the row stays empty even
                // though bannerView is set.
                if (bannerImages.size() > 0) {
                    rootLayout.addView(bannerView, 0);
                }

                ViewModifyUtils.setHeightWithFlags(bannerView, 2 * 75);

                bannerView.setViewPagerTopMargin(8);
            }

        }

        if (rootLayout != null) {

            // Bottom line type 1 adds 12 dp of bottom padding. Any other value resets it to 0, so
            // a recycled row does not keep the old padding.
            if (bannerResponse != null && bannerResponse.getBottomLineType() == 1) {//1显示bottomLine
                rootLayout.setPadding(0, 0, 0, PhoneUtils.dpToPx(getContext(), 12));
            } else {
                rootLayout.setPadding(0, 0, 0, 0);
            }
        }
        if (bannerView != null) {
            // The listeners are set again on every bind, so they close over the current
            // bannerResponse even when the banner itself was not rebuilt.
            bannerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // With tracing on, a click goes through onBannerClick, which navigates by jump
                    // type and reports the click. Otherwise JumpUtil handles navigation and no
                    // click report is made.
                    if (traceEnabled) {
                        if (bannerResponse == null || bannerResponse.getData().size() == 0) {
                            return;
                        }

                        ItemBannerInfo itemBannerInfo = bannerResponse.getData().get(position);

                        onBannerClick(position, itemBannerInfo);
                    } else {
                        // An empty data list returns early, before the position lookup and before
                        // the exposure report below.
                        if (bannerResponse == null || bannerResponse.getData().size() == 0) {
                            return;
                        }

                        ItemBannerInfo itemBannerInfo = bannerResponse.getData().get(position);

                        if (itemBannerInfo == null) {
                            return;
                        }

                        JumpUtil.jump(getContext(), itemBannerInfo.getJumpType(), itemBannerInfo.getJumpValue(),null,null);
                    }

                    // Reached on both paths, but only when no early return was taken.
                    BannerTrace.INSTANCE.reportBannerExposure(bannerResponse, position, traceEnabled);
                }
            });
            bannerView.setOnPageSelectedListener(new OnPageSelectedListener() {
                @Override
                public void onPageSelected(int index) {
                    // A page change is reported only while the banner is on screen and the index
                    // exists in the data.
                    if (isAdapterShown(HomeBannerAdapter.this) && bannerResponse != null && bannerResponse.getData() != null && bannerResponse
                            .getData().size() > index) {
                        BannerTrace.INSTANCE.reportNewOrderBanner(bannerResponse.getData().get(index), index, traceEnabled);
                    }
                }
            });
        }
    }

    /**
     * Static wrapper over isBannerShown, used by the page listener above.
     */
    public static boolean isAdapterShown(HomeBannerAdapter homeBannerAdapter){
        return homeBannerAdapter.isBannerShown();
    }
}
