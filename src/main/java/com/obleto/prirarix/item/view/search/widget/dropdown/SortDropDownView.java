/*
 * Shows a single-choice sort menu whose rows have a name, a check icon and optional left
 * drawables. It uses a top mask. show attaches the view through ToppingUtils before the base show,
 * and onHidden removes it afterwards. Tapping a row selects exactly that row, forwards the click
 * and dismisses.
 */
package com.obleto.prirarix.item.view.search.widget.dropdown;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.ToppingUtils;
import com.obleto.prirarix.item.view.search.bo.kotlin.SortChildBo;

import java.util.List;

public class SortDropDownView extends AbstractDropDownView<SortChildBo> {

    /**
     * Recomputed by setData as the index of the last selected item, or 0 when none is selected;
     * selectItem does not update it.
     */
    public int selectedIndex;

    public SortDropDownView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.yj_item_itemlist_popuwindow_item;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.yj_item_drop_down_sort_view;
    }

    public int getItemTextSelectedColor(){
        return R.color.text_F10D3B;
    }

    public int getItemTextNormalColor(){
        return R.color.text_333333;
    }

    public int getItemSelectedIconResource(){
        return R.drawable.ic_checked_red;
    }

    @Override
    public void initChildViews() {
        // Must assign recyclerView here because the base sets its layout manager right after.
        recyclerView = findViewById(R.id.sort_recycler_view);
        addDivider(R.color.bg_eeeeee);
    }

    /**
     * 展示遮挡整个父容器
     */
    @Override
    public boolean getTopMask() {
        return true;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, SortChildBo data, int position) {
        TextView textView = viewHolder.getTextView(R.id.sort_name);
        final ImageView checkIcon = (ImageView)viewHolder.getView(R.id.sort_chose);
        if (!TextUtils.isEmpty(data.getName())) {
            textView.setText(data.getName());
        }
        textView.setTextColor(ContextCompat.getColor(getContext(), data.isSelected() ? getItemTextSelectedColor() : getItemTextNormalColor()));
        checkIcon.setBackgroundResource(getItemSelectedIconResource());
        ViewModifyUtils.setVisibility(checkIcon, data.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // A selected row with a selected-state drawable uses it; otherwise the normal left
        // drawable is used, and without one only the left compound drawable is cleared.
        if ( data.isSelected() && data.getLeftSelectedDrawableId() > 0 ){
            ViewModifyUtils.setLeftDrawableResPadding(textView, data.getLeftSelectedDrawableId());
        } else {
            /** 如果带icon就不走这里了 */
            if (data.getLeftDrawableId() > 0) {
                ViewModifyUtils.setLeftDrawableResPadding(textView, data.getLeftDrawableId());
            } else {
                textView.setCompoundDrawables(null, textView.getCompoundDrawables()[1],
                        textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
            }
        }
    }

    /**
     * Only the row whose index matches stays selected, e.g. index 2 of 4 selects the third; an
     * out-of-range index deselects all. The whole list is then refreshed.
     */
    public void selectItem(int index) {
        if (EmptyUtils.isEmpty(getListData())) {
            return;
        }
        int i = 0;
        for (SortChildBo datas : getListData()) {
            datas.setSelected(index == i);
            i++;
        }
        notifyDataChanged();
    }

    @Override
    public void notifyItemClick(View view, SortChildBo item, int position) {
        // The selection is updated before the callback runs, and the panel closes after it.
        selectItem(position);
        super.notifyItemClick(view, item, position);
        dismiss();
    }

    @Override
    public void setData(List<SortChildBo> list) {
        updateSelectedIndex(list);
        super.setData(list);
    }

    /**
     * Example: selection flags false, true, true give 2. An empty or null list leaves the previous
     * value.
     */
    public final void updateSelectedIndex(List<SortChildBo> list) {
        if ( EmptyUtils.isNotEmpty(list) ){
            this.selectedIndex = 0;
            int index = 0;
            for (SortChildBo bo : list) {
                if ( bo.isSelected() ) {
                    this.selectedIndex = index;
                }
                index++;
            }
        }
    }

    @Override
    public void show(int top) {
        // The view is attached before the base show so it can be measured; the attach runs even
        // when the base show returns early because the panel is already shown.
        ToppingUtils.addView(Cxt.getActivity(this), this);
        super.show(top);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        ToppingUtils.removeView(this);
    }
}
