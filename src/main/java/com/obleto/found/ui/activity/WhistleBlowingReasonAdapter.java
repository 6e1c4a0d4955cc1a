/*
 * Binds each report reason to a row: the reason text, a radio button mirroring the bean's select
 * flag, and a divider hidden on the last row. The radio button itself is made unclickable, so
 * selection changes only through the row's WhistleBlowingReasonClickListener. That listener
 * receives this adapter, the bean, its position and the radio button, and reaches the activity
 * through outer.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.bo.WhistleBlowingBo;

import java.util.List;

class WhistleBlowingReasonAdapter extends CommonAdapter<WhistleBlowingBo.DataBean.ReportListBean> {
    public final ACT_WhistleBlowing outer;

    public WhistleBlowingReasonAdapter(ACT_WhistleBlowing outer, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.outer = outer;
    }

    public List<WhistleBlowingBo.DataBean.ReportListBean> getReasons() {
        return this.mDatas;
    }

    @Override
    public void convert(ViewHolder holder, WhistleBlowingBo.DataBean.ReportListBean data, int p) {
        holder.setText(R.id.tv_name, data.getReason());
        // Position is rewritten on every bind so it matches the adapter index, which the click
        // listener compares against the list size.
        data.setPosition(p);
        RadioButton radioButton = (RadioButton) holder.getView(R.id.rb_select);
        View lineView = holder.getView(R.id.line);
        if (p == this.mDatas.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        radioButton.setChecked(data.isSelect());
        radioButton.setClickable(false);
        holder.setOnClickListener(R.id.root_view, new WhistleBlowingReasonClickListener(this, data, p, radioButton));
    }
}
