/*
 * Presents one filter group as a two-column grid of checkbox rows inside a layout that has a
 * footer with reset and confirm buttons. setFilter shows the group's live children and snapshots
 * cloned children plus the selected names, so that dismissing without confirmation can roll back
 * through restoreSelections. Row taps toggle selection, clearing the other rows in single-select
 * mode, and user checked changes write the choice into the ParamsManager obtained from
 * FilterPickManager for filterType, then ask the footer for a goods count. Reset clears every row
 * and parameter. Confirm records the group's status, calls the sure callback and dismisses, while
 * the resetting, restoring and sureClicked flags coordinate these paths.
 */
package com.obleto.prirarix.item.view.search.widget.dropdown;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.view.search.bo.FilterBo;
import com.obleto.prirarix.item.view.search.bo.FilterChildBo;
import com.obleto.prirarix.item.view.search.param.ParamsManager;
import com.obleto.prirarix.item.view.search.widget.FilterFooterView;
import com.obleto.prirarix.item.view.search.widget.SecondaryFilterItemView;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.item.view.search.widget.filter.IAttributeView;

import java.util.ArrayList;
import java.util.List;

public class FilterDropDownView extends AbstractDropDownView<FilterChildBo> {

    /**
     * Found in initChildViews; its reset and confirm clicks come back to this view's onClick.
     */
    public FilterFooterView footerView;
    public FilterBo filterBo;
    /**
     * Copied from the FilterBo in setFilter. It chooses between single and multi-value parameters
     * and decides whether tapping one row clears the others.
     */
    public boolean multipleSelection = false;
    /**
     * resetting and restoring mark bulk updates, so applyItemChecked skips per-row count requests
     * and each bulk method sends a single request at its end.
     */
    public boolean resetting = false;
    public boolean restoring = false;
    /**
     * Set on confirm and consumed by restoreIfNotSure, which clears it after every dismiss.
     */
    public boolean sureClicked = false;
    public ISureClickCallback sureCallback;
    /**
     * selectedNames and childList form the snapshot taken in setFilter; childList holds clones, so
     * toggling the live rows leaves it unchanged.
     */
    public List<String> selectedNames;
    public List<FilterChildBo> childList;
    /**
     * Assigned only after the base constructor returns, so it is 0 inside the overrides called
     * during construction.
     */
    public int filterType;

    public FilterDropDownView(Context context, int filterType) {
        super(context);
        this.filterType = filterType;
    }

    /**
     * Looked up on every call rather than cached.
     */
    private ParamsManager getParamsManager() {
        return FilterPickManager.getInstance().getParamsManager(filterType);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.yj_item_popwin_search_filter;
    }

    /**
     * Transparent pill with corner radius 17 that gains a thin outline when checked.
     */
    public Drawable getItemBackgroundDrawable() {
        return SelectorBuilder
                .normal(new ShapeBuilder().solidColor(R.color.transparent).cornerRadius(17f))
                .checked(new ShapeBuilder().solidColor(R.color.transparent).stroke(R.color.bg_3FF10D3B, 0.5f).cornerRadius(17f))
                .build();
    }

    public ColorStateList getItemTextColorStateList() {
        return ColorStateListBuilder
                .normal(R.color.text_333333)
                .checked(R.color.text_F10D3B)
                .build();
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.yj_item_rv_search_filter;
    }

    /**
     * footerView is assumed non-null here; footer buttons are checked first, and everything else
     * falls through to the mask and row handling.
     */
    @Override
    public void onClick(View view) {
        if ( footerView.isResetButton(view) ){
            resetSelections();
        } else if ( footerView.isSureContainer(view) ){
            onSureClicked();
        } else {
            super.onClick(view);
        }
    }

