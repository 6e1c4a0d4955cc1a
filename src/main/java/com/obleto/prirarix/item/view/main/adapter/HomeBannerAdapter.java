/*
 * Shows one auto-scrolling image carousel as a single block in a vlayout list, built from a
 * BannerManageResponse whose ItemBannerInfo entries supply image URLs, jump targets and report
 * fields. bindBanner builds the carousel once, on the first bind that has data, and on every bind
 * it resets the padding and the click and page-selected listeners. A click is routed either
 * through onBannerClick or through JumpUtil.jump, depending on newJumpMode, and is then reported
 * by reportItemClick. Exposure events come from reportBannerList, from page selection and from
 * reportFirstItem. updateBanners refills the shared imageUrls list, and the turning methods start
 * or stop auto-scrolling from outside.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnPageSelectedListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.view.main.constants.JumpUtil;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.widget.ConvenientCardBanner;
import com.obleto.prirarix.item.widget.view.BannerImageView;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one carousel view across binds in the banner field, so a host that rebinds the block
 * reuses the same view instead of building a new one.
 */
public class HomeBannerAdapter extends BaseLinearAdapter<BannerManageResponse> {

    private int style;
    /**
     * Stays null until a bind arrives with non-null data. Every public method checks it first and
     * does nothing while it is null.
     */
    private ConvenientCardBanner banner;
    /**
     * The layout_root view from the holder; the banner is inserted into it at index 0.
     */
    private ViewGroup bannerContainer;
    /**
     * Refilled in place by bindBanner and updateBanners, never replaced. Index i always matches
     * getData().get(i) of the response it was built from, which the click and page handlers depend
     * on.
     */
    private List<String> imageUrls = new ArrayList<>();
    //可见期间当前项是否已上报曝光
    private boolean reportedFirst = false;
    /**
     * Read only when the banner is built, or pushed later through setBackgroundImg.
     */
    private String backgroundImg;
    /**
     * When true, updateBanners keeps the current banner height and setBackgroundImg does not
     * update an already built banner.
     */
    private boolean wrapHeight;
    /**
     * Switches the click routing, the jump-type numbering in buildReportParams, the click report
     * event, whether reportBannerList sends anything, and the seller banner height.
     */
    private boolean newJumpMode;

    /**
     * Defaults to wrapHeight true and newJumpMode false.
     */
    public HomeBannerAdapter(Context context, BannerManageResponse data, int style) {
        this(context, data, style, true, false);
    }

    public HomeBannerAdapter(Context context, BannerManageResponse data, int style, boolean wrapHeight,boolean newJumpMode) {
        // SingleLayoutHelper gives the block one single-item layout, and the holder is inflated
        // from yj_item_item_home_banner.
        super(context, new SingleLayoutHelper(), data, R.layout.yj_item_item_home_banner);
        this.style = style;
        this.wrapHeight = wrapHeight;
        this.newJumpMode=newJumpMode;
    }

    @Override
    public void convert(ViewHolder holder, BannerManageResponse bannerManageResponse, int position) {
        // All binding goes through bindBanner, so a subclass can override that method to change
        // how the block binds.
        bindBanner(holder, bannerManageResponse, position);
    }

