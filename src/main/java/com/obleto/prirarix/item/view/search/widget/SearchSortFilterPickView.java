/*
 * Drives the search results tab strip of three mutually exclusive sort tabs plus one filter tab,
 * turning taps, popup choices and filter-panel results into condition maps for the host. A tap
 * reaches the host first through ISearchCallback.onTabClick, and tab state changes only when the
 * host invokes the Consumer it is given. Selecting one sort tab force-resets the other two, and
 * each dispatch with a key replaces sortConditions with that single entry. Filter results are
 * compared with filterConditions and, on change, merged with the sort entry by dispatchConditions,
 * which calls the host twice. setFilterType registers this view with FilterPickManager under that
 * type.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.element.MaskAlphaAnimator;
import com.obleto.prirarix.item.view.search.element.kt.FilterLevel;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickController;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.item.widget.popu.SearchSortPopuWindow;
import com.obleto.prirarix.item.widget.popu.SortPopuWindow;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 搜索页排序和筛选
 */
public class SearchSortFilterPickView extends FrameLayout implements View.OnClickListener, SortPopuWindow.SelectedChangeIterface, FilterPickController.IFilterCallback, PopupWindow.OnDismissListener {
    public TextView integratedSortTv;
    public TextView salesVolumeTv;
    public TextView priceTv;
    public TextView filterTv;
    public SearchSortPopuWindow sortPopup;
    public ISearchCallback searchCallback;
    public MaskAlphaAnimator maskAnimator;
    /**
     * Both are color resource ids resolved in setTextColorRes; updateFilterState also compares the
     * filter tab's current text color with the resolved normalColor to tell whether it is already
     * highlighted.
     */
    public final int highlightColor = R.color.text_F10D3B;
    public final int normalColor = R.color.text_333333;
    /**
     * -1 means the price tab is unselected; taps cycle -1 to 2, then between 1 and 2, and only a
     * force reset returns it to -1.
     */
    public int priceOrder = -1;//价格排序，2升序，1降序
    /**
     * Current integrated sort option value, replaced by selectedChange and restored to "1" by
     * reset; it is always sent under the "sumCondition" key.
     */
    public String sortValue = "1";//排序值
    /**
     * Once checked, further taps on the sales tab do nothing until another tab or reset
     * force-clears it.
     */
    public boolean soldNumChecked = false;
    //综合排序是否处于选中状态
    public boolean ascending = true;

    /**
     * Key shared with FilterPickManager and PointManager lookups for callbacks, controllers and
     * report ids.
     */
    public int filterType = 1;

    //[筛选，排序]条件
    public Map<String , String> filterConditions = new HashMap<>();
    /**
     * After a keyed dispatch this holds exactly one entry; reset empties it so dispatchConditions
     * falls back to sumCondition.
     */
    public Map<String , String> sortConditions = new HashMap<>();

    public SearchSortFilterPickView(@NonNull Context context) {
        this(context , null);
    }

