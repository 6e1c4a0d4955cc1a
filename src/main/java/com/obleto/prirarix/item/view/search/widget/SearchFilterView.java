/*
 * Filter bar above search results that shows either an "only in stock" switch or a sort/filter
 * panel, and drives a brand view bound from outside. bindSearch is the entry point for each result
 * page: search way 1 takes the switch path through updateFilterVisibility. Other search ways show
 * the sort panel, ask FilterPickManager to show or reset its filters on page 0, and bind brands
 * from the result. onlySeeGoodsState (1 on, 2 off) is shared by the switch listener,
 * setStockSwitchState and getOnlySeeGoodsStatus. filterType selects the channel in
 * FilterPickManager and PointManager, so setFilterType should come before updateSortFilter and
 * before the switch is used. Brand results pass through DefaultBrandCallback, which resizes the
 * brand view before notifying the caller.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.widget.SwitchSmallButton;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.element.kt.FilterLevel;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

/**
 *  搜索品牌filter view
 */
public class SearchFilterView extends FrameLayout implements SwitchSmallButton.OnChangedListener {
    /**
     * “只看有货”LinearLayout
     */
    public LinearLayout onlySeeGoodsLayout;
    /**
     * 是否只看有货按钮
     */
    public SwitchSmallButton stockSwitchButton;
    /**
     * 排序筛选View
     */
    public SearchSortFilterPickView sortFilterView;

    /**
     * 品牌查询View
     */
    public SearchBrandView brandView;

    /**
     * 标识只看有货的状态：1打开，2关闭
     */
    public int onlySeeGoodsState = 2;

    /**
     * 是否是第一次进入搜索流程
     */
    public boolean isFirstSearch = true;

    /**
     * 只看有货状态状态改变监听器
     */
    public SwitchSmallButton.OnChangedListener onlySeeGoodsListener;

    /**
     * Channel key used for FilterPickManager parameters and the PointManager channel code. It is 0
     * until setFilterType is called.
     */
    public int filterType;

    public SearchFilterView(@NonNull Context context) {
        this(context, null);
    }