    /**
     * If the first bind has null data, banner stays null and the next bind tries the build again.
     * Only the padding and listener steps below run on every call.
     */
    protected void bindBanner(ViewHolder holder, final BannerManageResponse response, int position) {
        // The pages, images and height are set up only while banner is null, so only the first
        // bind with data builds them. Later binds only refresh the padding and the listeners below.
        if (banner == null) {
            ViewGroup layout = holder.getView(R.id.layout_root);
            bannerContainer = layout;
            // Clears the root so a recycled holder does not keep a banner from an earlier bind
            // next to the new one.
            if (bannerContainer.getChildCount() > 0) {
                bannerContainer.removeAllViews();
            }
            if (response != null && response.getData() != null) {
                imageUrls.clear();
                // Copies the image URLs in data order, so carousel page i shows getData().get(i).
                for (int i = 0; i < response.getData().size(); i++) {
                    imageUrls.add(response.getData().get(i).getImageUrl());
                }
                // Sends the list exposure once per build; it does nothing unless newJumpMode is
                // set.
                reportBannerList(response.getData());
                banner = new ConvenientCardBanner(context, 10);
                banner.setCanLoop(true);
                banner.setBackgroundImg(backgroundImg);
                banner.setContentDescription("轮播广告");
                banner.setVisibility(View.VISIBLE);
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public BannerImageView createHolder() {
                        return new BannerImageView(8);
                    }
                }, imageUrls).setPageIndicator2(new int[]{R.drawable.oval_new_banner_nomal, R.drawable.oval_new_banner_check}, 3)
                        .setPageIndicatorAlign(ConvenientCardBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT).setPageIndicatorLeftMargin(PhoneUtils.dpToPx(context, 32))
                        .setPageIndicatorBottomMargin(PhoneUtils.dpToPx(context, 7)).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // In new mode the click goes to onBannerClick, which reads jump types 0,
                        // 1, 2, 5, 6, 7 and 8. Otherwise JumpUtil.jump takes the type and value as
                        // they are. In both cases the click is then reported.
                        if(newJumpMode){
                            onBannerClick(position,response);
                        }else{
                            if (response == null || response.getData().size() == 0) {
                                return;
                            }
                            ItemBannerInfo itemBannerInfo = response.getData().get(position);
                            if(itemBannerInfo == null){
                                return ;
                            }
                            JumpUtil.jump(context, itemBannerInfo.getJumpType(),
                                    itemBannerInfo.getJumpValue(), null, null);
                        }
                        reportItemClick(response,position);
                    }
                });

                // With two or more images the page indicator shows, paging loops and auto-turning
                // starts with interval 4000. With one image the indicator is hidden and looping is
                // off, so a single banner stays still.
                if (imageUrls.size() > 1) {
                    banner.setPointViewVisible(true);
                    banner.setCanLoop(true);
                    banner.startTurning(4000);
                } else {
                    banner.setPointViewVisible(false);
                    banner.setCanLoop(false);
                }

                BarrierfreeUtils.setAccessibilityDesc(banner.getViewPager(), "轮播广告");
                // With an empty list the banner is built but not attached. updateBanners attaches
                // it later once URLs arrive, using its getParent() == null check.
                if (imageUrls.size() > 0) {
                    bannerContainer.addView(banner, 0);
                }

                // Non-sellers always get 148. Sellers get 198 in new mode or 162 otherwise, minus
                // 14 when gray mode is not always enabled. For example, a seller in new mode with
                // gray not always enabled gets 198 - 14 = 184.
                int bannerHeight=148;
                if(Authentication.getInstance().isSeller())
                {
                    if(newJumpMode){
                        bannerHeight= 198;
                    }else{
                        bannerHeight=162;
                    }
                    if(!GrayUtils.getInstance().isAlwaysEnabled())
                    {
                        bannerHeight=bannerHeight-14;
                    }
                }
                UIUtils.setSize(banner, 0, bannerHeight);
            }
        }

        if (bannerContainer != null) {
            // Bottom line type 1 adds 12dp of bottom padding. Any other value, or a null response,
            // resets the padding to zero, so padding from an earlier bind never carries over.
            if(response!=null && response.getBottomLineType()==1){
                bannerContainer.setPadding(0, 0, 0, PhoneUtils.dpToPx(context, 12));
            } else{
                bannerContainer.setPadding(0, 0, 0, 0);
            }
        }

        if (banner != null) {
            // Set again on every bind so the handler closes over the response from the latest bind
            // rather than the one the banner was built with. During the first build this replaces
            // the listener set above.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Drops clicks whose position is past the end of the current data, which can
                    // happen when the data shrank after the pages were built.
                    if (response == null || response.getData() == null || response.getData().size() <= position) {
                        return;
                    }
                    if(newJumpMode){
                        onBannerClick(position,response);
                    }else{
                        if (response == null || response.getData().size() == 0) {
                            return;
                        }
                        ItemBannerInfo itemBannerInfo = response.getData().get(position);
                        if(itemBannerInfo == null){
                            return ;
                        }
                        JumpUtil.jump(context, itemBannerInfo.getJumpType(),
                                itemBannerInfo.getJumpValue(), null, null);
                    }
                    reportItemClick(response,position);
                }
            });
            // Reports an exposure each time a page becomes selected, as long as the index is
            // within the data. reportOrderExpose then applies its own order and visibility filter.
            banner.setOnPageSelectedListener(new OnPageSelectedListener() {
                @Override
                public void onPageSelected(int index) {
                    if(response != null && response.getData() != null && response.getData().size() > index){
                        reportOrderExpose(response.getData().get(index),index);
                    }
                }
            });
        }
    }

    /**
     * 上报当前项的曝光
     */
    public void reportFirstItem(){
        // Sends one exposure for the currently shown page per visible period. Whenever the banner
        // is hidden or there is no data, the flag resets, so the next call made while it is
        // visible reports again. Example: shown, then hidden, then shown gives two reports no
        // matter how often it is called.
        if(banner != null && banner.isShown() && getDatas() != null && getDatas().size() > 0){
            if(!reportedFirst){
                // The adapter holds a single response, which is element 0 of its data.
                BannerManageResponse response = getDatas().get(0);
                int position = banner.getCurrentItem();
                if(response != null && response.getData().size() > position){
                    reportOrderExpose(response.getData().get(position),position);
                }
                reportedFirst = true;
            }
        }else {
             reportedFirst = false;
        }
    }

    private void reportOrderExpose(ItemBannerInfo bannerInfo,int position){
        // Only entries whose banner order equals -1 are exposed, and only while the banner is on
        // screen. Every other entry is skipped without sending anything.
        if(bannerInfo == null || bannerInfo.getBannerOrder() != -1 ||
                banner == null || !banner.isShown()){
            return ;
        }
        String[] param = buildReportParams(bannerInfo);
        // Uses the third element of buildReportParams as point_name and sends a 1-based index, so
        // page 0 is reported as index 1.
        YjReportEvent.exposure().withPageId("80453").withPointId("24062").putValue("point_name", param[2])
                .putValue("target_id", YJPersonalizedPreference.getNewOrderNumber())
                .putValue("content", (Object) bannerInfo.getJumpValue()).withIndex(position + 1).send();
    }

    private void reportItemClick(BannerManageResponse response, int position){
        if(response == null || response.getData() == null){
            return ;
        }
        ItemBannerInfo itemBannerInfo = response.getData().get(position);
        // Role precedence is seller, then VIP, then visitor. A user who is both seller and VIP is
        // reported as shop.
        String roleStatus = "visitor";
        if(Authentication.getInstance().isSeller()){
            roleStatus = "shop";
        }else if(Authentication.getInstance().isVip()){
            roleStatus = "vip";
        }
        String[] param = buildReportParams(itemBannerInfo);

        // New mode sends the banner id as object_id together with the role. Old mode sends the tab
        // and home-tab ids instead. Both use the target id and type label from buildReportParams.
        if(newJumpMode){
            YjReportEvent.others().withPageId("10001").withPointId("21694").withIndex(position + 1)
                    .putValue("gray_tag", GrayUtils.getInstance().getDescription()).putValue("target_id", (Object) param[0]).putValue("point_name", param[1]).putValue("module", "banner").putValue("object_id", (Object) (""+itemBannerInfo.getBannerId()))
                    .putValue("role", roleStatus).send();
        }else{
            YjReportEvent.others().withPageId("80483").withPointId("24447").withIndex(position + 1)
                    .putValue("gray_tag", GrayUtils.getInstance().getDescription()).putValue("target_id", (Object) param[0])
                    .putValue("point_name", param[1]).putValue("module", "banner").putValue("page_index", ""+ItemReportUtil.getTabId())
                    .putValue("page_source", ItemReportUtil.getHomeTabId())
                    .send();
        }
        // Entries with banner order -1 get an extra event with the same fields as the exposure in
        // reportOrderExpose, so a click on them produces two events.
        if(itemBannerInfo.getBannerOrder() == -1){
            YjReportEvent.others().withPageId("80453").withPointId("24061").putValue("point_name", param[2])
                    .putValue("target_id", YJPersonalizedPreference.getNewOrderNumber())
                    .putValue("content", (Object) itemBannerInfo.getJumpValue())
                    .withIndex(position + 1).send();
        }
    }

    /**
     * Returns three strings: the target id (prefix key plus jump value), a type label, and the
     * prefix value used as point_name. New mode numbers jump types 0, 1, 2, 5 and 8, while old
     * mode numbers them 1 to 9. For example, old-mode type 2 gives the item prefix key plus the
     * value, the label 商品, and the item prefix value. A type that matches no case returns three
     * empty strings.
     */
    private String[] buildReportParams(ItemBannerInfo itemBannerInfo){
        String param1 = "";
        String param2 = "";
        String param3 = "";
        if(newJumpMode){
            switch (itemBannerInfo.getJumpType()){
                case 0:
                    param1 = YJPID.PREFIX_SUB.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "专题";
                    param3 = YJPID.PREFIX_SUB.getValue();
                    break;
                case 1:
                    param1 = YJPID.PREFIX_ITEM.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "商品";
                    param3 = YJPID.PREFIX_ITEM.getValue();
                    break;
                case 2:
                    // In new mode the web target includes the jump value only when gray mode is
                    // always enabled, the same rule onBannerClick applies.
                    if(GrayUtils.getInstance().isAlwaysEnabled()){
                        param1 = YJPID.PREFIX_WEB.getKey() + itemBannerInfo.getJumpValue();
                    }else{
                        param1 = YJPID.PREFIX_WEB.getKey();
                    }

                    param2 = "链接";
                    param3 = YJPID.PREFIX_WEB.getValue();
                    break;
                case 5:
                    param1 = YJPID.PREFIX_LIV.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "直播";
                    param3 = YJPID.PREFIX_LIV.getValue();
                    break;
                case 8:
                    param1 = YJPID.PREFIX_SHOP.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "店铺";
                    param3 = YJPID.PREFIX_SHOP.getValue();
                    break;
            }
        }else{
            // In the old numbering types 5 and 6 both use the live prefix and differ only in their
            // label.
            switch (itemBannerInfo.getJumpType()){
                case 1:
                    param1 = YJPID.PREFIX_SUB.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "专题";
                    param3 = YJPID.PREFIX_SUB.getValue();
                    break;
                case 2:
                    param1 = YJPID.PREFIX_ITEM.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "商品";
                    param3 = YJPID.PREFIX_ITEM.getValue();
                    break;
                case 3:
                    param1 = YJPID.PREFIX_WEB.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "链接";
                    param3 = YJPID.PREFIX_WEB.getValue();
                    break;
                case 4:
                    param1 = YJPID.PREFIX_BRAND.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "品牌团";
                    param3 = YJPID.PREFIX_BRAND.getValue();
                    break;
                case 5:
                    param1 = YJPID.PREFIX_LIV.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "直播";
                    param3 = YJPID.PREFIX_LIV.getValue();
                    break;
                case 6:
                    param1 = YJPID.PREFIX_LIV.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "主播";
                    param3 = YJPID.PREFIX_LIV.getValue();
                    break;
                case 7:
                    param1 = YJPID.PREFIX_RANK.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "榜单";
                    param3 = YJPID.PREFIX_RANK.getValue();
                    break;
                case 8:
                    param1 = YJPID.PREFIX_SHOP.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "店铺";
                    param3 = YJPID.PREFIX_SHOP.getValue();
                    break;
                case 9:
                    param1 = YJPID.PREFIX_CAT.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "类目";
                    param3 = YJPID.PREFIX_CAT.getValue();
                    break;
            }
        }
        // Callers read index 0 as the target id, index 1 as the type label and index 2 as the
        // point name.
        return new String[]{param1,param2,param3};
    }

    private void reportBannerList(List<ItemBannerInfo> datas){
        if(newJumpMode){
            // Joins the banner ids with commas and removes the trailing comma, so ids 11 and 12
            // give "11,12". An empty list still sends an event with an empty object_id.
            StringBuilder builder = new StringBuilder();
            for(ItemBannerInfo data:datas){
                builder.append(data.getBannerId());
                builder.append(",");
            }
            if(builder.length() > 0){
                builder.deleteCharAt(builder.length() - 1);
            }
            YjReportEvent.exposure().withPageId("10001").withPointId("24584").putValue("gray_tag", GrayUtils.getInstance().getDescription())
                    .withPointName("普通曝光")
                    .putValue("module", "banner")
                    .putValue("object_id", (Object) builder.toString()).send();
        }
    }

    /**
     * Does nothing until bindBanner has built the banner. The list supplies the new image URLs,
     * and data only supplies the width and height ratio used for the height.
     */
    public void updateBanners(List<ItemBannerInfo> list, BannerManageResponse data) {
        if (banner != null) {
            if (imageUrls.size() > 0) {
                imageUrls.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                imageUrls.add(list.get(i).getImageUrl());
            }
            // The height is recomputed from getBannerHeight and written back only when it differs,
            // which avoids an extra layout pass.
            if (!this.wrapHeight) {
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                if (layoutParams.height != getBannerHeight(data)) {
                    layoutParams.height = getBannerHeight(data);
                    banner.setLayoutParams(layoutParams);
                }
            }
            banner.notifyDataSetChanged();
            // Attaches a banner that was built while the data was empty, once it has at least one
            // image.
            if (banner.getParent() == null && bannerContainer != null && imageUrls.size() > 0) {
                bannerContainer.addView(banner, 0);
            }
            // Starts turning only when there are now two or more images. Indicator and loop
            // settings are left as they were in the other cases.
            if (imageUrls.size() > 1) {
                banner.setPointViewVisible(true);
                banner.setCanLoop(true);
                banner.startTurning(4000);
            }
            // Sends the list exposure for the new entries, which again happens only in new mode.
            reportBannerList(list);
        }
    }

    /**
     * 点击banner时的处理逻辑
     * @param position
     * @param response
     */
    private void onBannerClick(int position,BannerManageResponse response){
        // Expects new-mode jump types. A response with no entries, or a null entry, produces no
        // navigation and no report.
        if (response == null || response.getData().size() == 0) {
            return;
        }
        ItemBannerInfo itemBannerInfo = response.getData().get(position);
        if(itemBannerInfo == null){
            return ;
        }
        String param1 = "";
        String param2 = "";
        switch (itemBannerInfo.getJumpType())
        {
            // param1 and param2 are set before each navigation call, so the report at the end
            // still has them even if that call fails.
            case 0:
                //专题
                param1 = YJPID.PREFIX_SUB.getKey() + itemBannerInfo.getJumpValue();
                param2 = "专题";
                ACTLaunch.getInstance().openSpecialTopicById(itemBannerInfo.getJumpValue()+"");
                break;
            case 1:
                //商品
                try {
                    param1 = YJPID.PREFIX_ITEM.getKey() + itemBannerInfo.getJumpValue();
                    param2 = "商品";
                    // A jump value that is not an integer is logged and navigation is skipped. The
                    // click is still reported.
                    ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(itemBannerInfo.getJumpValue()));
                }catch (Exception e){
                    KLog.e("initBarrageView","String 转 int 失败 >>> " +
                            "jumpValue:"+itemBannerInfo.getJumpValue());
                }
                break;
            case 2:
                //链接
                if(GrayUtils.getInstance().isAlwaysEnabled()){
                    param1 = YJPID.PREFIX_WEB.getKey() + itemBannerInfo.getJumpValue();
                }else{
                    param1 = YJPID.PREFIX_WEB.getKey();
                }

                param2 = "链接";
                if(itemBannerInfo.getJumpValue() != null){
                    ACTLaunch.getInstance().openWebUrl(itemBannerInfo.getJumpValue());
                }
                break;
            case 5:
                // Only jump values containing the live square path are handled. Non-guests open
                // the live square directly, guests navigate through ARouter with the value as a
                // URI, and any other value does nothing.
                if(itemBannerInfo.getJumpValue().contains("/live/liveSquare/HomePage")){
                    if(!Authentication.getInstance().isGuest()){
                        ACTLaunch.getInstance().openLiveSquare();
                    }else{
                        try {
                            ARouter.getInstance()
                                    .build(Uri.parse(itemBannerInfo.getJumpValue()))
                                    .navigation();
                        } catch (Exception e) {
                            KLog.e("error HomePitPositionAdapter", "onItemClick " + e.getMessage());
                        }
                    }
                }
                break;
            case 6:
                // Falls back to -1 when the jump value is empty or not a number.
                int hostId = -1;
                if(!TextUtils.isEmpty(itemBannerInfo.getJumpValue()))
                {
                    try {
                        hostId = Integer.parseInt(itemBannerInfo.getJumpValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ACTLaunch.getInstance().openLiveDefault(context, 0, hostId);
                break;
            case 7:
                //榜单
                ACTLaunch.getInstance().openWebUrl(itemBannerInfo.getJumpValue());
                break;
            case 8:
                //店铺点击
                ACTLaunch.getInstance().openStoresByCode(itemBannerInfo.getJumpValue());
                break;
        }
        // When gray mode is always enabled, a single event with type label and target id is sent.
        // Otherwise two tracking calls are made with the 1-based position, and the second one also
        // carries the banner id.
        if(GrayUtils.getInstance().isAlwaysEnabled()){
            YjReportEvent.others().withPageId("10001").withPointId("21694")
                    .putValue("point_name", param2).putValue("target_id", (Object) param1)
                    .withIndex(position + 1).putValue("module", "banner").send();
        }else{
            YJReportTrack.trackClickScrollByKey("3",
                    ""+(position + 1),param1,"new");
            YJReportTrack.trackBannerArea("3",
                    ""+itemBannerInfo.getBannerId(),
                    ""+(position + 1),param1,"new");
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Fixed, so the host list treats this block as the banner view type whatever the position.
        return ItemViewType.BANNER.getValue();
    }

    public int getBannerHeight(BannerManageResponse data) {
        if(data == null){
            return 0;
        }
        // Scales the screen width by the height-to-width ratio, multiplying before dividing so
        // integer division keeps precision. For example, width 1080 with a 750 by 300 ratio gives
        // 1080 * 300 / 750 = 432. Null data gives 0.
        return getScreenWidth() * data.getMallHight() / data.getMallWidth();
    }

    public void setBackgroundImg(String backgroundImg) {
        // Always stored, so a banner built later picks it up. A banner that already exists is only
        // updated when wrapHeight is false.
        this.backgroundImg = backgroundImg;
        if (banner != null && !wrapHeight) {
            banner.setBackgroundImg(backgroundImg);
        }
    }

    /**
     * 停止轮播
     */
    public void pauseTurning(){
        //停止轮播
        if(banner != null){
            banner.stopTurning();
        }
    }

    /**
     * 继续轮播
     */
    public void resumeTurning(){
        if(banner != null){
            // Uses the same 4000 interval as bindBanner and updateBanners.
            banner.startTurning(4000);
        }
    }

    /**
     * 列表滚动时：横幅在屏上则继续轮播，移出屏幕则停止
     */
    public void checkCarousel() {
        if (banner == null) {
            return;
        }
        // getGlobalVisibleRect returns true when any part of the banner is on screen.
        boolean shown = banner.getGlobalVisibleRect(new android.graphics.Rect());
        // Only changes state when visibility and turning disagree, so repeated scroll callbacks do
        // not restart the timer each time.
        if (shown && !banner.isTurning()) {
            resumeTurning();
        } else if (!shown && banner.isTurning()) {
            pauseTurning();
        }
    }
}
