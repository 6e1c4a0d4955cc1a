/*
 * Renders a home-page block with a fixed left card (a background image plus up to two priced
 * items) and a looping image carousel on the right with dot indicators, auto-scroll and jumps on
 * click. onBindDataForViews looks up every view once and caches it in fields. It pads the
 * right-module list with copies at both ends, so ViewPager2 can snap from a copy back to the
 * matching real page when scrolling settles. updateIndicators maps the pager position back onto
 * the dot row, while startAutoScroll and stopAutoScroll post and remove a repeating task on the
 * pager, driven by the host through onPageResume and onPagePause. Clicks on either side report a
 * trace and then go through handleJump, which dispatches on the jump type.
 */
package com.obleto.prirarix.item.view.main.twobricks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.TwoBricksInfo;
import com.obleto.prirarix.personalized.bo.TwoBricksInfoRes;
import com.obleto.prirarix.personalized.bo.TwoBricksItem;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 两行砖block
 */
public class TwoBricksAdapter2025 extends AbstractViewAdapter<TwoBricksInfoRes> {

    public ViewPager2 viewPager;
    public LinearLayout indicatorLayout;
    public BricksLooperAdapter looperAdapter;
    /**
     * Right-module entries for the carousel; after a bind with two or more entries it holds the
     * padded sequence (last, real items, first, second), and buildIndicators and the auto-scroll
     * task size themselves by it.
     */
    public List<TwoBricksInfo> bricks = new ArrayList<>();
    /**
     * Last page reported by onPageSelected, -1 until the first selection; the snap logic that runs
     * when scrolling settles reads it.
     */
    public int currentPosition = -1;
    /**
     * Zero-based index of the real item shown first; one is added to it because page 0 holds the
     * copy of the last item.
     */
    public int initialPosition = 0;
    public LinearLayout rootLayout;
    public LinearLayout leftItem01Layout;
    public LinearLayout leftItem02Layout;
    public RelativeLayout leftLayout;
    public ImageView leftBgImage;
    public ImageView leftItem01Image;
    public TextView leftItem01NameText;
    public TextView leftItem01DivText;
    public TextView leftItem01PriceText;
    public TextView leftItem02NameText;
    public TextView leftItem02DivText;
    public TextView priceTextRight;
    public ImageView leftItem02Image;

    /**
     * While true, the next bind looks up the views and rebuilds the whole block; the bind clears
     * it, so later binds leave the views alone until it is set back to true.
     */
    public boolean needsRebind = true;

    public SaleHomeFragment saleHomeFragment;

    public final int paddingLarge = ViewModifyUtils.scaleValueWithDesign(12);   // 12
    public final int paddingMedium = ViewModifyUtils.scaleValueWithDesign(8);   // 8
    public final int paddingSmall = ViewModifyUtils.scaleValueWithDesign(6);    // 6
    public final int paddingTiny = ViewModifyUtils.scaleValueWithDesign(7);      // 7

