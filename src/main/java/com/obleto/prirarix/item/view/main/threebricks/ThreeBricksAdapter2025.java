/*
 * Binds a home-page block with a hotspot image on the left and an auto-scrolling ViewPager2
 * carousel on the right, built once from a ThreeBricksInfoRes. The brick list is padded with
 * copies at both ends, and a page-change callback jumps without animation from a copy to its real
 * page, so swiping and auto-scroll appear endless. A posted Runnable advances the pager every
 * autoScrollDelay ms while scrolling is set, and a row of indicators tracks the real page. Tapping
 * a brick traces the click and opens a target chosen by jump type. Exposure is reported at most
 * once per attach.
 */
package com.obleto.prirarix.item.view.main.threebricks;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.obleto.prirarix.item.view.main.twobricks.TwoBricksTrace2025;
import com.obleto.prirarix.personalized.bo.HotspotBeanModel;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.ThreeBricksInfo;
import com.obleto.prirarix.personalized.bo.ThreeBricksInfoRes;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页三砖
 */
public class ThreeBricksAdapter2025 extends AbstractViewAdapter<ThreeBricksInfoRes> {

    public BricksLooperAdapter looperAdapter;
    public RelativeLayout leftLayout;
    public ImageView hotZoneView;
    public LinearLayout rootLayout;
    public LinearLayout indicatorLayout;
    public ViewPager2 rightViewPager;
    public ConstraintLayout rightLayout;
    /**
     * Offset from the first real page, which is index 1 of the padded list, where the carousel
     * starts.
     */
    public int startPosition = 0;

    /**
     * 根布局内边距
     */
    public final int horizontalPadding = ViewModifyUtils.scaleValueWithDesign(12);
    public final int innerGap = ViewModifyUtils.scaleValueWithDesign(8);
    public final int dotSize = ViewModifyUtils.scaleValueWithDesign(6);
    public final int cornerOffset = ViewModifyUtils.scaleValueWithDesign(7);
    /**
     * 数据源
     */
    public List<ThreeBricksInfo> bricks = new ArrayList<>();
    /**
     * 首页fragment
     */
    public SaleHomeFragment homeFragment;

    /**
     * 缓存之前的位置,用来后面刷到尽头的时候做处理
     */
    public int lastPosition = -1;

    /**
     * Cleared after the first full bind; while false, onBindDataForViews does nothing, so the
     * carousel is built once unless this is set back to true.
     */
    public boolean needsRebind = true;

    /**
     * Set on each attach and cleared by reportExposure, which allows at most one report per
     * attach.
     */
    public boolean isAttached = false;

    public int tracePosition = 0;

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context passed to super.
     */
    public int screenWidth = PhoneUtils.getScreenWidth(getContext());

    /**
     * Half of the screen width minus a scaled 31, with height at a 172:174 width-to-height ratio.
     * Example: a 1080 px screen and a scaled 31 of 93 give (1080 - 93) / 2 = 493 wide and 493 /
     * 172 * 174 = 498 high.
     */
    public int itemWidth = (int) ((screenWidth - ViewModifyUtils.scaleValueWithDesign(31)) / 2.0);
    public int itemHeight = (int) (itemWidth / 172.0 * 174.0);

    /**
     * Set once the carousel has more than one page; startAutoScroll and stopAutoScroll both do
     * nothing until it is true.
     */
    public boolean looping = false;
    /**
     * True while autoScrollTask is queued, which keeps it from being posted twice.
     */
    public boolean scrolling = false;
    /** 一次切换完成后 多久开始另一次 */
    public long autoScrollDelay = 3000;


