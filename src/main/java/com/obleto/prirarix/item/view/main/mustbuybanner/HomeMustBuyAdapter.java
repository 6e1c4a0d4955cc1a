/*
 * Binds one must-buy record into a single-item section that holds an auto-playing banner, a figure
 * indicator, a floating promo card and a colored divider. onBindDataForViews reads newVersion,
 * sizes the views through computeBannerHeight, and then hands the record's lists to setupBanner
 * and bindFloatBanner. Banner taps open a topic or an item and send reports, and
 * MyOnPageChangeListener posts each page's skin images through ACTLaunch as swipes pass the
 * halfway point. The view fields are reassigned on every bind and read by the helpers, so the
 * helpers depend on a bind having run first.
 */
package com.obleto.prirarix.item.view.main.mustbuybanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.MustBuyMainPushModuleRO;
import com.obleto.prirarix.item.bo.main.MustBuyModuleResourceRO;
import com.obleto.prirarix.item.bo.main.MustBuyPreModuleRO;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.widget.FigureIndicatorView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.HolderCreator;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeMustBuyAdapter extends AbstractViewAdapter<MustBuyModuleResourceRO> {
    /**
     * 会员类型，4、5 为关联会员
     */
    public int memberType = BoHelp.getInstance().getShopSummaryBo().getAggregateMemberType();
    public View bannerRootLayout;
    /**
     * Overwritten from the record on each bind: 0 selects the 762 multiplier plus an offset and
     * any other value selects 852, while only 1 selects the 100 indicator margin.
     */
    public int newVersion = 0;
    public BannerViewPager<MustBuyMainPushModuleRO, MustBuyBannerViewHolder> bannerViewPager;
    public FigureIndicatorView indicatorView;
    public CardView floatCardView;
    public TextView floatTitleView;
    public ImageView floatImageView;
    public int viewType;

    public HomeMustBuyAdapter(Context context, MustBuyModuleResourceRO mustBuyModuleResourceRO) {
        // The adapter starts from an empty list and adds the one record, so it always renders a
        // single section item.
        super(context, new ArrayList<>(), new SingleLayoutHelper());
        addData(mustBuyModuleResourceRO);
        viewType = getViewTypeBase();
    }

    /**
     * Scales the screen width by multiply/1125, then adds a scaled 48 when the GrayUtils default
     * version is 2. Example on a 1080 px screen: with newVersion 0 it gives 1080/1125*762 = 731.52
     * plus a scaled 10; with newVersion 1 it gives 817.92 with no offset.
     */
    public final double computeBannerHeight() {
        float multiply = 0f;
        float offset = 0f;
        if (newVersion == 0) {
            offset = ViewModifyUtils.scaleValueWithDesign(10);
            multiply = 762f;
        } else {
            multiply = 852f;
        }
       return PhoneUtils.getScreenWidth(Cxt.get()) / 1125.0 *  multiply + (GrayUtils.getInstance().getDefaultVersion() == 2 ? ViewModifyUtils.scaleValueWithDesign(48) :  0) + offset;
    }

    public final void setupBanner(BannerViewPager<MustBuyMainPushModuleRO, MustBuyBannerViewHolder> banner,
                             FigureIndicatorView indicatorView,
                             List<MustBuyMainPushModuleRO> items) {
        HolderCreator<MustBuyBannerViewHolder> holderCreator = new HolderCreator<MustBuyBannerViewHolder>() {
            @Override
            public MustBuyBannerViewHolder createViewHolder() {
                MustBuyBannerViewHolder mustBuyBannerViewHolder = new MustBuyBannerViewHolder(newVersion);
                return mustBuyBannerViewHolder;
            }
        };
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // intValue truncates toward zero, so 731.52 becomes 731.
        layoutParams.height = Double.valueOf(computeBannerHeight()).intValue();
        banner.setLayoutParams(layoutParams);
        // The cast requires the indicator's parent to supply MarginLayoutParams, and
        // onBindDataForViews calls setBottomMarginWithFlags on the indicator after this.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) indicatorView.getLayoutParams();
        marginLayoutParams.setMargins(ViewModifyUtils.scaleValueWithDesign(0),  ViewModifyUtils.scaleValueWithDesign(0),
                ViewModifyUtils.scaleValueWithDesign(2),  ViewModifyUtils.scaleValueWithDesign(100));
        // With zero or one page, INVISIBLE hides the indicator but keeps the space it takes up.
        if (items.size() < 2) {

            indicatorView.setVisibility(View.INVISIBLE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
        }
        // Pages auto-play every 5000 ms with a 1300 ms scroll and no looping; create(items) is
        // called after all the settings.
        banner.setIndicatorView(indicatorView)
                .setIndicatorVisibility(View.VISIBLE)
                .setInterval(5000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setScrollDuration(1300)
                .setHolderCreator(holderCreator)
                .setOnPageChangeListener(new MyOnPageChangeListener(items))
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // Any failure in the lookup, the parse or the launch is caught and
                        // printed, which skips both reports for that tap rather than crashing.
                        try {
                            MustBuyMainPushModuleRO mustBuyMainPushModuleRO = items.get(position);
                            // Type 1 opens a topic by its jump value, and type 2 parses the jump
                            // value as an item id; an empty value skips navigation but still
                            // reports, and other types only report.
                            if (mustBuyMainPushModuleRO.getType() == 1) {
                                ACTLaunch.getInstance().openSpecialTopicById(mustBuyMainPushModuleRO.getJumpValue());
                            } else if (mustBuyMainPushModuleRO.getType() == 2) {
                                if (!TextUtils.isEmpty(mustBuyMainPushModuleRO.getJumpValue())) {
                                    ACTLaunch.getInstance().openItemDetailWithLimit(Integer.parseInt(mustBuyMainPushModuleRO.getJumpValue()), 1013, 0);
                                }
                            }
                            // Two click events go out with the same fields but different point
                            // ids; the resource id is the 1-based position, so page 0 reports "1".
                            YjReportEvent.clickList().withPageId("10001")//页面id
                                    .withPointId("31028")//点击区域id
                                    .withReactFlag(memberType == 4 || memberType == 5 ? "1" : "0")// 1：关联会员；0：非关联
                                    .withContentId(mustBuyMainPushModuleRO.getJumpValue())
                                    .withSourceContentId(mustBuyMainPushModuleRO.getContentId())
                                    .withResourceId((position + 1) + "").send();
                            YjReportEvent.clickList().withPageId("10001")//页面id
                                    .withPointId("31213")//点击区域id
                                    .withReactFlag(memberType == 4 || memberType == 5 ? "1" : "0")// 1：关联会员；0：非关联
                                    .withContentId(mustBuyMainPushModuleRO.getJumpValue())
                                    .withSourceContentId(mustBuyMainPushModuleRO.getContentId())
                                    .withResourceId((position + 1) + "").send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create(items);
    }


    @Override
    public void onBindDataForViews(ViewHolder holder, MustBuyModuleResourceRO mustBuyModuleResourceRO, int position) {
        // Each bind reassigns these fields from the holder, so the helpers below act on the holder
        // that was bound last.
        bannerRootLayout = holder.getView(R.id.mustBuyBannerRootLayout);
        int bottomLineType = mustBuyModuleResourceRO.getBottomLineType();
        // This must be set before computeBannerHeight and setupBanner run, because both read it.
        newVersion = mustBuyModuleResourceRO.getNewVersion();
        // 1. 设置高度
        View rootLayout = bannerRootLayout;
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        int height = Double.valueOf(computeBannerHeight()).intValue() + ViewModifyUtils.scaleValueWithDesign(0);
        layoutParams.height = height;
        rootLayout.setLayoutParams(layoutParams);
        if (bottomLineType == 1) {
            rootLayout.setPadding(0, 0, 0, ViewModifyUtils.scaleValueWithDesign(0));
        }
        bannerViewPager = (BannerViewPager) holder.getView(R.id.banner_view);
        indicatorView = (FigureIndicatorView) holder.getView(R.id.indicator_view);
        // banner 浮层
        floatCardView = (CardView) holder.getView(R.id.cardViewBannerFloat);
        // This is the same version check that adds 48 in computeBannerHeight; here it moves the
        // float card down to a scaled 16 instead of 8.
        if (GrayUtils.getInstance().getDefaultVersion() == 2) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) floatCardView.getLayoutParams();
            marginLayoutParams.setMargins(0, ViewModifyUtils.scaleValueWithDesign(16), ViewModifyUtils.scaleValueWithDesign(12), 0);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) floatCardView.getLayoutParams();
            marginLayoutParams.setMargins(0, ViewModifyUtils.scaleValueWithDesign(8), ViewModifyUtils.scaleValueWithDesign(12), 0);
        }
        floatTitleView = (TextView) holder.getView(R.id.tv_banner_float_title);
        floatImageView = (ImageView) holder.getView(R.id.ivBannerFloat);

        View doubleView = holder.getView(R.id.ivDividerIv);

        // A non-empty color shows the divider with its top corners rounded by a scaled 10.
        if(EmptyUtils.isNotEmpty(mustBuyModuleResourceRO.getColor())){
            doubleView.setVisibility(View.VISIBLE);
            Drawable shapeBuilder = new ShapeBuilder().solidColor(mustBuyModuleResourceRO.getColor())
                    .cornerRadii(ViewModifyUtils.scaleValueWithDesign(10), ViewModifyUtils.scaleValueWithDesign(10),0,0).build();
            doubleView.setBackground(shapeBuilder);
        }else{
            doubleView.setVisibility(View.INVISIBLE);
        }


        List<MustBuyMainPushModuleRO> mainList = mustBuyModuleResourceRO.getMainList();
        MustBuyPreModuleRO preModuleRO = mustBuyModuleResourceRO.getPreModuleRO();
        setupBanner(bannerViewPager, indicatorView, mainList);

        bindFloatBanner(mainList, preModuleRO);


        // Only newVersion 1 keeps the divider state chosen above; any other value hides it with
        // GONE, whatever the color is.
        if (newVersion == 1) {//新版
            ViewModifyUtils.setBottomMarginWithFlags(indicatorView, 100);
        } else {
            ViewModifyUtils.setBottomMarginWithFlags(indicatorView, 85);
            doubleView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        int layoutId = R.layout.yj_item_home_bimai_banner;
        return layoutId;
    }

    public void onDestroy() {
    }

    /**
     * Hides the card and clears its listener when the main list is null or empty, the pre-module
     * is missing, or it has no image URL, so the card only shows next to banner content.
     */
    public final void bindFloatBanner(List<MustBuyMainPushModuleRO> mainList, MustBuyPreModuleRO preModuleRO) {
        if(EmptyUtils.isEmpty(mainList) || preModuleRO == null || TextUtils.isEmpty(preModuleRO.getImgUrl())) {
            floatCardView.setVisibility(View.GONE);
            floatCardView.setOnClickListener(null);
            return;
        }
        floatCardView.setVisibility(View.VISIBLE);

        floatTitleView.setText(preModuleRO.getPreText());
        // The text is set even when empty, and is then hidden with GONE so the card shows only the
        // image.
        floatTitleView.setVisibility(TextUtils.isEmpty(preModuleRO.getPreText()) ? View.GONE : View.VISIBLE);

        ImageLoaderUtils.transitionLoadImg(preModuleRO.getImgUrl(), floatImageView, R.drawable.placeholde_square);

        // Jump type 2 opens the item by itemId instead of the jump value. The report is sent for
        // any jump type, naming "专题" for type 1 and "商品" for every other type.
        CommonTools.setClickListener(floatCardView,new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {

                if (preModuleRO.getJumpType() == 2) {
                    ACTLaunch.getInstance().openItemDetailWithLimit(preModuleRO.getItemId(), 1013, 0);
                } else if (preModuleRO.getJumpType() == 1) {
                    ACTLaunch.getInstance().openSpecialTopicById(preModuleRO.getJumpValue());
                }

                YjReportEvent.others().withPageId("10001")//页面id
                        .withPointId("31029")//点击区域id
                        .withReactFlag(memberType == 4 || memberType == 5 ? "1" : "0")// 1：关联会员；0：非关联
                        .withContentId(preModuleRO.getJumpValue())
                        .withContentName(preModuleRO.getJumpType() == 1 ? "专题" : "商品")
                        .withSourceContentId(preModuleRO.getContentId())
                        .send();
            }
        });

    }


    /**
     * Remembers the selected page and, while a swipe is in progress, applies the skin of whichever
     * page covers more than half of the view.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public List<MustBuyMainPushModuleRO> itemList;
        /**
         * Set only in onPageSelected, so it stays 0 until the first selection.
         */
        public int currentPosition;
        /**
         * The item whose skin was posted last, used to skip repeated posts.
         */
        public MustBuyMainPushModuleRO currentItem;

        public MyOnPageChangeListener(@NonNull List<MustBuyMainPushModuleRO> items) {
            this.itemList = items;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With a single item, applyItemTheme runs on every scroll callback, and currentItem
            // filters out the repeats.
            if (itemList.size() == 1) {//只有一条数据
                applyItemTheme(position, itemList);
            } else {//多条数据
                int previous = previousIndex(currentPosition, itemList);
                int next = nextIndex(currentPosition, itemList);
                // An offset at or below 0.5 means the left page still covers at least half the
                // view. Example: current 2, position 1, offset 0.3 applies item 1, while offset
                // 0.7 keeps item 2.
                if (position == previous) {//向左滑动, position为前一页的索引
                    if (positionOffset <= 0.5) {
                        applyItemTheme(previous, itemList);
                    } else {
                        applyItemTheme(currentPosition, itemList);
                    }
                } else {//向右滑动, position为后一页的索引
                    // This branch also catches the current index while dragging right. Example:
                    // current 2, position 2, offset 0.6 applies nextIndex, which is item 3.
                    if (positionOffset > 0.5) {
                        applyItemTheme(next, itemList);
                    } else {
                        applyItemTheme(currentPosition, itemList);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Wraps from 0 to the last index, and returns 0 for lists with fewer than two items.
         * Example: size 4, current 0 gives 3.
         */
        public final int previousIndex(int currentPosition, @NonNull List<MustBuyMainPushModuleRO> items) {
            if (items.size() < 2) return 0;
            if (currentPosition == 0) {
                return items.size() - 1;
            } else {
                return currentPosition - 1;
            }
        }

        /**
         * Wraps from the last index back to 0. Example: size 4, current 3 gives 0, and current 1
         * gives 2.
         */
        public final int nextIndex(int currentPosition, @NonNull List<MustBuyMainPushModuleRO> items) {
            if (items.size() < 2) return 0;
            if (currentPosition == items.size() - 1) {
                return 0;
            } else {
                return currentPosition + 1;
            }
        }

        public final void applyItemTheme(int index, List<MustBuyMainPushModuleRO> items) {
            MustBuyMainPushModuleRO item = items.get(index);
            if (item != null) {
                String searchBgImg = item.getSearchBgImg();
                String navImg = item.getNavImg();
                // Skips the post only when both URLs are non-null and equal to the last posted
                // item's; a null URL always posts again and replaces currentItem.
                if (currentItem != null
                        && searchBgImg != null
                        && searchBgImg.equals(currentItem.getSearchBgImg())
                        && navImg != null
                        && navImg.equals(currentItem.getNavImg())) {
                    return;
                } else {
                    currentItem = item;
                }
                ACTLaunch.getInstance().postHomeBannerSkin(currentItem.getSearchBgImg(), currentItem.getNavImg());
            }
        }
    }
}