    public SearchFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.yj_item_act_filter_and_brand, this, true);

        onlySeeGoodsLayout = findViewById(R.id.only_see_goods_ll);
        stockSwitchButton = findViewById(R.id.stock_switch_btn);
        sortFilterView = findViewById(R.id.sort_filter_view);

        // Both the switch row and the sort panel start hidden until bindSearch or
        // updateFilterVisibility decides which one to show.
        onlySeeGoodsLayout.setVisibility(GONE);
        sortFilterView.setVisibility(GONE);

        // Switch toggles arrive in onChanged, which updates onlySeeGoodsState.
        stockSwitchButton.setOnChangedListener(this);

        ViewModifyUtils.setHeightWithFlags(sortFilterView, 40);
    }

    /**
     * 设置筛选View的上边距，悬浮时使其上移显示
     */
    @Deprecated
    private void setSortFilterLayoutTopMargin(boolean willFloating) {
        // The margin is only adjusted while the sort panel is shown.
        if (sortFilterView == null || sortFilterView.getVisibility() != VISIBLE) {
            return;
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) sortFilterView.getLayoutParams();
        if (layoutParams != null) {
            // 按屏幕高度比例计算上移距离（以667为基准）
            int topMargin = (int) (getResources().getDisplayMetrics().heightPixels * 9.5 / 667);
            // A negative top margin pulls the panel up while floating, and 0 puts it back.
            layoutParams.topMargin = willFloating ? -topMargin : 0;
            sortFilterView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 隐藏品牌View，并且恢复默认偏移量
     */
    public final void hideBrandView() {
        // This does nothing if no brand view is bound or it is not shown. The brand is reset
        // before the view is hidden.
        if (brandView == null || !brandView.isBrandShown()) {
            return;
        }
        brandView.resetBrand();
        brandView.setVisibility(GONE);
    }

    /**
     * 恢复默认状态
     */
    public void reset() {
        // Turns the switch state back to off and marks the next page 0 as a first search, so
        // bindSearch calls showFilter again. The bound brand view itself is kept.
        onlySeeGoodsState = 2;
        isFirstSearch = true;

        if (null != sortFilterView) {
            sortFilterView.reset();
        }

        hideBrandView();
    }

    /**
     * 设置Filter以及品牌查询的状态
     *
     * @param stockBtnState stockBtnState为状态值
     * @param searchKey     用于查询品牌
     */
    public final void updateFilterVisibility(int filterType, int stockBtnState,
                                String searchKey, @Nullable SearchBrandView.IBrandCallback callback) {
        // The sort panel is always hidden on the switch path.
        sortFilterView.setVisibility(GONE);

        // States 0 and 2 show the switch synced to the current onlySeeGoodsState. States 1, 3 and
        // 4 hide it. Any other value leaves the row's visibility unchanged.
        switch (stockBtnState) {
            case 0:
                setStockSwitchState();
                onlySeeGoodsLayout.setVisibility(VISIBLE);
                break;
            case 1:
                onlySeeGoodsLayout.setVisibility(GONE);
                break;
            case 2:
                setStockSwitchState();
                onlySeeGoodsLayout.setVisibility(VISIBLE);
                break;

            case 3:
            case 4:
                onlySeeGoodsLayout.setVisibility(GONE);
                break;
        }

        // This tests the parameter, not the field. bindSearch passes its channel here, so brands
        // are loaded only when that value is 1.
        if (filterType == 1) {
            searchBrand(searchKey, callback);
        }
    }

    /**
     * 绑定品牌View
     */
    public final void bindBrandView(SearchBrandView searchBrandView, int filterType) {
        // Only the first non-null brand view is kept, and later views passed in are ignored. The
        // filter type is still pushed to whichever view is kept.
        if (brandView == null) {
            brandView = searchBrandView;
        }
        if (brandView != null) {
            brandView.setFilterType(filterType);
        }
    }

    /**
     * 只看有货switchButton点击改变之后
     */
    @Override
    public void onChanged(boolean checkState) {
        // Maps the switch to 1 (on) or 2 (off). The external listener runs before the tracking
        // event is sent.
        onlySeeGoodsState = checkState ? 1 : 2;

        if (onlySeeGoodsListener != null) {
            onlySeeGoodsListener.onChanged(checkState);
        }

        // The channel code comes from the filterType field, so it follows the last setFilterType
        // call.
        YJReportTrack.trackPageOperationName(PointManager.getSharedInstance().getChannelCode(filterType),
                onlySeeGoodsState == 1 ? "btn_打开看有货" : "btn_关闭看有货");
    }

    /**
     * 检测View可见
     */
    public boolean hasVisibleView() {
        return isVisible(brandView) || isVisible(onlySeeGoodsLayout) || isVisible(sortFilterView);
    }

    /**
     * 商品上方仅看有货按钮的状态
     *
     * @return 1仅看有货按钮打开，2仅看有货按钮关闭
     */
    public String getOnlySeeGoodsStatus() {
        // Returns the string "1" or "2".
        return onlySeeGoodsState + "";
    }

    /**
     * 检测View是否可见
     */
    public final boolean isVisible(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    /**
     * 品牌查询
     *
     * @param keyword  用于品牌的查询
     * @param callback 查询品牌结果之后的回调
     */
    public final void searchBrand(String keyword, @Nullable SearchBrandView.IBrandCallback callback) {
        // With no brand view bound, nothing loads and the callback is never called.
        if (brandView == null) {
            return;
        }
        // The wrapper resizes the brand view before the caller's callback runs.
        brandView.loadBrand(keyword, new DefaultBrandCallback(callback));
    }

    /**
     * 显示SearchSortFilterPickView
     */
    public void updateSortFilter(boolean isClick, FilterLevel level, Consumer<Boolean> dataRequester) {
        if (sortFilterView != null) {
            // Hands the panel the current request parameters stored for this channel in
            // FilterPickManager.
            sortFilterView.applyConditions(FilterPickManager.getInstance().getParamsManager(filterType).getRequestParams(),
                    isClick, level, dataRequester);
        }
    }

    public void setSortFilterViews(View filterSingleBrandTaskView, View filterSearchContentView) {
        if (sortFilterView == null) {
            return;
        }
        sortFilterView.initMaskAnimator(filterSingleBrandTaskView, filterSearchContentView);
    }

    /**
     * 用于设置“只看有货”按钮的初始状态
     */
    public final void setStockSwitchState() {
        if (stockSwitchButton == null) {
            return;
        }
        // The switch is set from the stored state, so it matches after a reset or a rebind.
        stockSwitchButton.setCurrentState(onlySeeGoodsState == 1);
    }

    /**
     * 加载搜索结果时调用，用于显示是否看有货查询和相关条件筛选view
     *
     * @param itemSearch   搜索bo，通过该参数表明控制是否筛选以及相关信息
     * @param pageNo       第一页的pageNo为0
     * @param callback     筛选view回调
     * @param brandFilterCallback  品牌搜索回调
     */
    public void bindSearch(SearchItemBo.ItemSearch itemSearch, int pageNo, String searchKey, SearchBrandView searchBrandView, int searchChannel,
                           @Nullable SearchSortFilterPickView.ISearchCallback callback, @Nullable SearchBrandView.IBrandCallback brandFilterCallback) {
        // If any of these is null, nothing is bound, including the brand view.
        if (sortFilterView == null || onlySeeGoodsLayout == null || itemSearch == null) {
            return;
        }
        // The brand view is bound before either branch so both branches can use it.
        bindBrandView(searchBrandView, searchChannel);

        if (itemSearch.getSearchWay() == 1) {
            updateFilterVisibility(searchChannel, itemSearch.getShowOnlyStockBtn(), searchKey, brandFilterCallback);
        } else {
            // On page 0 of the first search, the filter panel is shown in the order the result
            // gives, and isFirstSearch is cleared. Later page-0 loads reset the controller state
            // instead. Pages after 0 do neither.
            if (pageNo == 0 && isFirstSearch) {
                isFirstSearch = false;
                FilterPickManager.getInstance().showFilter(searchChannel, itemSearch.getFilterPanelOrder());
            } else {
                if (pageNo == 0) {
                    // 每次第一页数据来获取总数时，重置状态
                    FilterPickManager.getInstance().getController(searchChannel).resetState();
                }
            }
            // The total count is shown in the footer for every page on this path.
            FilterPickManager.getInstance().getController(searchChannel).showFooterMessage(itemSearch.getTotalCountStr());

            // On this path the switch row is always hidden and the sort panel is always shown.
            onlySeeGoodsLayout.setVisibility(GONE);

            sortFilterView.setVisibility(VISIBLE);
            sortFilterView.setSearchCallback(callback);

            // 仅queryHandleType为0时绑定品牌，否则隐藏品牌
            if (itemSearch.getQueryHandleType() == 0) {
                if (itemSearch.getShowPopBrandHouseSwitch() == 1) {
                    if (brandView != null) {
                        brandView.bindBrandList(searchKey, itemSearch.getBrandHouseRedisBos(),
                                new DefaultBrandCallback(brandFilterCallback));
                    }
                }
            } else {
                hideBrandView();
            }
        }
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        // Sends the same type to the sort panel so both read the same channel.
        sortFilterView.setFilterType(filterType);
    }

    public void setOnlySeeGoodsListener(SwitchSmallButton.OnChangedListener listener) {
        this.onlySeeGoodsListener = listener;
    }

    // 代理给搜索品牌回调接口
    public class DefaultBrandCallback implements SearchBrandView.IBrandCallback {
        /**
         * May be null, in which case only the resizing happens.
         */
        public SearchBrandView.IBrandCallback callback;

        public DefaultBrandCallback(SearchBrandView.IBrandCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(boolean hasBrand) {
            // With no brand the view becomes INVISIBLE and its height is set to 0, so it takes no
            // space. With brands the height is 83.
            if (brandView != null) {
                brandView.setVisibility(hasBrand ? VISIBLE : INVISIBLE);
                // 品牌未获取到时，设置height=0
                ViewModifyUtils.setHeightWithFlags(brandView, hasBrand ? 83 : 0);
            }
            if (callback != null) {
                callback.onResult(hasBrand);
            }
        }
    }
}