    public ThreeBricksAdapter2025(Fragment activity, ThreeBricksInfoRes result) {
        // Starts empty and adds the result as the single data item shown by the single layout
        // helper.
        super(activity.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        addData(result);
        if (activity instanceof SaleHomeFragment) {
            this.homeFragment = (SaleHomeFragment) activity;
        }
    }

    /**
     * Moves one page forward in the padded list, wrapping past the last index to 0, then reposts
     * itself. A run that finds scrolling false ends without reposting.
     */
    public Runnable autoScrollTask = new Runnable() {
        public void run() {
            if (scrolling) {
                int next = rightViewPager.getCurrentItem() + 1;
                if (next > bricks.size() - 1) next = 0;
                rightViewPager.setCurrentItem(next);
                rightViewPager.postDelayed(this, autoScrollDelay);
            }
        }
    };


    /**
     * Keeps its own copy of the list made at construction, so later changes to bricks are not
     * shown until a new adapter is set.
     */
    public class BricksLooperAdapter extends RecyclerView.Adapter<ViewHolder> {
        public List<ThreeBricksInfo> items = new ArrayList<>();
        public Context context;

        public BricksLooperAdapter(Context context, List<ThreeBricksInfo> items) {
            this.context = context;
            this.items.addAll(items);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ViewHolder.createViewHolder(context, parent, R.layout.yj_item_adapter_bricks_img_2025);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView banner = holder.getView(R.id.banner);
            ConstraintLayout layoutImage = holder.getView(R.id.layout_image);
            ThreeBricksInfo info = items.get(position);
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThreeBricksTrace2025.traceClick(false, info);
                    openBrickTarget(info);
                }
            });
            String imgUrl = info.getImg();
            // Every page uses the same computed size as rightLayout.
            ViewModifyUtils.setLayoutSize(banner, itemWidth, itemHeight, false);
            ImageLoaderUtils.setImageRound(8, imgUrl, banner, R.drawable.iv_mall_pic_default);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    /**
     * 开始自动播放
     */
    public final synchronized void startAutoScroll() {
        // Posts the first tick only when looping, not already scrolling and with more than one
        // page. Setting the flag here blocks a second call from queuing another task.
        if (looping && !scrolling && bricks.size() > 1) {
            rightViewPager.postDelayed(autoScrollTask, autoScrollDelay);
            scrolling = true;
        }
    }

    /**
     * 停止翻页自动播放
     */
    public final synchronized void stopAutoScroll() {
        if (looping && scrolling) {
            rightViewPager.removeCallbacks(autoScrollTask);
            scrolling = false;
        }
    }

