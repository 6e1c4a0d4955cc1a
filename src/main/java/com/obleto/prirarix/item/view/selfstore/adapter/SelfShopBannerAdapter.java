/*
 * Supplies the store page's banner carousel as a single-row block for a vlayout-based list.
 * convert shows or hides the row depending on whether the banner list is empty. It builds one
 * ConvenientBanner from the first non-empty list, then installs a click listener that reads
 * shownBannerInfos. refreshBanners later swaps the images in place, and updateTurning sets
 * looping, indicators and auto-turn from the image count. A click maps the page to a banner entry,
 * opens an item, a subject page or a web link by jump type, and reports the click with the store
 * code.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.SelfShopBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.widget.ConvenientHolderView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.MarsShopItemRouteUtils;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

public class SelfShopBannerAdapter extends BaseLinearAdapter<List<SelfShopBo.BannerInfo>> {
    /**
     * Set on the first build and emptied of old children before the carousel is added.
     */
    public LinearLayout bannerContainer;
    public ConvenientBanner banner;
    /**
     * Image URLs of the non-null banner entries, in order. convert and refreshBanners rebuild this
     * list, and its size drives the height, the looping and the indicators.
     */
    public List<String> bannerImages = new ArrayList<>();
    /**
     * When set, dispatchItem routes item jumps through MarsShopItemRouteUtils first.
     */
    public boolean marsMode;
    public boolean loopEnabled;
    public String storeCode;
    /**
     * The list the current click listener resolves page positions against; both convert and
     * refreshBanners replace it.
     */
    private List<SelfShopBo.BannerInfo> shownBannerInfos;

    /**
     * datas is handed to the base adapter with a LinearLayoutHelper and the banner item layout;
     * storeCode is used for subject-page queries and click reports.
     */
    public SelfShopBannerAdapter(@NonNull Context context, @NonNull List<SelfShopBo.BannerInfo> datas, String storeCode) {
        super(context, new LinearLayoutHelper(), datas, R.layout.yj_item_shop_banner);
        this.storeCode = storeCode;
    }

    public void setMarsMode(boolean marsMode) {
        this.marsMode = marsMode;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        return 21;
    }

    @Override
    public void convert(ViewHolder viewHolder, List<SelfShopBo.BannerInfo> bannerInfos, final int position) {
        final View rootView = viewHolder.getView(R.id.root_banner_view);
        final View contentView = viewHolder.getView(R.id.cv_brand_content);
        // An empty or null list hides both the root view and the content view, but a carousel
        // built earlier is kept.
        if(bannerInfos!=null && bannerInfos.size() > 0){
            UIUtils.setVisibleOrGone(rootView,true);
            UIUtils.setVisibleOrGone(contentView,true);
        }else{
            UIUtils.setVisibleOrGone(rootView,false);
            UIUtils.setVisibleOrGone(contentView,false);
        }
        // The carousel is built only once, by the first convert with banner data. Later calls reuse
        // banner and bannerContainer, so new data must go through refreshBanners.
        if (banner == null) {
            // The container is taken from the holder that builds the carousel and emptied, so no
            // stale banner view remains in it.
            bannerContainer = (LinearLayout) viewHolder.getView(R.id.ll_banner);
            if (bannerContainer.getChildCount() > 0) {
                bannerContainer.removeAllViews();
            }
            // Null entries are skipped when collecting images, and clicks map page positions to
            // the non-null entries.
            if (null != bannerInfos && bannerInfos.size()> 0) {

                bannerImages.clear();
                for (int i = 0; i < bannerInfos.size(); i++) {
                    SelfShopBo.BannerInfo bannerInfo = bannerInfos.get(i);
                    if (bannerInfo != null) {
                        bannerImages.add(bannerInfo.getBannerImg());
                    }
                }
                banner = new ConvenientBanner<>(context);

                //设置轮播图高度
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight());
                // The height is computed after bannerImages is filled, because getBannerHeight
                // returns 0 for an empty list.
                banner.setLayoutParams(linearLayout);
                // Looping is switched on here; updateTurning below switches it off again when
                // there is at most one image.
                banner.setCanLoop(true);
                banner.setContentDescription("轮播广告");
                banner.setVisibility(View.VISIBLE);
                // Pages are fed from bannerImages, the same field that refreshBanners later
                // refills.
                banner.setPages(new CBViewHolderCreator<ConvenientHolderView>() {
                    @Override
                    public ConvenientHolderView createHolder() {
                        return new ConvenientHolderView(true, 8);
                    }
                }, bannerImages)
                        .setPageIndicator(new int[]{R.drawable.icon_banner_unselected_new, R.drawable.icon_banner_selected_new}, 3)
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (bannerInfos.size() == 0) {
                                    return;
                                }
                                SelfShopBo.BannerInfo data = bannerInfos.get(position);
                                if (null == data) {
                                    return;
                                }
                                String contentType = "";
                                String contentId = "";
                                switch (data.getJumpType()) {
                                    case 1://商品
                                        contentType = "商品";
                                        contentId = YJPID.PREFIX_ITEM.getKey();
                                        try {
                                            contentId += data.getJumpValue();
                                            int jumpValue = Integer.parseInt(data.getJumpValue());
                                            dispatchItem(jumpValue);
                                        }catch (Exception e){
                                            YjLog.appInfoLog("SelfShopBannerAdapter","String 转 int 失败 >>> jumpValue:" + data.getJumpValue());
                                        }
                                        break;
                                    case 3://专题
                                        contentType = "专题";
                                        contentId = YJPID.PREFIX_SUB.getKey();
                                        contentId += data.getJumpValue();
                                        ACTLaunch.getInstance().openSubWebViewWithParam(data.getJumpValue() + "", TouchpointUtils.buildDetailQuery("storeCode="+SelfShopBannerAdapter.this.storeCode,TouchpointUtils.getConsumerIdFromIntent(context)));
                                        break;
                                    case 6://外链接
                                        contentType = "链接";
                                        contentId = YJPID.PREFIX_WEB.getKey();
                                        if(data.getJumpValue() != null){
                                            ACTLaunch.getInstance().openWebUrl(data.getJumpValue());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                //数数埋点
                                YjReportEvent.clickBanner()
                                        .withPageId("80238")
                                        .withPointId("22345")
                                        .withStoreId(storeCode)
                                        .withContentType(contentType)
                                        .withContentId(contentId)
                                        .withComponentName("banner")
                                        .send();
                            }
                        });

                //如果图片集合小于2 隐藏指示器
                updateTurning();
                //设置广告为无障碍阅读
                BarrierfreeUtils.setAccessibilityDesc(banner.getViewPager(),"轮播广告");
                // If every entry was null, no image was collected and the carousel is not
                // attached; banner still stays set, so later converts do not build or attach it
                // again.
                if (bannerImages.size() > 0) {
                    bannerContainer.addView(banner, 0);
                } else {
                    //BUG收集埋点
                    YjLog.appInfoLog("SelfShopBannerAdapter", "Error: 首页Banner位数据空异常 BannerManageResponse.DataBean = " + GsonUtils.toJson(bannerInfos));
                }

            } else {
                //BUG收集埋点
                YjLog.appInfoLog("SelfShopBannerAdapter", "Error: 首页Banner位数据空异常 BannerManageResponse.DataBean = null");
            }
        }

        // Runs on every convert once a carousel exists, including the call that just built it.
        if (banner != null) {
            shownBannerInfos = bannerInfos;
            // This replaces the listener set during creation and is reinstalled on every convert,
            // so clicks resolve against the latest list given to convert or refreshBanners.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (shownBannerInfos==null || shownBannerInfos.size() == 0) {
                        return;
                    }
                    // Positions count only non-null entries, which matches how bannerImages was
                    // built.
                    SelfShopBo.BannerInfo data = getShownBanner(shownBannerInfos, position);
                    if (null == data) {
                        return;
                    }
                    String contentType = "";
                    String contentId = "";
                    // Jump type 1 opens an item, 3 a subject page and 6 a web link; any other type
                    // opens nothing and is reported with an empty content type and id.
                    switch (data.getJumpType()) {
                        case 1://商品
                            contentType = "商品";
                            contentId = YJPID.PREFIX_ITEM.getKey();
                            // contentId gets the prefix and the raw value before parsing, so a
                            // value that is not an int is still reported; only the navigation is
                            // skipped, and the failure is logged.
                            try {
                                contentId += data.getJumpValue();
                                int jumpValue = Integer.parseInt(data.getJumpValue());
                                dispatchItem(jumpValue);
                            }catch (Exception e){
                                YjLog.appInfoLog("SelfShopBannerAdapter","String 转 int 失败 >>> jumpValue:" + data.getJumpValue());
                            }
                            break;
                        case 3://专题
                            contentType = "专题";
                            contentId = YJPID.PREFIX_SUB.getKey();
                            contentId += data.getJumpValue();
                            // The subject page receives a query built from this adapter's store
                            // code and the consumer id taken from the context.
                            ACTLaunch.getInstance().openSubWebViewWithParam(data.getJumpValue() + "", TouchpointUtils.buildDetailQuery("storeCode="+SelfShopBannerAdapter.this.storeCode,TouchpointUtils.getConsumerIdFromIntent(context)));
                            break;
                        case 6://外链接
                            contentType = "链接";
                            contentId = YJPID.PREFIX_WEB.getKey();
                            contentId += data.getJumpValue();
                            // A null link opens nothing, but the click is still reported.
                            if(data.getJumpValue() != null){
                                ACTLaunch.getInstance().openWebUrl(data.getJumpValue());
                            }
                            break;
                        default:
                            break;
                    }
                    //数数埋点
                    YjReportEvent.clickBanner()
                            .withPageId("80238")
                            .withPointId("22345")
                            .withStoreId(storeCode)
                            .withContentType(contentType)
                            .withContentId(contentId)
                            .withComponentName("banner")
                            .send();
                }
            });
        }
    }

    /**
     * Returns 0 when there are no images. Otherwise the height keeps a 375:140 width-to-height
     * ratio with integer division, e.g. a screen 1080 pixels wide gives 1080 * 140 / 375 = 403.
     */
    public int getBannerHeight() {
        int bannerImageCount = 0;
        if (bannerImages != null) {
            bannerImageCount = bannerImageCount + bannerImages.size();
        } else {
            return 0;
        }
        if (bannerImageCount > 0) {
            //图片实际宽高比例
            return getScreenWidth() * 140 / 375;
        } else {
            return 0;
        }
    }

    /**
     * 重新设置banner图
     */
    public void refreshBanners(List<SelfShopBo.BannerInfo> bannerInfos) {
        // bannerInfos must be non-null, since its size is read for this log before any other
        // check.
        YjLog.appInfoLog("SelfShopBannerAdapter","data="+bannerInfos.size()+"bannerDatas="+bannerImages.size());
        // Nothing happens until convert has built the carousel, and until then the passed list is
        // not kept for later.
        if (null == banner) {
            return;
        }
        // Stored before the images are rebuilt, so the existing listener maps clicks onto the new
        // list.
        shownBannerInfos = bannerInfos;
        if (bannerImages.size() > 0) {
            bannerImages.clear();
        }
        for (int i = 0; i < bannerInfos.size(); i++) {
            SelfShopBo.BannerInfo bannerInfo = bannerInfos.get(i);
            if (bannerInfo != null) {
                bannerImages.add(bannerInfo.getBannerImg());
            }
        }
        // Looping, indicator visibility and turning are recomputed for the new image count.
        updateTurning();
        // Called last, after bannerImages has been refilled in place.
        banner.notifyDataSetChanged();
    }

    /**
     * Needs banner to be non-null. With two or more images it shows the indicators, enables
     * looping and starts auto-turning every 4000 ms; with one image or none it hides the
     * indicators and disables looping.
     */
    private void updateTurning() {
        if (bannerImages.size() > 1) {
            banner.setPointViewVisible(true);
            banner.setCanLoop(true);
            banner.startTurning(4000L);
        } else {
            banner.setPointViewVisible(false);
            banner.setCanLoop(false);
        }
    }

    /**
     * Walks the list counting only non-null entries; because of the short-circuit &&, shown is
     * incremented only for those. For [A, null, B], position 1 skips the null and returns B. A
     * position past the last non-null entry gives null, which the caller treats as no click.
     */
    private SelfShopBo.BannerInfo getShownBanner(List<SelfShopBo.BannerInfo> infos, int position) {
        int shown = 0;
        for (SelfShopBo.BannerInfo info : infos) {
            if (info != null && shown++ == position) {
                return info;
            }
        }
        return null;
    }

    /**
     * In marsMode the item id goes to MarsShopItemRouteUtils together with a Runnable that opens
     * the regular item detail page; otherwise that detail page opens directly.
     */
    public final void dispatchItem(final int itemId) {
        if (marsMode) {
            MarsShopItemRouteUtils.routeToMarsShopItem(itemId, new Runnable() {
                @Override
                public void run() {
                    ACTLaunch.getInstance().openItemDetailBo(buildItemBo(itemId));
                }
            });
        } else {
            ACTLaunch.getInstance().openItemDetailBo(buildItemBo(itemId));
        }
    }

    /**
     * Builds the item for the detail page and appends the consumer id from the context to its URL
     * parameters.
     */
    public final BaseItemBo buildItemBo(int itemId) {
        BaseItemBo itemBo = new BaseItemBo(itemId);
        itemBo.setUrlParams(TouchpointUtils.appendLinkConsumerId(itemBo.getUrlParams(), context));
        return itemBo;
    }
}
