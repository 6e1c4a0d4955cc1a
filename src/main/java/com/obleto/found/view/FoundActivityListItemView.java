package com.obleto.found.view;

import android.content.Context;
import android.view.View;

import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * One row of the discover's activity labels (in no file of the first commit; written from
 * FoundActivityAdapter): the row's binding shows the label, and a tap opens the label's detail.
 */
public class FoundActivityListItemView {
    public final Context context;

    public FoundActivityListItemView(Context context) {
        this.context = context;
    }

    public void bindData(DataBindingAdapter.CommonDataBindingHolder holder, final LabelBo item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTLaunch.getInstance().openLabelDetailPage(item.getLabelId());
            }
        });
    }
}
