/*
 * Shows a horizontal strip of secondary filter entries above a 1px bottom divider, and ties each
 * entry to one shared drop-down panel. Filter data comes in through onFilterDataChanged. The first
 * batch is pruned, sorted, sized to the available width and loaded into the adapter; later batches
 * only sync selection state from the ParamsManager picked by filterIndex, until reset allows a
 * rebuild. Entry clicks arrive as radio checks, which write a param after the drop-down closes, or
 * as container clicks, which open or close the drop-down through toggleDropDown and its four
 * DropDownStatue values. Every selection change is reported as a filterSecond event and announced
 * through ISecondaryFilterCallback.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.view.search.bo.FilterBo;
import com.obleto.prirarix.item.view.search.bo.FilterChildBo;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.param.ParamsManager;
import com.obleto.prirarix.item.view.search.widget.dropdown.AbstractDropDownView;
import com.obleto.prirarix.item.view.search.widget.dropdown.FilterDropDownView;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 描述: 二级筛选栏
 */
public class SecondaryFilterView extends FrameLayout implements SecondaryFilterItemView.IClickCallback,
        FilterDropDownView.ISureClickCallback {
    /**
     * Entry whose drop-down was last toggled open; onContainerClick collapses it before switching,
     * and the dismiss listener returns it to its closed state.
     */
    public FilterBo currentBo; // 当前点击的筛选对象
    /**
     * Screen width minus the 7-unit horizontal padding on each side of the list.
     */
    public int availableWidth;    // 筛选栏可用的总width
    public RecyclerView recyclerView; // 列表
    public CommonAdapter<FilterBo> adapter;
    /**
     * Width applied to every row in convert, recomputed only when a new menu is loaded.
     */
    public int itemWidth; // 筛选项的宽度
    /**
     * Stays false after the first load so later data only syncs state; reset sets it back to true.
     */
    public boolean needLoad = true; // 是否需要刷新数据
    public FilterDropDownView dropDownView;
    public ISecondaryFilterCallback filterCallback;
    /**
     * Chooses which ParamsManager, channel code and point id this bar uses, so it must be set
     * through bindDropDownView before params are read.
     */
    public int filterIndex;

    public SecondaryFilterView(Context context) {
        this(context, null);
    }

    public SecondaryFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondaryFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Subtracts 14 design units, matching the 7-unit left and right padding given to the
        // RecyclerView in initViews.
        availableWidth = PhoneUtils.getScreenWidth(context) - ViewModifyUtils.scaleValueWithDesign(14);
        // initViews must run first because it creates recyclerView, which initAdapter then
        // attaches the adapter to.
        initViews(context);
        initAdapter(context);
    }

    private ParamsManager getParamsManager() {
        return FilterPickManager.getInstance().getParamsManager(filterIndex);
    }

    public void setSecondaryFilterCallback(ISecondaryFilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public void bindDropDownView(FilterDropDownView dropDownView, int filterIndex) {
        // Set before the listener below so any later param lookup uses this index.
        this.filterIndex = filterIndex;
        this.dropDownView = dropDownView;
        // Every drop-down dismissal, from a user gesture or from dismiss(), passes through here to
        // reset the current entry's arrow state and run any pending one-shot listener.
        dropDownView.setOnDismissListener(new AbstractDropDownView.OnDismissListener() {
            @Override
            public void onDismiss(AbstractDropDownView dropDownView) {
                // isDismiss is false and the callback is null, so an open entry only returns to
                // NORMAL or CONTENT and restoreIfNotSure is not called; an entry already closed is
                // only redrawn.
                toggleDropDown(currentBo, false, null);
                if(dismissListener!=null){
                    dismissListener.onDismiss(dropDownView);
                    // Cleared after one use so a later dismissal does not repeat the earlier
                    // action.
                    dismissListener = null;
                }

            }
        });
    }
    /**
     * One-shot action set by dismissDropDownView and run after the next dismissal.
     */
    public AbstractDropDownView.OnDismissListener dismissListener;
    // 构建筛选Menu
    public void onFilterDataChanged(int menuIndex, List<FilterBo> filterBoList) {
        // Only menu 0 feeds this bar, and only once per needLoad cycle; if the adapter is not
        // built yet the call falls through to the sync branch.
        if (adapter != null && menuIndex == 0 && needLoad) {
            needLoad = false;
            filterValidItems(filterBoList); // 处理筛选项，过滤无效的筛选项
            setFilterItemWidthByItemCount(filterBoList.size()); // 根据筛选数量计算每个筛选的宽度
            getParamsManager().buildFilterPanelOrders(filterBoList);
            AdapterUtils.replaceItems(adapter, filterBoList);
        } else {
            // Skips syncing when selfClick is set, since the bar that caused the change already
            // shows it.
            if (menuIndex == 0 && !needLoad && !selfClick) {
                syncSelectedState();
            }
        }
    }

    public boolean selfClick = false;

    public void setSelfClick(boolean selfClick) {
        this.selfClick = selfClick;
    }

    /**
     * 同步筛选状态, 筛选滑落和二级筛选的选中状态同步问题
     */
    public void syncSelectedState() {
        // Does nothing until both the picked filter items and the adapter rows exist.
        if (EmptyUtils.isNotEmpty(getParamsManager().getFilterItems()) && AdapterUtils.isNotEmpty(adapter)) {
            // 拿到筛选上选中的项
            for (FilterBo item : getParamsManager().getFilterItems()) {
                // Counts the adapter position of filterBo so only the matching row is redrawn.
                int index = 0;
                // 拿到筛选滑落上的筛选项
                for (FilterBo filterBo : adapter.getDatas()) {
                    // 进行二级筛选滑落和筛选状态同步
                    if (TextUtils.equals(item.getItemName(), filterBo.getItemName())) {
                        // Section-1 entries carry a plain selected flag; other sections carry
                        // child lists shown in a drop-down.
                        if (filterBo.getSection() == 1) {
                            boolean deleteSelectedState = filterBo.isSelected() && !item.isSelected();
                            boolean addSelectedState = !filterBo.isSelected() && item.isSelected();
                            // 选中状态不一致时才更新
                            if (deleteSelectedState || addSelectedState) {
                                filterBo.setSelected(item.isSelected());
                                adapter.notifyItemChanged(index);
                            }
                        } else { // 其他
                            if (EmptyUtils.isNotEmpty(item.getSelectedChildNameList())) {
                                // CONTENT marks an entry that has picked children, NORMAL one
                                // without; both are closed states in toggleDropDown.
                                filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.CONTENT);
                            } else {
                                filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.NORMAL);
                            }

                            // Replaces rather than merges the names, so children unpicked
                            // elsewhere are dropped here too.
                            filterBo.getSelectedChildNameList().clear();
                            for (String name : item.getSelectedChildNameList()) {
                                filterBo.getSelectedChildNameList().add(name);
                            }

                            List<FilterChildBo> selectedChildBoList = new ArrayList<>();
                            for (FilterChildBo selectedChildBo : item.getChildList()) {
                                // Clones each child so later edits in the drop-down do not change
                                // the ParamsManager's copies directly.
                                selectedChildBoList.add(selectedChildBo.cloneSelf());
                            }
                            filterBo.setChilds(selectedChildBoList);
                            adapter.notifyItemChanged(index);
                        }
                        // Names are matched once per picked item; a later row with the same name
                        // is not updated.
                        break;
                    }
                    index++;
                }
            }
        }
    }


    /**
     * 根据筛选项的数量 设置Item的宽度
     */
    private void setFilterItemWidthByItemCount(int size) {
        // For example, with an availableWidth of 1066, one or two entries get 533 each, three get
        // 355 and four get 266; five or more fall back to a fixed 88 design units, so the strip
        // scrolls.
        if (size <= 2) {
            itemWidth = (int) (availableWidth / 2.f);
        } else if (size == 3) {
            itemWidth = (int) (availableWidth / 3.f);
        } else if (size == 4) {
            itemWidth = (int) (availableWidth / 4.f);
        } else {
            itemWidth = ViewModifyUtils.scaleValueWithDesign(10 + 78);
        }
    }


    public final void initAdapter(Context context) {
        adapter = new CommonAdapter<FilterBo>(context, R.layout.yj_item_rv_secondary_filter, new java.util.ArrayList<FilterBo>()) {
            @Override
            public void convert(ViewHolder holder, FilterBo item, int position) {
                // Each bound row is forced to itemWidth, so a width change only shows once rows
                // are rebound.
                ViewModifyUtils.setWidthWithFlags(holder.itemView, itemWidth, false);
                SecondaryFilterItemView filterItemView = (SecondaryFilterItemView) holder.getView(R.id.secondary_filter_item_view);
                if (filterItemView != null) {
                    // Passes the last index so the item view can tell the final entry apart.
                    filterItemView.bindItem(item, getItemCount() - 1, position);
                    filterItemView.setClickCallback(SecondaryFilterView.this);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 根据实际情况过滤无效的筛选项，并按菜单顺序排序
     * * section 不为 1 且没有子菜单
     * * 有一级菜单父类，但没有有效的子菜单
     */
    public final void filterValidItems(List<FilterBo> filterBoList) {
        // Modifies the given list in place; null or empty input is left untouched.
        if (EmptyUtils.isNotEmpty(filterBoList)) {
            // Loops over copies so removing from the real list does not break the iteration.
            for (FilterBo filterBo : new ArrayList<>(filterBoList)) {
                // Section-1 entries are kept even without children.
                if (filterBo.getSection() != 1) {
                    if (EmptyUtils.isEmpty(filterBo.getChildList())) {
                        filterBoList.remove(filterBo);
                    }
                }
            }
            if (EmptyUtils.isNotEmpty(filterBoList)) {
                for (FilterBo filterBo : new ArrayList<>(filterBoList)) {
                    if (filterBo.getSection() != 1) {
                        if (filterBo.getChildList() != null) {
                            for (FilterChildBo filterChildBo : new ArrayList<>(filterBo.getChildList())) {
                                // Children without a name are dropped; the rest inherit the
                                // parent's paramKey so a child selection can be written under the
                                // parent's key.
                                if (TextUtils.isEmpty(filterChildBo.getItemName())) {
                                    filterBo.getChildList().remove(filterChildBo);
                                } else {
                                    filterChildBo.setParamKey(filterBo.getParamKey());
                                }
                            }
                        }
                        // A parent whose children all had empty names is removed too.
                        if (EmptyUtils.isEmpty(filterBo.getChildList())) {
                            filterBoList.remove(filterBo);
                        }
                    }
                }
            }
            // Orders by menuOrder ascending, for example orders 3, 1, 2 become 1, 2, 3;
            // Collections.sort is stable, so equal orders keep their filtered order.
            Collections.sort(filterBoList, new Comparator<FilterBo>() {
                @Override
                public int compare(FilterBo bo1, FilterBo bo2) {
                    if (bo1.getMenuOrder() > bo2.getMenuOrder()) {
                        return 1;
                    } else if (bo1.getMenuOrder() == bo2.getMenuOrder()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    public final void initViews(Context context) {
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line_eeeeee));
        // One pixel tall, full width, pinned to the bottom as the divider.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(line, layoutParams);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        int padding = ViewModifyUtils.scaleValueWithDesign(7);
        recyclerView.setPadding(padding, 0, padding, 0);
        // Lets rows scroll into the padding area instead of being clipped at the 7-unit inset.
        recyclerView.setClipToPadding(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        addView(recyclerView);
    }

    @Override
    public void onRadioChecked(FilterBo filterBo, int position) {
        // The param is written only after the drop-down is gone, or at once if none is shown.
        dismissDropDownView(new AbstractDropDownView.OnDismissListener() {
            @Override
            public void onDismiss(AbstractDropDownView dropDownView) {
                getParamsManager().setParam(filterBo.isSelected(), filterBo.getParamKey(), filterBo.getParamValue());
                // Reports "-1" as the condition for this kind of toggle instead of a display
                // value.
                reportFilterEvent(position, filterBo, "-1");
                if (filterCallback != null) {
                    filterCallback.onSelectionChanged();
                }
            }
        });
    }

    @Override
    public void onContainerClick(final FilterBo bo, final int position) {
        // 未绑定下拉视图时不执行操作
        if (dropDownView == null) return;
        if (currentBo != bo) {
            // Collapses the previously open entry with isDismiss true, which undoes its
            // unconfirmed drop-down edits via restoreIfNotSure; a null currentBo makes this a
            // no-op.
            toggleDropDown(currentBo, true, null); // 收起上一个
        }
        currentBo = bo;
        // A closed entry (NORMAL or CONTENT) moves to its open state and the callback gets true,
        // so the panel is filled and shown below this bar; an open entry moves back to closed and
        // the callback gets false, so the panel is dismissed.
        toggleDropDown(bo, false, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                if (aBoolean) { // 打开当前筛选drop down
                    dropDownView.setFilter(bo, SecondaryFilterView.this);
                    dropDownView.showBelow(SecondaryFilterView.this);
                } else { // 关闭当前筛选drop down
                    dropDownView.dismiss();
                }
            }
        });
        reportSelection(bo, position);
    }

    @Override
    public void onSureClick(int position) {
        // Redraws the entry whose drop-down selection was confirmed, then reports it with its
        // current display value.
        adapter.notifyItemChanged(position);
        reportSelection(adapter.getDatas().get(position), position);
        if (filterCallback != null) {
            filterCallback.onSelectionChanged();
        }
    }

    /**
     * 关闭drop down，关闭后回调传入的监听器
     */
    public void dismissDropDownView(AbstractDropDownView.OnDismissListener dismissListener) {
        // Stored first so the dismiss listener from bindDropDownView can run it once dismissal
        // finishes.
        this.dismissListener = dismissListener;
        if (dropDownView != null && dropDownView.isShown()) {
            dropDownView.dismiss();
        } else {
            // With no visible drop-down the listener runs right away, receiving dropDownView even
            // if it is null.
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(dropDownView);
                this.dismissListener = null;
            }
        }
    }

    /**
     * 二级筛选重置
     */
    public void reset() {
        // Lets the next menu-0 data load rebuild the strip instead of only syncing.
        needLoad = true;
        if(dropDownView!=null){
            dropDownView.clearData();
        }
        AdapterUtils.clearAndNotify(adapter);
        // Clears the params for this filterIndex after the rows are gone.
        getParamsManager().clearAll();
    }

    /**
     * 切换筛选项的下拉状态，有回调时告知是否需要展开drop down
     */
    public final void toggleDropDown(FilterBo filterBo, boolean isDismiss, Consumer<Boolean> updateToBlankCallback) {
        // Stays false in every branch that closes or ignores, and becomes true only when a closed
        // entry is opened with a callback.
        boolean result = false;
        // A null entry only tells the callback false; nothing is redrawn.
        if (filterBo == null) {
            if (updateToBlankCallback != null) {
                try {
                    updateToBlankCallback.accept(result);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return;
        }

        switch (filterBo.getDropDownStatue()) {
            case NORMAL:
                // Without a callback a closed entry is not opened; it is just redrawn.
                if (updateToBlankCallback != null) {
                    result = true;
                    filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.NO_CONTENT_DROP_DOWN);
                }
                break;
            case CONTENT:
                if (updateToBlankCallback != null) {
                    result = true;
                    filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.CONTENT_DROP_DOWN);
                }
                break;
            case NO_CONTENT_DROP_DOWN:
                result = false;
                filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.NORMAL);
                // Only an explicit collapse (isDismiss true, no callback) undoes unconfirmed
                // drop-down edits; the dismiss listener passes false, so it never restores.
                if (updateToBlankCallback == null && isDismiss) {
                    //还原筛选状态
                    dropDownView.restoreIfNotSure();
                }
                break;
            case CONTENT_DROP_DOWN:
                result = false;
                filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.CONTENT);
                if (updateToBlankCallback == null && isDismiss) {
                    //还原筛选状态
                    dropDownView.restoreIfNotSure();
                }
                break;
        }
        if (updateToBlankCallback != null) {
            // Errors thrown by the callback are printed and swallowed, so the row below is still
            // redrawn.
            try {
                updateToBlankCallback.accept(result);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Uses the position stored in the entry, not an adapter lookup.
        adapter.notifyItemChanged(filterBo.getPosition());
    }

    public final void reportSelection(FilterBo bo, int position) {
        if (bo == null) return;
        Map<String, String> displayMap = getParamsManager().getDisplayParams();
        // A missing or empty display value is reported as "-".
        String value = displayMap.get(bo.getParamKey());
        reportFilterEvent(position, bo, TextUtils.isEmpty(value) ? "-" : value);
    }

    public final void reportFilterEvent(int position, FilterBo bo, String value) {
        YjReportEvent.filterSecond().withPageId(PointManager.getSharedInstance().getChannelCode(filterIndex))
                .withPointName(PointManager.getSharedInstance().getFilterPoint().getName())
                .withPointId(PointManager.getSharedInstance().getFilterPoint().idForChannelType(filterIndex))
                .withSearchWord(FilterPickManager.getInstance().getSortValue(filterIndex))
                .withFilterIndex(position + 1)
                .withButtonType(bo.getMenuType())
                .withFilterCondition(value)
                .withLabel(bo.getItemName())
                .putAll(FilterPickManager.getInstance().getExtraParams(filterIndex))
                .send();
    }

    /**
     * Called after a radio toggle or a confirmed drop-down selection has changed the filter state.
     */
    public interface ISecondaryFilterCallback {
        void onSelectionChanged();
    }

    /**
     * Does nothing until a drop-down is bound.
     */
    public void setGoodsTotalCount(String prodCount) {
        if (dropDownView != null) {
            dropDownView.setGoodsTotalCount(prodCount);
        }
    }


}