    /**
     * Starts from an empty data list and adds the single response, so the block holds one element
     * laid out by a single-item vlayout helper; the fragment is kept only when it is a
     * SaleHomeFragment, otherwise the field stays null.
     */
    public TwoBricksAdapter2025(Fragment fragment, TwoBricksInfoRes twoBricksInfo) {
        super(fragment.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        addData(twoBricksInfo);
        if (fragment instanceof SaleHomeFragment) {
            this.saleHomeFragment = (SaleHomeFragment) fragment;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type maps to this same layout.
        return R.layout.yj_home_item_towbricks_2025;
    }

    /**
     * Set on attach and cleared by endExposure, so each endExposure reports only when an attach
     * has happened since the previous one.
     */
    public boolean attachedToWindow  = false;   // 是否添加到窗口
    /**
     * Passed to reportBricksPage; nothing in this class assigns it after initialization.
     */
    public int traceIndex = 0;  // 页面埋点
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedToWindow  = true;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Detaching leaves attachedToWindow set; only endExposure clears the flag.
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * 已添加到窗口时上报埋点，并重置状态
     */
    public void endExposure(){
        if(attachedToWindow){
            TwoBricksTrace2025.reportBricksPage(traceIndex);
        }
        attachedToWindow = false;
    }

    /**
     * 绑定具体数据
     *
     * @param holder
     * @param twoBricksInfoRes
     * @param position
     */

    @Override
    @CatchException
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged", "SetTextI18n"})
    public void onBindDataForViews(@NotNull ViewHolder holder, TwoBricksInfoRes twoBricksInfoRes, int position) {
        // Only the first bind, or one after needsRebind is set back to true, does any work; later
        // binds with the flag false return without touching the holder passed in.
        if (rootLayout == null || needsRebind) {
            rootLayout = (LinearLayout) holder.getView(R.id.root_layout);
            leftItem01Layout = (LinearLayout) holder.getView(R.id.left_item_01_layout);
            leftItem02Layout = (LinearLayout) holder.getView(R.id.left_item_02_layout);
            leftLayout = (RelativeLayout) holder.getView(R.id.left_layout);
            leftBgImage = (ImageView) holder.getView(R.id.layout_left_bg_img);
            leftItem01Image = (ImageView) holder.getView(R.id.left_item_01_img);
            leftItem01NameText = (TextView) holder.getView(R.id.left_item_01_txt_name);
            leftItem01DivText = (TextView) holder.getView(R.id.left_item_01_txt_div);
            leftItem01PriceText = (TextView) holder.getView(R.id.left_item_01_txt);
            leftItem02NameText = (TextView) holder.getView(R.id.left_item_02_txt_name);
            leftItem02DivText = (TextView) holder.getView(R.id.left_item_02_txt_div);
            priceTextRight = (TextView) holder.getView(R.id.left_item_02_txt);
            leftItem02Image = (ImageView) holder.getView(R.id.left_item_02_img);
            viewPager = (ViewPager2) holder.getView(R.id.right_viewpager);
            indicatorLayout = (LinearLayout) holder.getView(R.id.right_indicator);
            // Cleared right after lookup, so the rest of this block runs once per rebuild.
            needsRebind = false;

            // Cleared first so a rebuild does not append onto the padded list left by the previous
            // bind.
            bricks.clear();
            bricks.addAll(twoBricksInfoRes.getRightModule());

            PhoneUtils.getScreenWidth(getContext());

            // 左侧
            ViewModifyUtils.setMarginsWithFlags(leftLayout, 0, 0, 7, 0);

            // 宽高 172：137
            ViewModifyUtils.setLayoutSize(leftBgImage, 172, 137);

            // The left background loads with 8-unit rounded corners and shows the default picture
            // as a placeholder.
            ImageLoaderUtils.setImageRound(8f, twoBricksInfoRes.getLeftModule().getImg(), leftBgImage, R.drawable.iv_mall_pic_default);

            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before the null check, and the jump only runs when a
                    // left module exists.
                    TwoBricksTrace2025.reportBricksClick(true, twoBricksInfoRes.getLeftModule());
                    if(twoBricksInfoRes.getLeftModule() != null){
                        handleJump(twoBricksInfoRes.getLeftModule());
                    }
                }
            });

            // This scaled 12 is used as the root layout's side and bottom padding, not as a
            // height; itemPadding pads the price badge.
            int layoutHeight = ViewModifyUtils.scaleValueWithDesign(12);
            int itemPadding = ViewModifyUtils.scaleValueWithDesign(4);
            // Slot visibility follows the item count: an empty list hides both slots, one item
            // shows only the first, and two or more show both; items past index 1 are not shown.
            List<TwoBricksItem> itemList = twoBricksInfoRes.getLeftModule().getItems();

            Typeface typeface = TypefaceUtils.getDinSemiBoldTypeface();
            // 第一个商品
            if (itemList.size() > 0) {
                leftItem01Layout.setVisibility(View.VISIBLE);
                ViewModifyUtils.setLayoutSize(leftItem01Image, 72, 72);
                ImageLoaderUtils.loadImg(itemList.get(0).getItemImg(), leftItem01Image);

                // A non-empty price label splits the badge in two: a pale label rounded on the
                // left, and a red price part rounded on the right with white text and padding on
                // its right only. Without a label the name and divider are hidden, and the price
                // becomes one pale badge rounded on all corners, with red text and padding on both
                // sides.
                String priceTextLeft = itemList.get(0).getPriceText();
                // 价格处理
                String price = CommonTools.trimTrailingZeros(itemList.get(0).getItemPrice());
                // 控制是否要展示左侧 标签
                if (StringUtils.isNotEmptyObject(priceTextLeft)) {
                    leftItem01NameText.setVisibility(View.VISIBLE);
                    leftItem01DivText.setVisibility(View.VISIBLE);
                    leftItem01PriceText.setPadding(0,0,itemPadding,0);

                    leftItem01NameText.setBackground(new ShapeBuilder().solidColor("#FEE7EC").radii(8,0,8,0).build());
                    leftItem01PriceText.setBackground(new ShapeBuilder().solidColor("#EE2532").radii(0,8,0,8).build());

                    leftItem01NameText.setText(priceTextLeft);
                    // The currency symbol and the price share one color, so the badge reads as a
                    // single run of text against its background.
                    SpanUtils spanUtils = new SpanUtils()
                            .append("\uFFE5").setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.white))
                            .append(price).setTypeface(typeface).setForegroundColor(Cxt.getColor(R.color.white)).setFontSize(13,true);
                    leftItem01PriceText.setText(spanUtils.create());
                } else {
                    leftItem01NameText.setVisibility(View.GONE);
                    leftItem01DivText.setVisibility(View.GONE);
                    leftItem01PriceText.setPadding(itemPadding,0,itemPadding,0);

                    leftItem01PriceText.setBackground(new ShapeBuilder().solidColor("#FEE7EC").radius(8).build());
                    SpanUtils spanUtils = new SpanUtils()
                            .append("\uFFE5").setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.c_ee2523))
                            .append(price).setTypeface(typeface).setForegroundColor(Cxt.getColor(R.color.c_ee2523)).setFontSize(13,true);
                    leftItem01PriceText.setText(spanUtils.create());
                }
            } else {
                leftItem01Layout.setVisibility(View.GONE);
            }
            // 第二个商品
            if (itemList.size() > 1) {
                // Mirrors the first slot with the same label and badge rules, applied to item
                // index 1 and its own price view.
                leftItem02Layout.setVisibility(View.VISIBLE);
                ViewModifyUtils.setLayoutSize(leftItem02Image, 72, 72);
                ImageLoaderUtils.loadImg(itemList.get(1).getItemImg(), leftItem02Image);

                String priceText = itemList.get(1).getPriceText();
                // 价格处理
                String price = CommonTools.trimTrailingZeros(itemList.get(1).getItemPrice());
                // 控制是否要展示左侧 标签
                if (StringUtils.isNotEmptyObject(priceText)) {
                    leftItem02NameText.setVisibility(View.VISIBLE);
                    leftItem02DivText.setVisibility(View.VISIBLE);
                    priceTextRight.setPadding(0,0,itemPadding,0);

                    leftItem02NameText.setBackground(new ShapeBuilder().solidColor("#FEE7EC").radii(8,0,8,0).build());
                    priceTextRight.setBackground(new ShapeBuilder().solidColor("#EE2532").radii(0,8,0,8).build());

                    leftItem02NameText.setText(priceText);
                    SpanUtils spanUtils = new SpanUtils()
                            .append("\uFFE5").setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.white))
                            .append(price).setTypeface(typeface).setForegroundColor(Cxt.getColor(R.color.white)).setFontSize(13,true);
                    priceTextRight.setText(spanUtils.create());
                } else {
                    leftItem02NameText.setVisibility(View.GONE);
                    leftItem02DivText.setVisibility(View.GONE);
                    priceTextRight.setPadding(itemPadding,0,itemPadding,0);

                    priceTextRight.setBackground(new ShapeBuilder().solidColor("#FEE7EC").radius(8).build());
                    SpanUtils spanUtils = new SpanUtils()
                            .append("\uFFE5").setFontSize(10, true).setForegroundColor(Cxt.getColor(R.color.c_ee2523))
                            .append(price).setTypeface(typeface).setForegroundColor(Cxt.getColor(R.color.c_ee2523)).setFontSize(13,true);
                    priceTextRight.setText(spanUtils.create());
                }
            } else {
                leftItem02Layout.setVisibility(View.GONE);
            }

            // Padding for the loop: original entries [A, B, C] become [C, A, B, C, A, B], six
            // pages. Page 0 is the copy of the last item and the two trailing pages copy the first
            // two, which both the snap logic and the indicator mapping assume. A single entry is
            // left unpadded and the indicator row is hidden.
            if (bricks.size() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
                if(bricks.size() > 1){
                    TwoBricksInfo firstInfo = bricks.get(0);
                    TwoBricksInfo secondInfo = bricks.get(1);
                    TwoBricksInfo lastInfo = bricks.get(bricks.size() - 1);
                    bricks.add(0, lastInfo);
                    bricks.add(firstInfo);
                    bricks.add(secondInfo);
                }
            } else {
                indicatorLayout.setVisibility(View.GONE);
            }

            // Size after padding; used below to decide whether to jump to the first real page and
            // enable auto-scroll.
            int size = bricks.size();
            // 初始化 Looper Adapter
            looperAdapter = new BricksLooperAdapter(getContext(), bricks);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    int itemCount = looperAdapter.getItemCount();
                    // When a swipe or an animated scroll settles on a copy, jump without animation
                    // to the matching real page. With six pages, page 0 goes to 3 (the real last),
                    // page 4 goes to 1 (the real first) and page 5 goes to 2 (the real second).
                    if (state ==ViewPager2.SCROLL_STATE_IDLE
                            && itemCount > 1) {
                        if (currentPosition == 0) {
                            viewPager.setCurrentItem(itemCount - 3, false);
                        } else if (currentPosition == itemCount - 2) {
                            viewPager.setCurrentItem(1, false);
                        } else if(currentPosition > itemCount - 2){
                            viewPager.setCurrentItem(2, false);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Stored for the snap logic; updateIndicators reads the pager's current item
                    // itself rather than this field.
                    currentPosition = position;
                    updateIndicators();
                }
            });

            viewPager.setAdapter(looperAdapter);
            // Keeps three pages built on each side of the current one, so neighbors and copies are
            // ready when a snap happens.
            viewPager.setOffscreenPageLimit(3);
            // With padding, page initialPosition + 1 is the first real item; the jump is
            // unanimated, and this is the only place that allows auto-scroll.
            if (size > 1) {
                viewPager.setCurrentItem(initialPosition + 1, false);
                autoScrollEnabled = true;
            }

            // 初始化小圆点
            buildIndicators();
            // Any indicator update triggered before the dots were built had nothing to style, so
            // the row is updated again now that it exists.
            updateIndicators();
            // 开始第一次自动滚动
            startAutoScroll();

            // Type 1 adds padding under the block; any other value leaves the bottom padding at
            // zero.
            int bottomLineType = twoBricksInfoRes.getBottomLineType();
            if (bottomLineType == 1) {
                rootLayout.setPadding(layoutHeight, 0, layoutHeight, layoutHeight);
            } else {
                rootLayout.setPadding(layoutHeight, 0, layoutHeight, 0);
            }
        }
    }

    /**
     * Dispatches on jump type: 1 opens a special topic, 2 an item detail and 3 a web URL, each
     * only when jumpValue is non-empty; 22 requests mini-program info and launches it; any other
     * type does nothing.
     */
    public final void handleJump(TwoBricksInfo twoBricksInfo) {
        if (twoBricksInfo.getJumpType() == 1) {
            if (!TextUtils.isEmpty(twoBricksInfo.getJumpValue())) {
                ACTLaunch.getInstance().openSpecialTopicById(twoBricksInfo.getJumpValue());
            }
        } else if (twoBricksInfo.getJumpType() == 2) {
            if (!TextUtils.isEmpty(twoBricksInfo.getJumpValue())) {
                // For type 2, jumpValue must be a decimal integer string, since Integer.parseInt
                // throws on anything else.
                ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(twoBricksInfo.getJumpValue()));
            }
        } else if (twoBricksInfo.getJumpType() == 3) {
            if (!TextUtils.isEmpty(twoBricksInfo.getJumpValue())) {
                ACTLaunch.getInstance().openWebUrl(twoBricksInfo.getJumpValue());
            }
        } else if (twoBricksInfo.getJumpType() == 22) {
            // The request completes asynchronously. On success, the returned app id, program type
            // and user name are combined with this brick's jumpValue as the page path, and nothing
            // launches when the response has no data. On error, the message is shown as a toast
            // only when it is non-empty.
            new BaseWechatUtils().requestMiniAppletWithPath("11", "", new BaseYJSubscriber<MiniAppletResponse>() {
                @Override
                public void doNextError(int code, String msg) {
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        CommonTools.showToastMessage(Cxt.get(), msg);
                    }
                }

                @Override
                public void doNext(MiniAppletResponse miniAppletResponse) {
                    WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
                    if (miniAppletResponse.getData() != null) {
                        wxMiniProgramBo.setAppId(miniAppletResponse.getData().getWeixinAppId());
                        wxMiniProgramBo.setPath(twoBricksInfo.getJumpValue());
                        wxMiniProgramBo.setMiniprogramType(miniAppletResponse.getData().getMiniProgramType());
                        wxMiniProgramBo.setId(miniAppletResponse.getData().getUserName());
                        ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
                    }
                }
            });
        }
    }

    /**
     * Creates one dot per real item: the loop runs from 1 to size - 3, so six padded pages give
     * dots for i = 1, 2, 3. Each dot is wrap-content wide and 3 dp tall, with a 3 dp end margin on
     * every dot except the last. With one or zero entries the row stays empty.
     */
    public final void buildIndicators() {
        indicatorLayout.removeAllViews();

        if(bricks.size() > 1){
            for (int i = 1; i < bricks.size() -2; i++) {
                TextView dot = new TextView(getContext());
                int size = DpUtil.dp2px(3f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,size);
                if(i < bricks.size() -3){
                    params.setMarginEnd(size);
                }
                dot.setLayoutParams(params);
                indicatorLayout.addView(dot);
            }
        }
    }

    /**
     * Maps the pager's current item to a dot index, then restyles every dot against it.
     */
    public final void updateIndicators() {
        int indicatorCount = indicatorLayout.getChildCount();
        int itemCount = looperAdapter.getItemCount();

        // 将轮播位置换算为小圆点下标
        int currentPosition = viewPager.getCurrentItem();
        // With six pages and three dots, page 5 (copy of the second) maps to 1, page 4 (copy of
        // the first) to 0, page 0 (copy of the last) to 2, and real pages 1 to 3 map to dots 0 to
        // 2.
        if(currentPosition == itemCount - 1){
            currentPosition = 1;
        }else if(currentPosition == itemCount - 2){
            currentPosition = 0;
        }else if(currentPosition == 0){
            currentPosition = indicatorCount - 1;
        }else{
            currentPosition = currentPosition - 1;
        }

        // Both drawables are built once per call and shared by all dots: the first for the
        // selected dot, the second for the rest.
        Drawable drawable = new ShapeBuilder()
                .stroke(R.color.white,0.5f)
                .solidColorRes(R.color.bg_e6e6e6)
                .corner(6).build();

        Drawable drawable2 = new ShapeBuilder()
                .stroke(R.color.white,0.5f)
                .solidColorRes(R.color.bg_80FFFFFF)
                .corner(6).build();
        // With padding the row holds either at least two dots or none, so this check only skips
        // the empty row.
        if(indicatorCount > 1){
            for (int i = 0; i < indicatorCount; i++) {
                updateIndicatorDot(i, currentPosition, drawable, drawable2);
            }
        }
    }

    /**
     * The selected dot is sized 6 by 3 and the others 3 by 3, so the highlight shows as a wider
     * dot; index must be below the row's child count.
     */
    public final void updateIndicatorDot(int index, int currentPosition, Drawable drawable, Drawable drawable2) {
        final TextView currentIndicator = (TextView) indicatorLayout.getChildAt(index);
        if (currentPosition == index) { // 高亮样式
            ViewModifyUtils.setLayoutSize(currentIndicator, 6,3);
            currentIndicator.setBackground(drawable);
        } else {
            ViewModifyUtils.setLayoutSize(currentIndicator, 3,3);
            currentIndicator.setBackground(drawable2);
        }
    }

    /**
     * Resumes auto-scroll; startAutoScroll ignores the call until a bind has enabled it, and also
     * while a task is already posted.
     */
    public void onPageResume() {
        startAutoScroll();
    }

    /**
     * Stops the carousel, then reports exposure if the block was attached since the last report.
     */
    public void onPagePause() {
        stopAutoScroll();
        endExposure();
    }

    /**
     * Set only when a bind finds more than one padded page; start and stop both do nothing while
     * it is false.
     */
    public boolean autoScrollEnabled = false;
    public boolean autoScrolling = false;      // 是否在自动滚动
    public long scrollDelay = 3000;            // 滚动的间隔
    /**
     * Each run advances one page with animation and reposts itself after scrollDelay ms while
     * autoScrolling is true. On six pages it moves from page 3 to page 4, the copy of the first,
     * and the snap then returns to 1; the wrap to 0 is reached only if the pager already sits on
     * the last page.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrolling) {
                int nextItem = viewPager.getCurrentItem() + 1;
                if (nextItem > bricks.size() - 1) {
                    nextItem = 0;
                }
                viewPager.setCurrentItem(nextItem);
                viewPager.postDelayed(this, scrollDelay);
            }
        }
    };

    /**
     * The autoScrolling flag stops a second start from posting a second task; the method locks on
     * the adapter instance.
     */
    public final synchronized void startAutoScroll() {
        if (autoScrollEnabled && !autoScrolling && bricks.size() > 1) {
            viewPager.postDelayed(autoScrollTask, scrollDelay);
            autoScrolling = true;
        }
    }

    /**
     * Removing the pending callback ends the chain, because a run reposts itself only from inside
     * run.
     */
    public final synchronized void stopAutoScroll() {
        if (autoScrollEnabled && autoScrolling) {
            viewPager.removeCallbacks(autoScrollTask);
            autoScrolling = false;
        }
    }

    /**
     * 右侧轮播图适配器
     */
    public class BricksLooperAdapter extends RecyclerView.Adapter<ViewHolder> {
        public Context context;
        /**
         * A separate list filled from the one passed to the constructor.
         */
        public List<TwoBricksInfo> items = new ArrayList<>();

        public BricksLooperAdapter(Context context, List<TwoBricksInfo> items) {
            this.context = context;
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ViewHolder.createViewHolder(context, parent, R.layout.yj_item_adapter_bricks_img_2025);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each page binds a click that reports a right-side click and then jumps with the same
            // entry the page shows.
            ImageView bannerImage = (ImageView) holder.getView(R.id.banner);

            ConstraintLayout layout_image = (ConstraintLayout) holder.getView(R.id.layout_image);
            TwoBricksInfo brickBanner = items.get(position);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TwoBricksTrace2025.reportBricksClick(false, brickBanner);
                    handleJump(brickBanner);
                }
            });

            String img = brickBanner.getImg();

            // The height is scaled from 137 to match the left background's 172 by 137 size, and
            // the image loads with 8-unit rounded corners and the default placeholder.
            ViewModifyUtils.setHeightScaled(bannerImage, 137);
            ImageLoaderUtils.setImageRound(8f, img, bannerImage, R.drawable.iv_mall_pic_default);
        }
    }

}
