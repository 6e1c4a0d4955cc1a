/*
 * Shows a banner response as a white card with one or two horizontally scrolling rows of icons,
 * and reports taps and exposure. On bind it splits the response items into two lists, wraps them
 * in a PitItemInfo for the inner Pit2ItemAdapter2025, and sizes the card from the row count. When
 * there are more than ten items, a scroll bar is shown, and a scroll listener moves its thumb in
 * proportion to the scrolled distance. Taps open either a sub web view or a generic jump and are
 * then traced. Attach, resume and pause calls share the attached flag and the widest visible
 * column range, which onPagePause reports as exposed items from both rows.
 */
package com.obleto.prirarix.item.view.main.pit2position2025;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.CornerView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.MainItemJump;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.widget.EventRecyclerView;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.bo.PitItemInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Pit2位置的多列展示方案2025
 */
public class HomePit2PositionAdapter2025 extends AbstractViewAdapter<BannerManageResponse> {

    public final int cornerRadius = ViewModifyUtils.scaleValueWithDesign(8);
    // 水平方向的间距
    public int horizontalPadding = ViewModifyUtils.scaleValueWithDesign(12);
    /**
     * Cached views from the holder; a non-null rootLayout with rebindRequired false makes later
     * binds skip the whole setup block.
     */
    public LinearLayout rootLayout;
    public FrameLayout contentLayout;
    /**
     * Starts true so the first bind runs setup; setup sets it false, and nothing in this class
     * sets it back.
     */
    public boolean rebindRequired = true;
    public EventRecyclerView categoryRecyclerView;
    public Pit2ItemAdapter2025 pitAdapter;
    public CornerView scrollBar; // 滚动条
    public CornerView scrollBgBar; // 滚动条底色/背景色
    /**
     * Stays null when the fragment is of another type, and then onPagePause reports no exposure.
     */
    public SaleHomeFragment saleHomeFragment;

