/*
 * Renders a list of banner entries as a grid of icon-and-title cells inside a horizontal scroll
 * view: one row for up to five entries, two rows above five, and extra columns you can scroll to
 * once there are more than ten. The first bind, or the first bind after replaceData, caches the
 * child views and numbers the entries. It then derives the visible width, column widths and scroll
 * range, and builds every cell through buildPages and bindCell. Last, it sets the container height
 * and scroll bar and hooks the scroll listener. Scroll callbacks go to onPitScrolled, which turns
 * scrollX into a 0–1 progress that drives the container height and the scroll bar thumb, and which
 * also tracks the current ten-item page and the last exposed index. onPagePause reports page
 * exposure and the entries from exposeStart to exposeEnd. Every design-unit size goes through
 * dpToPx, which scales against pageWidth, so pageWidth must be set before any size is computed.
 */
package com.obleto.prirarix.item.view.main.pit2position2026;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.CornerView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.MainItemJump;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.item.view.main.pit2position2025.Pit2PositionTrace2025;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页第二坑位（2026新版）渲染适配器。
 * <p>
 * 职责：
 * 1) 将运营配置的坑位数据渲染到横向滚动容器中（每行 5 列可视，超过 10 个时列数增加并可横滑）。
 * 2) 根据滚动位置同步更新容器高度与滚动条进度。
 * 3) 上报点击埋点，以及离开页面时的页面曝光和可见位置曝光。
 * <p>
 * 关键实现思路：
 * - 绑定时通过 {@link #buildPages(List)} 一次性创建全部坑位子视图。
 * - 容器高度按实际行数计算，横滑过程中通过 {@link #applyProgress(float)} 按进度插值高度。
 * - 滚动条仅在坑位数量超过 10 个时显示，进度计算基于容器真实 ScrollX。
 * - 埋点避免在无效索引区间上报，防止出现负索引或越界索引。
 */
public class HomePit2PositionAdapter2026 extends AbstractViewAdapter<BannerManageResponse> {

    /** 根布局（主容器）。 */
    public LinearLayout rootLayout;
    /** 内容容器（承载 HSV），高度会随着滚动进度变化。 */
    public FrameLayout contentLayout;
    /** 横向分页滚动容器。 */
    public Pit2PagingHorizontalScrollView2026 scrollView;
    /** HSV 内的可滚动内容容器。 */
    public LinearLayout pagesWrap;
    /** 第一页坑位区域。 */
    public FrameLayout pageOne;
    /** 第一页与第二页之间的间隔视图（绑定时宽度置 0 并隐藏）。 */
    public View pageGap;
    /** 第二页坑位区域（绑定时宽度置 0 并隐藏）。 */
    public FrameLayout pageTwo;
    /** 滚动条背景轨道。 */
    public CornerView scrollBarBg;
    /** 滚动条滑块。 */
    public CornerView scrollBar;
    /** 标记当前是否显示滚动条（总数大于 10 时显示）。 */
    public boolean scrollBarShown;

    /** 标记是否需要重新初始化视图引用（首次绑定或数据替换后为 true）。 */
    public boolean needRebind = true;
    /** 左右边距。 */
    public int horizontalMargin = ViewModifyUtils.scaleValueWithDesign(12);

    /** 进度为 0 时的容器高度（像素）。 */
    public int collapsedHeight;
    /** 进度为 1 时的容器高度（像素）。 */
    public int expandedHeight;

    /** 单列宽度，等于可视宽度的五分之一。 */
    public int columnWidth;

    /** 列步长，绑定时取单列宽度。 */
    public int columnStep;

    /** 坑位区域总宽度，至少为可视宽度。 */
    public int pagesWidth;
    /** 绑定时重置为 0。 */
    public int extraWidth;
    /** 绑定时重置为 0。 */
    public int bottomSpace;
    /** HSV 内坑位在列维度上的数量（含补位列）。 */
    public int columnCount;
    /** HSV（单页）可视宽度（px）。 */
    public int pageWidth;
    /** 可横向滚动的总范围（px），用于进度归一化。 */
    public int scrollRange;
    /** 当前是否存在可横向滚动域。 */
    public boolean scrollable;
    /** 当前滚动所在页码（每页 10 个），用于曝光范围计算。 */
    public int currentPage = 0;

    /** 所有可渲染坑位数据。 */
    public final List<ItemBannerInfo> bannerItems = new ArrayList<>();
    /** 第 10 个之后的坑位数据。 */
    public final List<ItemBannerInfo> extraItems = new ArrayList<>();

    /** 标记 Item 是否已挂载到窗口，决定是否计算与上报曝光。 */
    public boolean attached;
    /** 曝光范围起始索引。 */
    public int exposeStart;
    /** 曝光范围结束索引。 */
    public int exposeEnd;
    /** 是否需要用负的上边距抵消上方的占位间隔。 */
    public boolean hasTopSpace;

    /**
     * 构造首页第二坑位适配器。
     *
     * @param fragment            所在页面 Fragment。
     * @param rootBean            坑位数据。
     * @param hasTopSpacePadding  是否需要抵消上方占位间隔。
     */
    public HomePit2PositionAdapter2026(Fragment fragment,
                                       BannerManageResponse rootBean, boolean hasTopSpacePadding) {
        // The item starts with an empty list and a SingleLayoutHelper, and the one response object
        // is added afterwards; requireContext throws IllegalStateException if the fragment is not
        // attached.
        super(fragment.requireContext(), new ArrayList<>(), new SingleLayoutHelper());
        hasTopSpace = hasTopSpacePadding;
        addData(rootBean);
        // saleHomeFragment stays null for any other fragment type, and onPagePause then reports
        // nothing.
        if (fragment instanceof SaleHomeFragment) {
            saleHomeFragment = (SaleHomeFragment) fragment;
        }
    }

    /**
     * 更新是否需要抵消上方占位间隔。
     */
    public void setHasTopSpace(boolean hasTopSpacePadding) {
        // The new value takes effect on the next bind, where the item's top margin is compared and
        // reapplied.
        hasTopSpace = hasTopSpacePadding;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_item_item_channel_pit2_position2026;
    }

    /**
     * 绑定子视图并完成 2026 主布局与坑位渲染。
     * <p>
     * 主流程：
     * 1) 需要重建时缓存所有视图引用并初始化横向滚动监听。
     * 2) 整理坑位数据并计算列数、宽度与滚动范围。
     * 3) 重建坑位视图，按最终行数计算高度，并联动更新滚动条状态。
     *
     * @param helper    ViewHolder，用于查找布局子节点。
     * @param itemModel 坑位数据。
     * @param position  当前 adapter 位置。
     */
    @CatchException
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindDataForViews(@NotNull ViewHolder helper, BannerManageResponse itemModel, int position) {
        View itemView = helper.itemView;
        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        if (itemParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) itemParams;
            // A negative margin of 8 design units pulls the item up over the space above it; the
            // layout params are written back only when the value changes, so repeated binds do not
            // request layout.
            int topMargin = hasTopSpace ? -ViewModifyUtils.scaleValueWithDesign(8) : 0;
            if (marginParams.topMargin != topMargin) {
                marginParams.topMargin = topMargin;
                itemView.setLayoutParams(marginParams);
            }
        }
        // 首次绑定或数据替换后重新初始化视图引用与布局。
        if (rootLayout == null || needRebind) {
            needRebind = false;
            rootLayout = (LinearLayout) helper.getView(R.id.root_layout);
            contentLayout = (FrameLayout) helper.getView(R.id.fl_content_layout);
            scrollView = (Pit2PagingHorizontalScrollView2026) helper.getView(R.id.hsv_pit2_2026);
            pagesWrap = (LinearLayout) helper.getView(R.id.ll_pages_wrap);
            pageOne = (FrameLayout) helper.getView(R.id.fl_page_one);
            pageGap = helper.getView(R.id.v_pit2_page_gap);
            pageTwo = (FrameLayout) helper.getView(R.id.fl_page_two);
            scrollBarBg = (CornerView) helper.getView(R.id.v_scroll_bg_bar);
            scrollBar = (CornerView) helper.getView(R.id.v_scroll_bar);

            // Null data is treated as an empty list, which gives one row of five invisible
            // placeholder cells.
            List<ItemBannerInfo> list = itemModel.getData() != null ? itemModel.getData() : new ArrayList<>();
            // 为每项写入其在列表中的位置。
            int listSize = list.size();
            // The index is written into the shared entry objects themselves, so it travels with
            // each entry into the click and exposure reports.
            for (int index = 0; index < listSize; index++) {
                ItemBannerInfo itemInfo = list.get(index);
                itemInfo.setIndexPosition(index);
            }
            setItems(list);
            int indent = PhoneUtils.getScreenWidth(getContext());
            int horizontalPadding = horizontalMargin * 2;

            // HSV 可视宽度优先取实测值；初次布局未完成时再退化推算。
            int mHsvVisiblePageWidth = scrollView.getWidth();
            if (mHsvVisiblePageWidth <= 0) {
                mHsvVisiblePageWidth = Math.max(0, indent - horizontalPadding);
            }
            // pageWidth must be assigned before updateScrollBarSize and buildPages, because dpToPx
            // scales every size against it.
            pageWidth = mHsvVisiblePageWidth;
            // 滚动条尺寸依赖 HSV 可视宽度，需更新样式
            updateScrollBarSize();

            // 数据超过 10 个时才可横向滚动。
            scrollable = listSize > 10;
            bottomSpace = 0;
            // Beyond ten entries, each extra column holds two entries (one per row), rounded up:
            // 11 entries give 5 + 1 = 6 columns, 14 give 5 + 2 = 7, and 15 give 5 + 3 = 8.
            columnCount = 5 + (!scrollable ? 0 : ((listSize - 10 + 1) / 2));
            // An integer share of the visible width, at least 1 px: 1008 / 5 = 201.
            columnWidth = Math.max(1, mHsvVisiblePageWidth / 5);
            // 取可视宽度与总列宽的较大值，保证单页时不会因总列宽舍入导致内容被裁切。
            pagesWidth = Math.max(mHsvVisiblePageWidth, totalWidth(columnCount));
            extraWidth = 0;
            // 可滚动范围由内容宽度与可视宽度之差决定。
            scrollRange = !scrollable ? 0 : Math.max(0, pagesWidth - mHsvVisiblePageWidth);
            columnStep = columnWidth;
            layoutPages();
            // Page snapping is turned off, so the scroll view scrolls freely over the whole range.
            scrollView.setPaging(false, 0);
            // Returns the common row height, which is never below dpToPx(59).
            int slotHeight = buildPages(bannerItems);

            // This repeats the items.size() > 5 test in buildPages; bannerItems holds exactly
            // listSize entries at this point.
            int rowCount = listSize > 5 ? 2 : 1;

            // 容器高度包含：各行坑位 + 行间距（仅两行时）+ 上间距 + 下间距。
            collapsedHeight = (slotHeight * rowCount) + (rowCount > 1 ? dpToPx(6) : 0) + dpToPx(8) + dpToPx(rowCount > 1 ? 10 : 8);
            // Both heights are equal, so applyProgress keeps the container at the same height at
            // every scroll position.
            expandedHeight = collapsedHeight;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.height = collapsedHeight;
            contentLayout.setLayoutParams(lp);
            contentLayout.setClipChildren(true);
            contentLayout.setClipToPadding(true);
            // The corner radius is scaled by page width in pixels and then divided back into dp by
            // toDp.
            contentLayout.setBackground(new ShapeBuilder().corner(toDp(8)).solid("#ffffff").build());
            scrollView.setFillViewport(false);
            scrollView.setHorizontalScrollBarEnabled(false);
            currentPage = 0;

            int topM = dpToPx(8);

            // 上间距 8；下间距按行数区分：单行 8，双行 10（均按页宽缩放）。
            int bottomM = dpToPx(rowCount > 1 ? 10 : 8);

            // These margins are the same top and bottom spacing counted into collapsedHeight, so
            // the rows plus gaps fill the container exactly.
            ViewModifyUtils.setMarginsWithFlags(scrollView, 0, topM, 0, bottomM, false);

            // 初始进度为 0。
            applyProgress(0);
            // 根据坑位数量决定滚动条是否显示。
            updateScrollBarVisibility(listSize);
            // Runs each time the views are rebuilt; it replaces the listener and queues a scroll
            // reset.
            bindScrollListener();
        }

        // Runs on every bind: side padding equals the margin, and an 8 dp bottom padding is added
        // only when the bottom line type is 1.
        rootLayout.setPadding(horizontalMargin, 0, horizontalMargin, itemModel.getBottomLineType() == 1 ? DpUtil.dp2px(8.0F) : 0);
    }

    // ------------------ 事件与滚动同步 ------------------

    /**
     * 处理 HSV 横向滚动时的实时同步逻辑。
     * <p>
     * 同步处理包含：
     * 1) 根据滚动距离计算进度并驱动高度与滚动条更新。
     * 2) 更新当前页码，用于曝光范围计算。
     */
    private void onPitScrolled(int dx, int scrollY, int oldScrollX, int oldScrollY) {
        // The listener passes the current scrollX in the first argument, not a delta, so dx is an
        // absolute position.
        float progress = calcScrollProgress(dx);
        applyProgress(progress);
        postScrollBarProgress(progress);
        // Ten entries per page: 14 entries give (14 − 1) / 10 = 1, so the last page index is 1.
        int maxPageIndex = bannerItems.isEmpty() ? 0 : ((bannerItems.size() - 1) / 10);
        if (!scrollable || pageWidth <= 0) {
            currentPage = 0;
            return;
        }
        // Being within 1 px of the end counts as the last page, so rounding in the scroll position
        // cannot keep the final entries from being counted as seen.
        if (dx >= scrollRange - 1) {
            currentPage = maxPageIndex;
            updateLastVisibleIndex();
            return;
        }
        // The page index comes from rounding scrollX / pageWidth, e.g. 200 / 1008 rounds to 0, and
        // is then clamped to 0..maxPageIndex.
        int pageIndex = Math.round((float) dx / pageWidth);
        currentPage = Math.max(0, Math.min(maxPageIndex, pageIndex));
        updateLastVisibleIndex();
    }

    /**
     * 重置 HSV 位置与所有进度显示。
     */
    private void resetScroll() {
        // scrollTo fires onScrollChanged only if the position actually changes, so progress is
        // also pushed explicitly below.
        scrollView.scrollTo(0, 0);
        currentPage = 0;
        applyProgress(0);
        postScrollBarProgress(0);
    }

    /**
     * 替换坑位数据。
     * <p>
     * 这里显式重置 `needRebind=true`，使下一次绑定触发视图引用重新初始化。
     *
     * @param responseBean 新的坑位数据。
     * @param responsePos  替换的位置。
     * @param isLocatePos  透传给父类的标记。
     */
    @Nullable
    @Override
    public BannerManageResponse replaceData(BannerManageResponse responseBean, int responsePos, boolean isLocatePos) {
        // The flag is set before delegating, so the next bind rebuilds views and cells from the
        // new data.
        needRebind = true;
        BannerManageResponse newData = super.replaceData(responseBean, responsePos, isLocatePos);
        return newData;
    }

    /**
     * 根据 ScrollX 计算当前滚动进度（0-1）。
     *
     * @param scrollX 横向滚动位置（像素）。
     * @return 当前进度值，已约束在 `[0,1]` 区间内。
     */
    public final float calcScrollProgress(int scrollX) {
        // A grid that cannot scroll always reports 0, which keeps the thumb at the left end.
        if (!scrollable || scrollRange <= 0) {
            return 0f;
        }
        // The ratio is clamped to 0–1, e.g. 201 / 403 ≈ 0.499, and an overscroll past the range
        // reads as 1.
        return Math.max(0f, Math.min(1f, (float) scrollX / scrollRange));
    }

    /**
     * 依据当前进度同步内容区域的高度。
     * <p>
     * 在 {@link #collapsedHeight} 与 {@link #expandedHeight} 之间线性插值。
     *
     * @param progress 进度值，范围 `[0,1]`。
     */
    public final void applyProgress(float progress) {
        if (contentLayout == null) {
            return;
        }
        float safeProgress = Math.max(0f, Math.min(1f, progress));
        // Adding 0.5 before the int cast rounds to the nearest pixel, since heights are
        // non-negative.
        int targetH = (int) (collapsedHeight + (expandedHeight - collapsedHeight) * safeProgress + 0.5f);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Height is changed only when the container sits in a LinearLayout; otherwise the call
        // does nothing.
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams root = (LinearLayout.LayoutParams) layoutParams;
        // Layout params are reassigned only when the height differs, to avoid a layout request on
        // every scroll frame.
        if (root.height != targetH) {
            root.height = targetH;
            contentLayout.setLayoutParams(root);
        }
    }

    /**
     * 把进度投递到滑块的消息队列中更新滚动条位置。
     *
     * @param progress 当前滚动进度。
     */
    public final void postScrollBarProgress(float progress) {
        // Does nothing while the scroll bar is hidden (ten or fewer entries) or before the views
        // are cached.
        if (!scrollBarShown || scrollBar == null || scrollBarBg == null) {
            return;
        }
        float safeProgress = Math.max(0f, Math.min(1f, progress));
        // Posting defers the update until the thumb's queued work runs, by which point both bar
        // widths have been measured; the clamped progress is captured for that later run.
        scrollBar.post(() -> updateScrollBar(safeProgress));
    }

    /**
     * 根据轨道与滑块宽度差更新滚动条滑块的 `leftMargin`。
     * <p>
     * 滚动条整体是否可见由 {@link #updateScrollBarVisibility(int)} 控制。
     *
     * @param progress 滚动进度。
     */
    private void updateScrollBar(float progress) {
        // Thumb travel is the track width minus the thumb width; with pageWidth 1008 that is 75 −
        // 40 = 35 px, so progress 0.5 gives leftMargin (int)(17.5 + 0.5) = 18.
        int perScrollBarTrack = scrollBarBg.getWidth() - scrollBar.getWidth();
        // Widths are 0 before layout, and then the thumb is left where it is.
        if (perScrollBarTrack <= 0) {
            return;
        }
        ViewGroup.LayoutParams sp = scrollBar.getLayoutParams();
        if (!(sp instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sp;
        lp.leftMargin = (int) ((perScrollBarTrack * progress) + 0.5f);
        scrollBar.setLayoutParams(lp);
    }

    /**
     * ViewHolder 挂载到窗口时标记可见，并更新曝光范围。
     *
     * @param holder 已挂载到窗口的 ViewHolder。
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Marks the item visible and extends exposeEnd to the end of the current page.
        attached = true;
        updateLastVisibleIndex();
    }

    /**
     * 页面暂停时上报页面曝光和可见位置曝光。
     */
    public void onPagePause() {
        // Reports only when the item is attached, has entries and sits in a SaleHomeFragment; both
        // indices are clamped first, so a list that shrank cannot give an out-of-range sublist.
        if (attached && !bannerItems.isEmpty() && saleHomeFragment != null) {
            Pit2PositionTrace2025.reportPitExposure(saleHomeFragment.getPageId());
            exposeStart = Math.max(exposeStart, 0);
            exposeEnd = Math.min(bannerItems.size() - 1, exposeEnd);
            if (exposeStart <= exposeEnd) {
                // The sublist is copied because subList is a view backed by bannerItems, which
                // setItems clears on the next rebuild.
                ArrayList<ItemBannerInfo> items = new ArrayList<>(bannerItems.subList(exposeStart, exposeEnd + 1));
                Pit2PositionTrace2025.reportPitItemsExposure(saleHomeFragment.getPageId(), items);
            }
        }
        // attached is cleared on every pause, so onPageResume does nothing until the holder is
        // attached to the window again.
        attached = false;
    }

    public void onPageResume(){
        // Only an attached item extends its exposure range on resume.
        if (attached) {
            updateLastVisibleIndex();
        }
    }

    // ------------------ 构建与绑定 ------------------

    /**
     * 绑定单个 Item 的数据与视觉信息。
     * <p>
     * 尺寸先按设计值换算为像素，再以 PX 级赋值，避免不同密度下出现布局误差。
     *
     * @param item     坑位视图。
     * @param itemInfo 坑位数据。
     * @return 当前 Item 所需高度（像素）。
     */
    public final int bindCell(View item, ItemBannerInfo itemInfo) {
        View root         = item.findViewById(R.id.btn_cell_layout);
        ImageView iv      = item.findViewById(R.id.iv_icon);
        TextView tag      = item.findViewById(R.id.lable_txt);
        TextView title    = item.findViewById(R.id.tv_title);
        // Icon, gap and title minimum are scaled by page width: with 1008 px these are 115, 6 and
        // 49 px.
        int iconDp        = dpToPx(40);
        int titleGapDp    = dpToPx(2);
        int titleMinDp    = dpToPx(17);
        ViewModifyUtils.setLayoutSize(iv, iconDp, iconDp, false);
        ViewModifyUtils.setTopMarginWithFlags(title, titleGapDp, false);
        // Sizes are given in pixels, so the already-scaled value is not converted again by the
        // system font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12f));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10f));
        tag.setPadding(dpToPx(4), 0, dpToPx(4), dpToPx(1));
        // An empty or null tag hides the label (GONE) instead of leaving an empty badge.
        if (StringUtils.isNullOrEmpty(itemInfo.getTag())) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setText(itemInfo.getTag());
            tag.setVisibility(View.VISIBLE);
        }
        // A null title is shown as an empty string.
        title.setText(itemInfo.getTitle() == null ? "" : "" + itemInfo.getTitle());

        // 标题高度取最小高度与行高的较大值，再据此计算 Item 高度。
        int titleHeightPx = Math.max(titleMinDp, title.getLineHeight());
        ViewGroup.LayoutParams titleParams = title.getLayoutParams();
        titleParams.height = titleHeightPx;
        title.setLayoutParams(titleParams);

        // Cell height is icon + gap + title, e.g. 115 + 6 + 49 = 170 px, and this is the value
        // buildPages compares across cells.
        int cellHeightPx = iconDp + titleGapDp + titleHeightPx;
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        rootParams.height = cellHeightPx;
        root.setLayoutParams(rootParams);
        ImageLoaderUtils.loadImg("" + itemInfo.getImg(), iv, R.drawable.ic_banner_bitmap);
        return cellHeightPx;
    }

    /**
     * 保存全部坑位数据，并拆出第 10 个之后的数据。
     */
    public final void setItems(List<ItemBannerInfo> value) {
        // Both lists are cleared first, so rebinding with fewer entries leaves nothing behind from
        // the old data.
        bannerItems.clear();
        extraItems.clear();
        bannerItems.addAll(value);
        if (value.size() > 10) {
            // extraItems takes entries from index 10 on, i.e. the 11th entry onward.
            extraItems.addAll(value.subList(10, value.size()));
        }
    }

    /**
     * 根据坑位数量决定是否显示滚动条。
     * <p>
     * 仅当数量超过 10 个时显示滚动条。
     *
     * @param itemCount 坑位数量。
     */
    public final void updateScrollBarVisibility(int itemCount) {
        if (scrollBarBg == null || scrollBar == null) {
            return;
        }
        // The bar is hidden and the flag cleared first, so a data set with ten or fewer entries
        // hides a bar that a previous data set showed.
        scrollBarBg.setVisibility(View.GONE);
        scrollBarShown = false;
        if (itemCount > 10) {
            scrollBarBg.setBackground(new ShapeBuilder().shape(0).corner(toDp(1)).solid("#e6e6e6").build());
            scrollBar.setBackground(new ShapeBuilder().shape(0).corner(toDp(1)).solid("#ee2532").build());
            scrollBarBg.setVisibility(View.VISIBLE);
            scrollBarShown = true;
        }
    }

    /**
     * 更新滚动条尺寸（根据 HSV 可视宽度动态计算）。
     */
    public final void updateScrollBarSize() {
        if (scrollBarBg == null || scrollBar == null) {
            return;
        }
        ViewGroup.LayoutParams bgParams = scrollBarBg.getLayoutParams();
        if (bgParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgParams;
            // The track is 26 × 2 design units and the thumb 14 × 2; their width difference is the
            // travel used by updateScrollBar.
            lp.width = dpToPx(26);
            lp.height = dpToPx(2);
            lp.bottomMargin = dpToPx(4);
            scrollBarBg.setLayoutParams(lp);
        }
        ViewGroup.LayoutParams sp = scrollBar.getLayoutParams();
        if (sp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sp;
            lp.width = dpToPx(14);
            lp.height = dpToPx(2);
            scrollBar.setLayoutParams(lp);
        }
    }

    /**
     * 绑定 HSV 横向滚动变化回调，并在下一帧重置滚动位置。
     */
    public final void bindScrollListener() {
        // Each call replaces the previous listener, so rebuilding does not stack callbacks.
        scrollView.setOnPitScrollChangedListener(this::onPitScrolled);
        // Posting lets the reset run after the new content has been laid out, bringing the
        // position and progress back to 0.
        scrollView.post(this::resetScroll);
    }


    /**
     * 根据坑位区域总宽度设置各区块的宽度。
     */
    public final void layoutPages() {
        // Needs the cached views, so it only does work after the rebind block has cached them.
        if (pagesWrap == null || pageOne == null || pageTwo == null) {
            return;
        }
        int contentWidth = pagesWidth;

        // HSV 内容容器与坑位区域同宽，保证 scrollRange 与真实坑位区域匹配。
        ViewGroup.LayoutParams contentParams = pagesWrap.getLayoutParams();
        // The content container is exactly pagesWidth wide, so the scroll view's real scroll
        // extent equals pagesWidth minus the visible width, matching scrollRange.
        contentParams.width = contentWidth;
        pagesWrap.setLayoutParams(contentParams);
        // 第一页占满坑位区宽度。
        LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) pageOne.getLayoutParams();
        firstParams.width = contentWidth;
        pageOne.setLayoutParams(firstParams);
        // 间隔视图不占位并隐藏。
        if (pageGap != null) {
            // The gap and the second page are collapsed to zero width and hidden, so only the
            // first page area holds cells.
            LinearLayout.LayoutParams gapParams = (LinearLayout.LayoutParams) pageGap.getLayoutParams();
            gapParams.width = 0;
            pageGap.setLayoutParams(gapParams);
            pageGap.setVisibility(View.GONE);
        }
        // 第二页不占位并隐藏。
        LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) pageTwo.getLayoutParams();
        secondParams.width = 0;
        pageTwo.setLayoutParams(secondParams);
        pageTwo.setVisibility(View.GONE);
    }

    /**
     * 在第一页区域内按行创建全部坑位子视图。
     * <p>
     * 每个有数据的坑位通过 {@link #bindCell(View, ItemBannerInfo)} 绑定内容，无数据的补位设为不可见。
     *
     * @param items 全量 item 数据。
     * @return 统一后的单行高度（像素）。
     */
    public final int buildPages(List<ItemBannerInfo> items) {
        // Old cells are removed first, so a rebuild never duplicates cells.
        pageOne.removeAllViews();
        LinearLayout pageOneRoot = new LinearLayout(getContext());
        pageOneRoot.setOrientation(LinearLayout.VERTICAL);
        pageOneRoot.setPadding(0, 0, 0, 0);
        pageOne.addView(pageOneRoot, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        LinearLayout pageOneRow1 = new LinearLayout(getContext());
        pageOneRow1.setOrientation(LinearLayout.HORIZONTAL);
        // Cells are added with fixed pixel widths and no weight, so the weight sum does not size
        // them.
        pageOneRow1.setWeightSum(columnCount);
        LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        pageOneRoot.addView(pageOneRow1, row1Params);

        LinearLayout pageOneRow2 = null;
        // A second row exists only with more than five entries.
        if (items.size() > 5) {
            pageOneRow2 = new LinearLayout(getContext());
            pageOneRow2.setOrientation(LinearLayout.HORIZONTAL);
            pageOneRow2.setWeightSum(columnCount);
            LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            row2Params.topMargin = dpToPx(6);
            pageOneRoot.addView(pageOneRow2, row2Params);
        }

        // Starts at 59 design units, so rows never shrink below that even when every cell is
        // smaller.
        int unifiedHeight = dpToPx(59);
        int rowCount = pageOneRow2 == null ? 1 : 2;
        for (int row = 0; row < rowCount; row++) {
            ViewGroup container = row == 0 ? pageOneRow1 : pageOneRow2;
            for (int i = 0; i < columnCount; i++) {
                int pageIndex = i / 5;
                int colInPage = i % 5;
                // 前 5 列按行优先排列，之后的列按列优先排列。
                int colIndex = pageIndex == 0 ? row * 5 + colInPage : colInPage * 2 + row;
                View cellView = LayoutInflater.from(getContext()).inflate(R.layout.yj_item_pit2_position_2026_cell, container, false);
                int childHeight = dpToPx(59);
                // Each group of five columns covers ten entries, so column i maps to entry
                // pageIndex×10 + colIndex.
                int realItemIndex = pageIndex * 10 + colIndex;
                if (realItemIndex < items.size()) {
                    ItemBannerInfo itemInfo = items.get(realItemIndex);
                    childHeight = bindCell(cellView, itemInfo);
                    cellView.setOnClickListener(v -> onItemClick(itemInfo, v));
                } else {
                    // Placeholder cells are made INVISIBLE rather than GONE, so they keep their
                    // width and the grid stays aligned.
                    cellView.setVisibility(View.INVISIBLE);
                }
                unifiedHeight = Math.max(unifiedHeight, childHeight);
                // The width comes from cellWidth(i); the height is provisional and is replaced
                // once the common height is known.
                container.addView(cellView, new LinearLayout.LayoutParams(cellWidth(i), childHeight));
            }
        }

        // Both rows and every cell are then forced to the tallest height found, so rows and cells
        // line up.
        row1Params.height = unifiedHeight;
        pageOneRow1.setLayoutParams(row1Params);
        if (pageOneRow2 != null) {
            ViewGroup.LayoutParams row2Result = pageOneRow2.getLayoutParams();
            row2Result.height = unifiedHeight;
            pageOneRow2.setLayoutParams(row2Result);
        }

        for (int i = 0; i < pageOneRow1.getChildCount(); i++) {
            View child = pageOneRow1.getChildAt(i);
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            childParams.height = unifiedHeight;
            child.setLayoutParams(childParams);
        }
        if (pageOneRow2 != null) {
            for (int i = 0; i < pageOneRow2.getChildCount(); i++) {
                View child = pageOneRow2.getChildAt(i);
                ViewGroup.LayoutParams childParams = child.getLayoutParams();
                childParams.height = unifiedHeight;
                child.setLayoutParams(childParams);
            }
        }

        return unifiedHeight;
    }

    // ------------------ 几何与像素换算 ------------------

    /**
     * 计算指定列所占的像素宽度。
     * <p>
     * 宽度按相邻列起点之差计算，使 5 列宽度之和正好等于可视宽度。
     *
     * @param col 列索引。
     * @return 列宽像素值，最少为 1px。
     */
    public final int cellWidth(int col) {
        // Only the position within its five-column group matters: for pageWidth 1008 the widths
        // are 201, 202, 201, 202, 202, which add up to exactly 1008.
        int safeCol = Math.max(0, col);
        int colInPage = safeCol % 5;
        int left = pageWidth * colInPage / 5;
        int right = pageWidth * (colInPage + 1) / 5;
        return Math.max(1, right - left);
    }

    /**
     * 计算指定列起点位置相对于整个坑位区域的偏移。
     * <p>
     * 偏移为“前面完整页的宽度 + 页内列偏移”。
     *
     * @param col 列索引（不分页）。
     * @return 当前列左边缘的 `offset`（像素值）。
     */
    public final int totalWidth(int col) {
        // Offset of column col's left edge: full groups of five count as whole page widths, e.g.
        // col 7 with pageWidth 1008 gives 1008 + 403 = 1411.
        int safeCol = Math.max(0, col);
        int pageIndex = safeCol / 5;
        int colInPage = safeCol % 5;
        int sectionLeft = pageWidth * colInPage / 5;
        // 需要把 pageIndex 前面的完整页面也累计进去。
        return (pageIndex * pageWidth) + sectionLeft;
    }

    /** 设计值换算后的像素再按屏幕密度转回 dp。 */
    public final float toDp(float dp) {
        // Scales the design value to pixels, then divides by screen density, e.g. 8 → 23 px / 3.0
        // ≈ 7.67.
        return dpToPx(dp) / getContext().getResources().getDisplayMetrics().density;
    }

    /** 设计值转像素：可视宽度已知时按 351 的设计宽度等比缩放，否则交给 ViewModifyUtils 换算。 */
    public final int dpToPx(float dp) {
        // Before pageWidth is known, conversion falls back to ViewModifyUtils with the value
        // rounded to an integer.
        if (pageWidth <= 0) {
            return ViewModifyUtils.scaleValueWithDesign(Math.round(dp));
        }
        // Scales against a design width of 351 and returns at least 1 px, e.g. 1008 × 12 / 351 ≈
        // 34.46 → 34.
        return Math.max(1, Math.round(pageWidth * dp / 351));
    }

    /**
     * 执行坑位点击跳转并上报点击埋点。
     * <p>
     * 跳转目标为：
     * 1) 跳转类型为 1：jumpValue 非空时拼接 tabIndex 参数后打开。
     * 2) 其他类型：通过 {@link MainItemJump#jump(int, String)} 处理。
     *
     * @param item 当前被点击坑位数据。
     */
    public final void handleJump(ItemBannerInfo item) {
        // A null entry is ignored and produces no click report.
        if (item == null) {
            return;
        }
        // Type 1 opens a sub web view with a tabIndex parameter appended; an empty jump value
        // opens nothing, but the click is still reported below.
        if (item.getJumpType() == 1) {
            if (!TextUtils.isEmpty(item.getJumpValue())) {
                String paramsUrl = "&tabIndex=" + item.getTabIndex();
                ACTLaunch.getInstance().openSubWebViewWithParam(item.getJumpValue(), paramsUrl);
            }
        } else {
            // Every other jump type, including unknown ones, goes to MainItemJump together with
            // the raw value.
            MainItemJump.jump(item.getJumpType(), item.getJumpValue());
        }
        // The click is reported after the jump attempt, for every non-null entry.
        Pit2PositionTrace2025.reportPitItemEvent(item);
    }

    public SaleHomeFragment saleHomeFragment;

    /**
     * Item 点击入口。
     *
     * @param item 当前点击数据。
     * @param view 点击 View。
     */
    private void onItemClick(ItemBannerInfo item, View view) {
        handleJump(item);
    }

    /**
     * 按当前页码更新曝光范围的结束索引。
     */
    public final void updateLastVisibleIndex() {
        if (bannerItems.isEmpty()) {
            return;
        }
        int pageIndex = currentPage;
        int maxVisibleIndex = bannerItems.size();
        if (maxVisibleIndex == 0) {
            return;
        }
        // 每页 10 个，取当前页最后一个索引并收敛到最后一个有效索引。
        int candidateIndex = Math.min(pageIndex * 10 + 10 - 1, maxVisibleIndex - 1);
        // exposeEnd only grows, so scrolling back to an earlier page keeps the entries already
        // seen in the reported range.
        exposeEnd = Math.max(exposeEnd, candidateIndex);
    }
}