    /**
     * The group status becomes CONTENT when any name is selected and NORMAL when none is. dismiss
     * runs even without a callback, and the set flag makes that dismiss skip the rollback.
     */
    public final void onSureClicked() {
        sureClicked = true;
        if ( sureCallback != null && filterBo != null ){
            if ( EmptyUtils.isNotEmpty(filterBo.getSelectedChildNameList()) ){
                filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.CONTENT);
            } else {
                filterBo.setDropDownStatue(SecondaryFilterItemView.DropDownStatue.NORMAL);
            }
            sureCallback.onSureClick(filterBo.getPosition());
        }
        dismiss();
    }

    /**
     * Example in single-select mode with A selected and B tapped: B's name is added, A is
     * deselected, its name is removed and its row refreshed, and finally B takes the checkbox
     * state. Other rows are matched by identity.
     */
    public final void toggleItem(CheckBox checkBox, FilterChildBo data, int position) {
        if ( !multipleSelection ){
            // 重置之前选中的项目
            updateSelectedName(checkBox.isChecked(), data.getItemName());
            if ( getListData() != null ){
                int i = 0;
                for (FilterChildBo childBo : getListData()) {
                    if ( childBo != data ){
                        if ( childBo.isSelected() ){
                            updateSelectedName(false, childBo.getItemName());
                            childBo.setSelected(false);
                            AdapterUtils.notifyItemChanged(adapter, i);
                        }
                    }
                    i++;
                }
            }
        }

        data.setSelected(checkBox.isChecked());
        AdapterUtils.notifyItemChanged(adapter, position);
    }

    /**
     * 重置项目选择状态
     */
    public void resetSelections() {
        // Every selected row is cleared and its parameter removed, then the name list and
        // multi-value parameters are cleared and one count request is sent.
        resetting = true;
        int position = 0;
        for (IAttributeView.IChildData data : getListData()) {
            if ( data.isSelected() ){
                data.setSelected(false);
                updateParam(data, false);
                AdapterUtils.notifyItemChanged(adapter, position);
            }
            position++;
        }

        if ( filterBo != null ){
            filterBo.getSelectedChildNameList().clear();
        }

        if ( multipleSelection ) {
            getParamsManager().clearMulti();
        }
        footerView.requestGoodsCount(getParamsManager().getRequestParams());
        resetting = false;
    }

    /**
     * 回退选择状态
     */
    public void restoreSelections(){
        // Returns when there is no FilterBo or snapshot. It writes the snapshot back into the
        // FilterBo and copies each cloned child's selection onto the adapter item at the same
        // index, so it relies on both lists keeping the same order.
        if ( !EmptyUtils.isNotEmpty(filterBo) || !EmptyUtils.isNotEmpty(childList) ){
            return;
        }
        restoring = true;
        filterBo.setSelectedChildNameList(selectedNames);
        filterBo.setChilds(childList);
        int index = 0;
        for (FilterChildBo childBo : childList) {
            FilterChildBo itemData = (FilterChildBo) AdapterUtils.getItem(adapter, index);
            if ( itemData != null ){
                itemData.setSelected(childBo.isSelected());
                // This branch reads the FilterBo's own flag rather than the field, and
                // single-select restores through setExactParam.
                if ( filterBo.isMultipleSelection() ) {
                    getParamsManager().setMultiValueParam(childBo.isSelected(), childBo.getParamKey(), childBo.getParamValue());
                } else {
                    getParamsManager().setExactParam(childBo.isSelected(), childBo.getParamKey(), childBo.getParamValue());
                }
                AdapterUtils.notifyItemChanged(adapter, index);
            }
            index++;
        }

        footerView.requestGoodsCount(getParamsManager().getRequestParams());
        restoring = false;
    }

    /**
     * 按选中状态增删已选名称
     */
    public final void updateSelectedName(boolean isChecked, String name){
        if ( isChecked ){
            if ( !filterBo.getSelectedChildNameList().contains(name) ) {
                filterBo.getSelectedChildNameList().add(name);
            }
        } else {
            filterBo.getSelectedChildNameList().remove(name);
        }
    }

    /**
     * Used by resetSelections to drop each cleared row's parameter.
     */
    public final void updateParam(IAttributeView.IChildData data, boolean isChecked) {
        if ( multipleSelection ){
            getParamsManager().setMultiValueParam(isChecked, data.getParamKey(), data.getParamValue());
        } else {
            getParamsManager().setParam(isChecked, data.getParamKey(), data.getParamValue());
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        filterBo = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        restoreIfNotSure();
    }

    public void restoreIfNotSure(){
        if ( !sureClicked ){
            restoreSelections();
        }
        sureClicked = false;
    }

    @Override
    public void initChildViews() {
        // Runs from the base constructor and must assign recyclerView, because the base sets the
        // layout manager on it right after.
        recyclerView = findViewById(R.id.filter_container_rcv);
        footerView = findViewById(R.id.filter_footer_view);
        footerView.setButtonSizes(169, 40);
        footerView.setResetClickListener(this);
        footerView.setSureClickListener(this);
    }

    @Override
    public void bindItemListeners(ViewHolder holder, int position) {
        // Styling is applied once per created holder, before the base attaches the click and
        // checked listeners.
        if ( holder.itemView instanceof  CheckBox) {
            CheckBox checkBox = (CheckBox) holder.itemView;
            checkBox.setTextColor(getItemTextColorStateList());
            checkBox.setBackground(getItemBackgroundDrawable());
        }
        super.bindItemListeners(holder, position);
    }

    @Override
    public void bindItem(ViewHolder viewHolder, FilterChildBo data, int position) {
        CheckBox checkBox = (CheckBox)viewHolder.getView(R.id.filter_content_cb);
        if (checkBox != null) {
            // This setChecked happens while the button is not pressed, so the base
            // onCheckedChanged ignores it.
            checkBox.setChecked(data.isSelected());
            // The red check shows only for selected rows; 0 clears the right drawable.
            ViewModifyUtils.setRightDrawableResPadding(checkBox, data.isSelected() ? R.drawable.ic_secondary_checked_red : 0);
            if(!TextUtils.isEmpty(data.getItemName())){
                checkBox.setText(data.getItemName());
            } else {
                checkBox.setText("");
            }
        }
    }

    @Override
    public void notifyItemClick(View view, FilterChildBo item, int position) {
        // Only CheckBox rows toggle; the click is forwarded to the callback in every case.
        if ( view instanceof CheckBox ){
            toggleItem((CheckBox)view, item, position);
        }
        super.notifyItemClick(view, item, position);
    }

    public final void applyItemChecked(FilterChildBo data, int position, boolean isChecked) {
        // Positions outside the adapter range and an empty adapter are ignored.
        if ( position >= AdapterUtils.getItemCount(adapter) || position < 0 ) {
            return;
        }
        if ( !AdapterUtils.isNotEmpty(adapter) ){
            return;
        }

        // In single-select mode names are maintained by toggleItem, so only the parameter is
        // written here; multi-select updates both.
        if ( !multipleSelection ){
            getParamsManager().setParam(isChecked, data.getParamKey(), data.getParamValue());
        } else {
            updateSelectedName(isChecked, data.getItemName());
            getParamsManager().setMultiValueParam(isChecked, data.getParamKey(), data.getParamValue());
        }

        // Count requests are skipped during reset or restore, which send their own, and when there
        // is no footer.
        if ( !resetting && footerView != null && !restoring ) {
            footerView.requestGoodsCount(getParamsManager().getRequestParams());
        }
    }

    @Override
    public void notifyItemChecked(FilterChildBo item, int position, boolean isChecked) {
        applyItemChecked(item, position, isChecked);
        super.notifyItemChecked(item, position, isChecked);
    }

    /**
     * data must be non-null. The adapter receives the FilterBo's own child objects while childList
     * gets clones; with an empty child list the adapter keeps its previous rows.
     */
    public void setFilter(FilterBo data, ISureClickCallback sureClickCallback) {
        this.sureCallback = sureClickCallback;
        this.filterBo = data;
        childList = new ArrayList<>();
        setMultipleSelection(filterBo.isMultipleSelection());
        if ( EmptyUtils.isNotEmpty(filterBo.getChildList())){
            for (FilterChildBo child : data.getChildList()) {
                childList.add(child.cloneSelf());
            }
            setData(data.getChildList());
        }
        selectedNames = new ArrayList<>();
        if ( EmptyUtils.isNotEmpty(data.getSelectedChildNameList())) {
            selectedNames.addAll(data.getSelectedChildNameList());
        }
    }

    /**
     * Forwards the count text to the footer when it exists.
     */
    public void setGoodsTotalCount(String goodsCount) {
        if ( footerView != null ){
            footerView.updateGoodsCount(true, false, goodsCount);
        }
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public interface ISureClickCallback {
        void onSureClick(int position);
    }
}