    /**
     * 按跳转类型打开对应页面
     *
     * @param info
     */
    public final void openBrickTarget(ThreeBricksInfo info) {
        // Type 1 opens a special topic and type 3 a web URL from jumpValue. Type 2 parses
        // jumpValue as an int, which throws NumberFormatException on non-numeric text. Type 22
        // requests mini-program details and launches with jumpValue as the path. Types 1 to 3 with
        // empty jumpValue, and any other type, do nothing.
        if (info.getJumpType() == 1) {
            if (!TextUtils.isEmpty(info.getJumpValue()))
                ACTLaunch.getInstance().openSpecialTopicById(info.getJumpValue());
        } else if (info.getJumpType() == 2) {
            if (!TextUtils.isEmpty(info.getJumpValue()))
                ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(info.getJumpValue()));
        } else if (info.getJumpType() == 3) {
            if (!TextUtils.isEmpty(info.getJumpValue()))
                ACTLaunch.getInstance().openWebUrl(info.getJumpValue());
        } else if (info.getJumpType() == 22) {
            BaseWechatUtils wechatUtils = new BaseWechatUtils();
            wechatUtils.requestMiniAppletWithPath("11", "", new BaseYJSubscriber<MiniAppletResponse>() {
                @Override
                public void doNextError(int code, String msg) {
                    if (!StringUtils.isNullOrEmpty(msg))
                        CommonTools.showToastMessage(Cxt.get(), msg);
                }

                @Override
                public void doNext(MiniAppletResponse response) {
                    WxMiniProgramBo bo = new WxMiniProgramBo();
                    // Nothing launches when the response has no data.
                    if (response.getData() != null) {
                        bo.setAppId(response.getData().getWeixinAppId());
                        bo.setPath(info.getJumpValue());
                        bo.setMiniprogramType(response.getData().getMiniProgramType());
                        bo.setId(response.getData().getUserName());
                        ShareOtherUtils.launchMiniProgram(bo);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        isAttached = true;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * 上报曝光
     */
    public void reportExposure() {
        // Reports only if the view attached since the last report, then clears the flag.
        if (isAttached) {
            TwoBricksTrace2025.reportBricksPage(tracePosition);
        }
        isAttached = false;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_home_item_three_bricks_2025;
    }

    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged", "SetTextI18n"})
    @CatchException
    @Override
    public void onBindDataForViews(@NotNull ViewHolder viewHolder, ThreeBricksInfoRes result, int position) {
        // All setup runs only on the first bind or when needsRebind is true; later binds leave the
        // views untouched.
        if (rootLayout == null || needsRebind) {
            rootLayout = viewHolder.getView(R.id.root_layout);
            leftLayout = viewHolder.getView(R.id.left_layout);
            rightLayout = viewHolder.getView(R.id.right_layout);
            hotZoneView = viewHolder.getView(R.id.iv_channel_hot_zone);
            rightViewPager = viewHolder.getView(R.id.right_viewpager);
            indicatorLayout = viewHolder.getView(R.id.right_indicator);
            needsRebind = false;
            // Refilled from the result's left list on each rebuild, so earlier padding copies do
            // not pile up.
            bricks.clear();
            bricks.addAll(result.getLeftList());

            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
            lps.width = itemWidth;
            lps.height = itemHeight;
            rightLayout.setLayoutParams(lps);


            bindHotspot(viewHolder, result.getHotspot());

            // With n items, n of at least 2, the list becomes last, items 1 to n, first, second,
            // for a size of n + 3. For example, A,B,C becomes C,A,B,C,A,B. A single item stays
            // unpadded and hides the indicator row.
            if (bricks.size() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
                if (bricks.size() > 1) {
                    ThreeBricksInfo firstItem = bricks.get(0);
                    ThreeBricksInfo secondItem = bricks.get(1);
                    ThreeBricksInfo lastItem = bricks.get(bricks.size() - 1);
                    bricks.add(0, lastItem);
                    bricks.add(firstItem);
                    bricks.add(secondItem);
                }
            } else {
                indicatorLayout.setVisibility(View.GONE);
            }
            ViewModifyUtils.setRightMarginWithFlags(rightLayout, 7, false);
            int itemCount = bricks.size();

            looperAdapter = new BricksLooperAdapter(getContext(), bricks);
            rightViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    // Holds the padded page count. When the pager settles, it jumps without
                    // animation from a copy to its real page: 0 goes to count - 3, count - 2 goes
                    // to 1, and count - 1 goes to 2. With six pages, 0 goes to 3, 4 to 1 and 5 to
                    // 2.
                    int mCurrentPosition = looperAdapter.getItemCount();

                    if (state == ViewPager2.SCROLL_STATE_IDLE && mCurrentPosition > 1) {
                        if (lastPosition == 0) {
                            rightViewPager.setCurrentItem(mCurrentPosition - 3, false);
                        } else {
                            if (lastPosition == mCurrentPosition - 2) {
                                rightViewPager.setCurrentItem(1, false);
                            } else if (lastPosition > mCurrentPosition - 2) {
                                rightViewPager.setCurrentItem(2, false);
                            }
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    lastPosition = position;
                    updateIndicatorStates();
                }
            });
            rightViewPager.setAdapter(looperAdapter);
            rightViewPager.setOffscreenPageLimit(3);

            // Index 1 puts the first real item in front. looping must be set before
            // startAutoScroll, or that call does nothing.
            if (itemCount > 1) {
                rightViewPager.setCurrentItem(startPosition + 1, false);
                looping = true;
            }

            // Indicators must exist before updateIndicatorStates reads their count.
            rebuildIndicators();
            updateIndicatorStates();
            startAutoScroll();

            // Bottom line type 1 adds bottom padding equal to the horizontal padding.
            if (result.getBottomLineType() == 1) {
                rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding);
            } else {
                rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            }
        }
    }


    public final void bindHotspot(ViewHolder viewHolder, HotspotBeanModel hotspot) {
        RelativeLayout leftLayout = viewHolder.getView(R.id.left_layout);
        ImageView ivChannelHotZone = viewHolder.getView(R.id.iv_channel_hot_zone);
        // Passes itemWidth so the hotspot side matches the carousel width.
        CommHotspotHelper.INSTANCE.bindHotspot(leftLayout, ivChannelHotZone, hotspot, itemWidth);
    }

    public final void rebuildIndicators() {
        indicatorLayout.removeAllViews();

        if (bricks.size() > 1) {
            // One indicator per real item, from index 1 to size - 3 of the padded list, n in all.
            // Each gets a 3 dp end margin except the last; six padded pages give three indicators.
            for (int i = 1; i < bricks.size() - 2; i++) {
                TextView indicator = new TextView(getContext());

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(3));
                if (i < bricks.size() - 3) {
                    lp.setMarginEnd(DpUtil.dp2px(3));
                }
                indicator.setLayoutParams(lp);
                indicatorLayout.addView(indicator);
            }
        }
    }

    public final void updateIndicatorStates() {
        int totalIndicators = indicatorLayout.getChildCount();
        int frontPage = rightViewPager.getCurrentItem();

        int frontIndex;
        // Maps the padded page to a real index. A page past the real range, the first or second
        // copy, gives 0 or 1, and page 0, the copy of the last item, gives the last index. Any
        // real page p gives p - 1. With three indicators, pages 4, 5 and 0 give 0, 1 and 2.
        if (frontPage > totalIndicators) {
            frontIndex = frontPage - 1 - totalIndicators;
        } else if (frontPage == 0) {
            frontIndex = totalIndicators - 1;
        } else {
            frontIndex = frontPage - 1;
        }

        ShapeBuilder builder = new ShapeBuilder();
        Drawable selectedDrawable;
        selectedDrawable = builder
                .stroke(R.color.white, 0.5f)
                .solid(R.color.bg_e6e6e6).radius(6)
                .build();
        Drawable unselectedDrawable = new ShapeBuilder()
                .stroke(R.color.white, 0.5f)
                .solid(R.color.bg_80FFFFFF).radius(6)
                .build();

        // Styling is skipped unless there are at least two indicators.
        if (totalIndicators > 1) {
            for (int i = 0; i < totalIndicators; ++i) {
                styleIndicator(i, frontIndex, selectedDrawable, unselectedDrawable);
            }
        }
    }

    /**
     * The active indicator is widened to 6 by 3 with the bg_e6e6e6 fill; the others are 3 by 3
     * with bg_80FFFFFF.
     */
    public final void styleIndicator(int index, int currentActive, Drawable activeStyle, Drawable inactiveStyle) {
        TextView indicator = ((TextView) indicatorLayout.getChildAt(index));
        if (currentActive == index) {
            ViewModifyUtils.setLayoutSize(indicator, 6, 3);
            indicator.setBackground(activeStyle);
        } else {
            ViewModifyUtils.setLayoutSize(indicator, 3, 3);
            indicator.setBackground(inactiveStyle);
        }
    }


    /**
     * 恢复自动播放
     */
    public void resumeAutoScroll() {
        startAutoScroll();
    }

    /**
     * 停止自动滚动并上报
     */
    public void stopAndReport() {
        // Stops the carousel before the exposure report; resumeAutoScroll restarts it through the
        // same guards in startAutoScroll.
        stopAutoScroll();
        reportExposure();
    }
}