    /**
     * The single response is put into the base adapter's list, and SingleLayoutHelper lays it out
     * as one full-width cell.
     */
    public HomePit2PositionAdapter2025(Fragment fragment, BannerManageResponse data) {
        super(fragment.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        addData(data);
        if (fragment instanceof SaleHomeFragment) {
            saleHomeFragment = (SaleHomeFragment) fragment;
        }
    }

    /**
     * Static accessors used by the anonymous scroll listener to reach the current bar views
     * through the outer adapter.
     */
    public static CornerView getScrollBgBar(HomePit2PositionAdapter2025 adapter) {
        return adapter.scrollBgBar;
    }

    public static CornerView getScrollBar(HomePit2PositionAdapter2025 adapter) {
        return adapter.scrollBar;
    }

    /**
     * Only valid after onBindDataForViews has found the recycler view and set its
     * LinearLayoutManager; before that, categoryRecyclerView is null.
     */
    public LinearLayoutManager getCategoryLayoutManager() {
        return (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Marks the card as on screen so that onPageResume and onPagePause act on it.
        attached = true;
        updateVisibleRange();

    }
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_item_item_channel_pit2_position2025;
    }
    /**
     * Together these hold the widest column range seen as visible since the card was attached, not
     * only the current one.
     */
    public int lastVisiblePosition = 0;
    public int firstVisiblePosition = 0;
    public boolean attached = false;

    /**
     * Exposure needs both an attached card and a SaleHomeFragment for the page id; attached is
     * cleared whether or not reporting happened.
     */
    public void onPagePause() {
        if (attached && saleHomeFragment != null){
            Pit2PositionTrace2025.reportPitExposure(saleHomeFragment.getPageId());
            firstVisiblePosition = Math.max(firstVisiblePosition, 0);
            // The stored last position can exceed the top row's length, for example 9 with 7 top
            // items, so it is clamped to 6 before subList, whose end is exclusive.
            lastVisiblePosition = Math.min(pitItemInfo.getFistItem().size() - 1, lastVisiblePosition);
            List<ItemBannerInfo> visibleItems = pitItemInfo.getFistItem()
                    .subList(firstVisiblePosition, lastVisiblePosition+1);
            List<ItemBannerInfo> tempItems = new ArrayList<>(visibleItems);
            // The second row is reported only if it has an element at the first visible column,
            // and its end is clamped to its own length, for example 6 items with a last position
            // of 6 gives an end of 5.
            if (!pitItemInfo.getSecondItem().isEmpty() && firstVisiblePosition<pitItemInfo.getSecondItem().size()) {
                int secondLastPosition = Math.min(pitItemInfo.getSecondItem().size() - 1, lastVisiblePosition);
                visibleItems = pitItemInfo.getSecondItem().subList(firstVisiblePosition, secondLastPosition + 1);
                tempItems.addAll(visibleItems);
            }
            Pit2PositionTrace2025.reportPitItemsExposure(saleHomeFragment.getPageId(), tempItems);
        }
        attached = false;
    }

    public void onPageResume() {
        // After onPagePause clears attached, this does nothing until the card is attached to the
        // window again.
        if (attached ){
            updateVisibleRange();
        }
    }

    public void updateVisibleRange() {
        int lastVisiblePos = getCategoryLayoutManager().findLastVisibleItemPosition();
        int firstVisiblePos = getCategoryLayoutManager().findFirstVisibleItemPosition();
        // Math.max and Math.min only widen the stored range. Because the first position starts at
        // 0, it stays 0 unless the layout manager reports -1 (no position), which onPagePause
        // clamps back.
        lastVisiblePosition = Math.max(lastVisiblePos, lastVisiblePosition);
        firstVisiblePosition = Math.min(firstVisiblePos, firstVisiblePosition);
    }

    /**
     * Rebuilt during setup and read by onPagePause to find the items in the visible range.
     */
    public PitItemInfo pitItemInfo;

    @CatchException
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    @Override
    public void onBindDataForViews(@NotNull ViewHolder holder, BannerManageResponse data, int position) {
        // Setup runs on the first bind only; later binds just reinstall the click listener and
        // padding below.
        if (rootLayout == null || rebindRequired) {
            rootLayout = (LinearLayout) holder.findView(R.id.root_layout);
            contentLayout = (FrameLayout) holder.findView(R.id.rl_content_layout);
            categoryRecyclerView = (EventRecyclerView) holder.findView(R.id.rv_category_view);
            scrollBgBar = (CornerView) holder.findView(R.id.v_scroll_bg_bar);
            scrollBar = (CornerView) holder.findView(R.id.v_scroll_bar);
            scrollBar.setCorner(PhoneUtils.dpToPx(getContext(), 2.0F));
            scrollBgBar.setCorner(PhoneUtils.dpToPx(getContext(), 2.0F));
            rebindRequired = false;
            pitItemInfo = null;
            int size = data.getData().size();
            int lines = 2; //共显示几行数据
            scrollBgBar.setVisibility(View.GONE);
            // Fewer than 6 items give one row. From 6 to 10 items there are two rows without a
            // scroll bar. Above 10 items, the bar and its track are coloured and shown.
            if (size < 6) {
                lines = 1;
            } else if (size > 10) {
                ColorUtils.setBackgroundColor(scrollBgBar, "", "#e6e6e6");
                ColorUtils.setBackgroundColor(scrollBar, "", "#ee2532");
                scrollBgBar.setVisibility(View.VISIBLE);
            }
            List<ItemBannerInfo> firstItem = new ArrayList<>();
            List<ItemBannerInfo> secondItem = new ArrayList<>();
            if (lines == 2) {
                // The first 5 items fill the top row and the next 5 the bottom row, and later
                // items alternate by index parity. With 13 items, the top row holds 0 to 4, 10 and
                // 12, and the bottom row holds 5 to 9 and 11.
                for (int i = 0; i < size; i++) {
                    ItemBannerInfo item = data.getData().get(i);
                    // Records each item's index in the response before the split, since the row
                    // lists no longer reflect that order.
                    item.setIndexPosition(i);
                    if (i < 5) {
                        firstItem.add(item);
                    } else if (i < 10) {
                        secondItem.add(item);
                    } else if (i % 2 == 0) {
                        firstItem.add(item);
                    } else {
                        secondItem.add(item);
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    ItemBannerInfo item = data.getData().get(i);
                    item.setIndexPosition(i);
                    firstItem.add(item);
                }
            }
            pitItemInfo = new PitItemInfo(firstItem, secondItem);
            // A design height of 164 fits two rows and 88 fits one, scaled the same way as the
            // column widths.
            int height = lines == 2 ? 164 : 88; // Item的高度
            int margin = 12;
            ViewModifyUtils.scaleValueWithDesign(margin);
            LinearLayout.LayoutParams item1LP = (LinearLayout.LayoutParams)
                    contentLayout.getLayoutParams();
            item1LP.height = ViewModifyUtils.scaleValueWithDesign(height);
            contentLayout.setLayoutParams(item1LP);

            Drawable cardBg = new ShapeBuilder()
                    .radius(8.0F)
                    .solidColor("#ffffff")
                    .build();
            contentLayout.setBackground(cardBg);
            // The inner adapter is created and attached only once and keeps the PitItemInfo it was
            // built with.
            if (pitAdapter == null) {
                pitAdapter = new Pit2ItemAdapter2025(getContext(), pitItemInfo);
                categoryRecyclerView.setAdapter(pitAdapter);
            }
            // A horizontal LinearLayoutManager is what getCategoryLayoutManager later casts to for
            // visible positions.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            categoryRecyclerView.setLayoutManager(linearLayoutManager);
            int edgeMargin = ViewModifyUtils.scaleValueWithDesign(4);
            int verticalMargin = ViewModifyUtils.scaleValueWithDesign(10);
            FrameLayout.LayoutParams editLayoutParams =
                    (FrameLayout.LayoutParams) categoryRecyclerView.getLayoutParams();
            editLayoutParams.leftMargin = edgeMargin;
            editLayoutParams.topMargin = verticalMargin;
            editLayoutParams.bottomMargin = verticalMargin;
            categoryRecyclerView.setLayoutParams(editLayoutParams);
            pitAdapter.notifyDataSetChanged();
            categoryRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                private int edgePadding = PhoneUtils.dpToPx(getContext(), 10);
                private int scrolledDistance = 0;
                // Estimated content width: each column is 68 design units wide, plus 10 dp of edge
                // padding on each side.
                private int maxScrollDistance = ViewModifyUtils.scaleValueWithDesign(68) * firstItem.size()
                        + edgePadding * 2;
                // -1 means the ratio has not yet been measured; applyScrollOffset uses it to pick
                // the measuring branch.
                private float scaleRatio = -1;

                private float setScaleRatio(float value) {
                    scaleRatio = value;
                    return scaleRatio;
                }

                private int getMaxScrollDistance() {
                    return maxScrollDistance;
                }

                /**
                 * 根据滚动距离,修改X轴上的占位
                 *
                 * @param dx
                 * @return 是否进行了初始化
                 */
                private boolean applyScrollOffset(int dx) {
                    // Widths are read in a posted runnable because the bars may not be measured
                    // yet. Until that runs, each call posts again and its dx is still added.
                    if (scaleRatio == -1) {
                        scrolledDistance += dx;
                        getScrollBar(HomePit2PositionAdapter2025.this).post(new Runnable() {
                            @Override
                            public void run() {
                                // The thumb can travel the track's width minus its own width;
                                // dividing by the content's overflow beyond getScreenWidth maps
                                // scroll pixels to thumb pixels.
                                int viewDistance = getScrollBgBar(HomePit2PositionAdapter2025.this).getWidth()
                                        - getScrollBar(HomePit2PositionAdapter2025.this).getWidth();
                                setScaleRatio((float) (viewDistance) / (getMaxScrollDistance() - getScreenWidth()));
                                //完成初始化
                            }
                        });
                        return true;
                    } else {
                        scrolledDistance += dx;
                        FrameLayout.LayoutParams eventEmptyViewLayoutParams =
                                (FrameLayout.LayoutParams) getScrollBar(HomePit2PositionAdapter2025.this).getLayoutParams();
                        // With a 20 px travel and 400 px of overflow, the ratio is 0.05, so a
                        // total scroll of 400 px moves the thumb 20 px to the track's end.
                        // Negative dx values pull it back.
                        eventEmptyViewLayoutParams.leftMargin = (int) (scrolledDistance * scaleRatio);
                        getScrollBar(HomePit2PositionAdapter2025.this).setLayoutParams(eventEmptyViewLayoutParams);
                        return false;
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    applyScrollOffset(dx);
                }
            });
        }
        // The listener is reinstalled on every bind, including binds that skip setup.
        if (pitAdapter!= null) {
            pitAdapter.setItemClickListener(new Pit2ItemAdapter2025.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, ItemBannerInfo item) {
                    if (item==null) {
                        return;
                    }
                    // Jump type 1 opens a sub web view with the item's tab index appended as a
                    // query parameter and does nothing if the value is empty. Any other type is
                    // passed to MainItemJump.
                    if (item.getJumpType() == 1) {
                        if (!TextUtils.isEmpty(item.getJumpValue())) {
                            String tabParam = "&tabIndex=" + item.getTabIndex();
                            ACTLaunch.getInstance().openSubWebViewWithParam(item.getJumpValue(), tabParam);
                        }
                    } else {
                        MainItemJump.jump(item.getJumpType(), item.getJumpValue());
                    }
                    // Every non-null tap is reported, whichever branch ran, including a type 1 tap
                    // whose jump value was empty.
                    Pit2PositionTrace2025.reportPitItemEvent(item);
                }
            });
        }
        // 底线类型为1时增加底部内边距
        if (data.getBottomLineType() == 1) {
            // Horizontal padding is always applied; bottom line type 1 adds 8 dp below, and any
            // other type sets the bottom to 0 so a reused root loses earlier padding.
            rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, DpUtil.dp2px(8.0F));
        } else {
            rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        }
    }
}