    public SearchSortFilterPickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSortFilterPickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context , R.layout.yj_item_view_sort_filter , this);
        // In the layout editor only the inflated layout is kept; popup creation and listener
        // binding are skipped.
        if(isInEditMode())return;
        initViews();
        // Must run before bindListeners, which registers this view on sortPopup.
        initSortPopup();
        bindListeners();
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        // From here on onFilterResult is delivered for this type.
        FilterPickManager.getInstance().setFilterCallback(filterType , this);
    }

    public void setSearchCallback(ISearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * 初始化
     */
    public final void initViews() {
        integratedSortTv = findViewById(R.id.integrated_sort_tv);//综合排序
        salesVolumeTv = findViewById(R.id.sales_volume_tv);//销量
        priceTv = findViewById(R.id.price_tv);//价格
        filterTv = findViewById(R.id.filter_tv);//筛选
    }

    public final void bindListeners() {
        integratedSortTv.setOnClickListener(this);
        salesVolumeTv.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        filterTv.setOnClickListener(this);

        sortPopup.setChangeIterface(this);
        sortPopup.setOnDismissListener(this);
    }

    //排序弹窗
    public final void initSortPopup() {
        sortPopup = new SearchSortPopuWindow(Cxt.getActivity(this));
    }

    @Override
    public void onClick(View v) {
        // Without a host callback taps are ignored; the Boolean passed to the Consumer is not
        // read, only the fact that it was invoked.
        if(searchCallback == null)return;
        searchCallback.onTabClick(v, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                handleTabClick(v);
            }
        });
    }

    //tab点击
    public final void handleTabClick(View v) {
        // Tabs are matched by identity against the views found in initViews.
        if(v == integratedSortTv) {
            toggleIntegratedSort(false);
            reportClick("btn_点击综合排序");
        } else if(v == salesVolumeTv) {
            toggleSalesSort(false);
            reportClick("btn_点击销量");
        } else if(v == priceTv) {
            togglePriceSort(false);
            reportClick("btn_点击价格");
        } else if(v == filterTv) {
            updateFilterState(true);
            reportClick("btn_点击筛选");
        }
    }

    /**
     * 综合排序
     * @param forceReset 是否强制重置
     */
    public final void toggleIntegratedSort(boolean forceReset) {
        // Force reset only unselects and grays the tab; it dispatches nothing, leaving that to the
        // tab being selected.
        if(forceReset) {
            ascending = false;
            setTextColorRes(integratedSortTv, normalColor);
            setTabDrawable(integratedSortTv , R.drawable.ic_descending_gray);
            return;
        }
        // ascending true means the tab is already selected, so a tap opens the option popup
        // instead of dispatching; onDismiss later hides the mask and restores the descending icon.
        if(ascending) {
            if(maskAnimator != null) {
                maskAnimator.updateMask(true);
            }
            setTabDrawable(integratedSortTv , R.drawable.ic_ascending);
            sortPopup.show(this);
        } else {
            // Re-selecting from another tab highlights this tab, clears sales and price, and
            // re-sends the last chosen sortValue.
            resetIntegratedSort();
            toggleSalesSort(true);
            togglePriceSort(true);
            dispatchConditions("sumCondition" , sortValue , FilterLevel.FIRST);
        }
    }

    /**
     * 价格排序（2升序，1降序）
     */
    public final void togglePriceSort(boolean forceReset) {
        // Silent unselect used when another tab or reset takes over.
        if(forceReset) {
            priceOrder = -1;
            setTextColorRes(priceTv , normalColor);
            setTabDrawable(priceTv , R.drawable.ic_price_unchecked);
            return;
        }
        // First selection starts at ascending (2) and clears the other two tabs.
        if(priceOrder == -1) {
            priceOrder = 2;
            setTextColorRes(priceTv , highlightColor);
            toggleSalesSort(true);
            toggleIntegratedSort(true);
            setTabDrawable(priceTv , R.drawable.ic_price_ascending);
        } else if(priceOrder == 2) {
            priceOrder = 1;
            setTabDrawable(priceTv , R.drawable.ic_price_descending);
        } else if(priceOrder == 1) {
            priceOrder = 2;
            setTabDrawable(priceTv , R.drawable.ic_price_ascending);
        }
        // Dispatched on every tap, so alternating taps send "2", "1", "2" under priceOrder.
        dispatchConditions("priceOrder" , String.valueOf(priceOrder) , FilterLevel.FIRST);
    }

    //销量排序
    public final void toggleSalesSort(boolean forceReset) {
        if(forceReset) {
            soldNumChecked = false;
            setTextColorRes(salesVolumeTv , normalColor);
            return;
        }
        if(!soldNumChecked) {
            soldNumChecked = true;
            setTextColorRes(salesVolumeTv , highlightColor);
            togglePriceSort(true);
            toggleIntegratedSort(true);
            // Sales sorting has no direction; the value is always "1".
            dispatchConditions("soldNumOrder" , "1" , FilterLevel.FIRST);
        }
    }

    //综合排序 --> 降序颜色状态变更
    public final void resetIntegratedSort() {
        // Marks the integrated tab selected but leaves its text and sortValue unchanged.
        ascending = true;
        setTextColorRes(integratedSortTv , highlightColor);
        setTabDrawable(integratedSortTv , R.drawable.ic_descending);
    }

    @Override
    public void onDismiss() {
        if(maskAnimator != null) {
            maskAnimator.updateMask(false);
        }
        setTabDrawable(integratedSortTv , R.drawable.ic_descending);
    }

    /**
     * 筛选条件状态切换
     * @param openFilter 是否打开筛选弹窗
     */
    public final void updateFilterState(boolean openFilter) {
        // With no filters the tab is grayed; with filters it is highlighted only when still in the
        // normal color, so repeated calls don't reapply it.
        if(filterConditions.isEmpty()) {//没有筛选内容
            setTextColorRes(filterTv , normalColor);
            setTabDrawable(filterTv , R.drawable.ic_filter_gray);
        } else {
            if(filterTv.getCurrentTextColor() == ContextCompat.getColor(getContext() , normalColor)) {
                setTextColorRes(filterTv , highlightColor);
                setTabDrawable(filterTv , R.drawable.ic_filter);
            }
        }
        if(openFilter) {
            // Only a direct tab tap opens the panel; applyConditions and reset pass false to
            // refresh the look alone.
            FilterPickManager.getInstance().openFilter(getContext() , filterType);
        }
    }

    /**
     * 初始化蒙板
     * @param mask 灰色蒙板
     * @param frameLayout 内容父容器
     */
    public void initMaskAnimator(View mask , View frameLayout) {
        // Optional; toggleIntegratedSort and onDismiss skip the mask while this is null.
        maskAnimator = new MaskAlphaAnimator(frameLayout , mask);
    }

    public final void setTextColorRes(TextView target , int colorRes) {
        try {
            // A color id of 0 or less is ignored, and a failing resource lookup is printed and
            // swallowed instead of thrown.
            if(target != null && colorRes > 0)
                target.setTextColor(ContextCompat.getColor(getContext() , colorRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setTabDrawable(TextView target , @DrawableRes int drawableRes) {
        ViewModifyUtils.setRightDrawableResPadding(target , drawableRes);
    }

    /**
     * 切换综合排序后，更新排序字段并回调通知
     * @param sortBo 排序字段
     */
    @Override
    public void selectedChange(SortPopuWindow.SortBo sortBo) {
        // An empty option name keeps the tab's current text, but the value is dispatched and
        // reported either way.
        sortValue = sortBo.getSortVal();
        if(!TextUtils.isEmpty(sortBo.getSortName()) && integratedSortTv != null) {
            integratedSortTv.setText(sortBo.getSortName());
        }
        //切换综合排序后，更新排序字段并回调通知
        dispatchConditions("sumCondition" , sortValue , FilterLevel.FIRST);
        YjReportEvent.others()
                .withPageId(PointManager.getSharedInstance().getChannelCode(filterType))
                .withPointId(PointManager.getSharedInstance().getExpandSortPoint().idForChannelType(filterType))
                .withPointName(PointManager.getSharedInstance().getExpandSortPoint().getName())
                .withOperationName(sortBo.getReportData())
                .putAll(FilterPickManager.getInstance().getExtraParams(filterType))
                .send();
    }

    /**
     * A non-empty key replaces the sort entry; a null key, as from applyConditions, keeps the
     * existing entry or falls back to sumCondition with the field sortValue. Example: no filters
     * and sort {priceOrder=2} give the host {lookStock=2, priceOrder=2}; filters {k=v} with sort
     * {sumCondition=1} give {k=v, sumCondition=1}.
     */
    public final void dispatchConditions(String sortKey , String sortValue , FilterLevel level) {
        if(searchCallback == null)return;
        if(!TextUtils.isEmpty(sortKey)) {
            sortConditions.clear();
            sortConditions.put(sortKey , sortValue);
        } else {
            if(sortConditions.isEmpty()) {
                sortConditions.put("sumCondition", this.sortValue);
            }
        }
        // Receives the live filterConditions instance, not the merged map, so later clears or puts
        // in this view show through it.
        searchCallback.onFilterChanged(filterConditions , level);
        Map<String , String> conditions = new HashMap<>();
        if(filterConditions.isEmpty()) {
            //没有筛选条件时默认带上lookStock
            conditions.put("lookStock" , "2");
        } else {
            conditions.putAll(filterConditions);
        }
        // Sort entries are added last, so they win over a filter entry with the same key.
        conditions.putAll(sortConditions);
        searchCallback.onSearchConditionsChanged(conditions , level);
    }

    @Override
    public void onFilterResult(Map<String, String> data, boolean isOnfrece) {
        // No callback is passed, so a detected change locks the controller's sections.
        applyConditions(data , isOnfrece , FilterLevel.FIRST , null);
    }

    /**
     * 外部筛选弹窗确认筛选，更新排序状态，通知外部业务改变
     */
    public void applyConditions(Map<String, String> data, boolean isOnfrece, FilterLevel level , Consumer<Boolean> tCallback) {
        // Unchanged conditions without the force flag produce no dispatch and no callback.
        if(isConditionChanged(data , isOnfrece)) {
            if(tCallback != null) {//有回调时交给调用方处理，否则锁定筛选控制器
                try {
                    tCallback.accept(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                FilterPickManager.getInstance().getController(filterType).setSectionsLocked(true);
            }
            // Contents are replaced wholesale; null or empty data leaves no filters, which later
            // adds lookStock.
            if(!filterConditions.isEmpty())
                filterConditions.clear();
            if(data != null && !data.isEmpty())
                filterConditions.putAll(data);
            // A null key keeps the current sort selection while sending the new filters.
            dispatchConditions(null , null , level);
            updateFilterState(false);
        }
    }

    /**
     * 比较筛选条件是否变更
     */
    public final boolean isConditionChanged(Map<String , String> conditions , boolean isOnfrece) {
        // Null input always counts as a change through the size branch; two empty maps count as
        // unchanged. Example: current {a=1}, new {a=2} differ by value; equal size with different
        // keys also differs because get returns null for the missing key.
        boolean isBecameFilled = filterConditions.isEmpty() && conditions != null && !conditions.isEmpty();
        boolean isReset =
                !filterConditions.isEmpty() && conditions != null && conditions.isEmpty()
                        ||
                        !filterConditions.isEmpty() && conditions == null;
        boolean valueChanged = false;
        if(conditions != null && filterConditions.size() == conditions.size()) {
            Iterator<String> it = conditions.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                boolean refresh = !TextUtils.equals(filterConditions.get(key) , conditions.get(key));
                if(refresh) {
                    valueChanged = true;
                    break;
                }
            }
        } else {
            valueChanged = true;
        }
        return isBecameFilled || isReset || valueChanged || isOnfrece;
    }

    /**
     * 重置所有
     */
    public void reset() {
        // Restores view state and controller but sends nothing to the host.
        sortValue = "1";
        if(integratedSortTv != null) {
            integratedSortTv.setText("综合排序");
        }
        if(sortPopup != null) {
            sortPopup.restoreData();
        }
        if(!filterConditions.isEmpty()) {
            filterConditions.clear();
        }
        // With this empty, the next null-key dispatch sends sumCondition=1.
        sortConditions.clear();
        resetIntegratedSort();
        toggleSalesSort(true);
        togglePriceSort(true);
        updateFilterState(false);
        FilterPickManager.getInstance().restoreController(filterType);
    }

    /**
     * Callers must invoke tCallback for the tapped tab's state to change.
     */
    public interface ISortClickCallback {
        /**
         * 统一的点击事件分发出去，用于搜索相关页面的业务统一处理，
         * @param clickView 点击的View
         * @param tCallback 执行业务完毕后一定要通过回调通知内部执行View的点击
         */
        void onTabClick(View clickView, Consumer<Boolean> tCallback);
    }

    public interface ISearchCallback extends ISortClickCallback {

        /**
         * 筛选条件回调
         * @param params 当前的筛选条件
         */
        void onFilterChanged(Map<String, String> params , FilterLevel level);

        /**
         * 点击+ 筛选确定 + 排序后的综合回调
         * @param params 合并后的筛选，排序参数
         * @param level 一级筛选 or 二级筛选
         */
        void onSearchConditionsChanged(Map<String, String> params , FilterLevel level);
    }

    /**
     * Report of a tab tap, sent after the tab's state has been updated.
     */
    public final void reportClick(@NonNull String btnName) {
        YjReportEvent.others()
                .withPageId(PointManager.getSharedInstance().getChannelCode(filterType))
                .withPointId(PointManager.getSharedInstance().getSortFilterPoint().idForChannelType(filterType))
                .withPointName(PointManager.getSharedInstance().getSortFilterPoint().getName())
                .withOperationName(btnName)
                .putAll(FilterPickManager.getInstance().getExtraParams(filterType))
                .send();
    }
}
