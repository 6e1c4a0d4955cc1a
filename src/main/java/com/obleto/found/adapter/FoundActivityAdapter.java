/*
 * Binds LabelBo items through a data-binding layout, giving each one a report position before a
 * fresh FoundActivityListItemView binds the holder.
 */
package com.obleto.found.adapter;

import com.obleto.found.view.FoundActivityListItemView;
import com.obleto.prirarix.personalized.bo.LabelBo;

import java.util.List;

public class FoundActivityAdapter extends DataBindingAdapter<LabelBo> {

    @Override
    public void onBindItem(CommonDataBindingHolder holder, LabelBo item) {
        // Null items are skipped, so their rows keep whatever the holder last showed.
        if(item == null){
            return;
        }
        // Header rows are subtracted so the first data row reports 1; with one header, adapter
        // position 1 gives report position 1.
        item.setReportPosition(holder.getAdapterPosition() + 1 - getHeaderLayoutCount());
        new FoundActivityListItemView(mContext).bindData(holder, item);
    }

    public FoundActivityAdapter(int layoutResId, int bindingVariableId, List<LabelBo> data) {
        super(layoutResId, bindingVariableId, data);
    }
}
