/*
 * Handles a tap on a reason row. It copies the bean's textType, isPopup and reportType into the
 * activity, then toggles this bean and clears every other selection so at most one reason stays
 * selected. Next it sets mOtherLayout's visibility and the submit state, and finally notifies the
 * adapter so the radio buttons redraw from the beans.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.foundlib.bo.WhistleBlowingBo;

class WhistleBlowingReasonClickListener implements View.OnClickListener {
    public final WhistleBlowingReasonAdapter adapter;
    public final WhistleBlowingBo.DataBean.ReportListBean bean;
    public final int position;
    public final RadioButton radioButton;

    public WhistleBlowingReasonClickListener(WhistleBlowingReasonAdapter adapter, WhistleBlowingBo.DataBean.ReportListBean bean,
            int position, RadioButton radioButton) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View view) {
        adapter.outer.selectedTextType = this.bean.getTextType();
        adapter.outer.popupFlag = this.bean.getIsPopup();
        adapter.outer.reportType = this.bean.getReportType();
        // The radio button still shows the state from before this tap, because it refreshes only
        // on rebind; the checks below rely on that.
        this.bean.setSelect(!this.bean.isSelect());

        // only one reason may stay selected
        for (int i = 0; i < this.adapter.getReasons().size(); ++i) {
            if (i != this.position && this.adapter.getReasons().get(i).isSelect()) {
                this.adapter.getReasons().get(i).setSelect(false);
            }
        }

        // If the radio was checked, this tap deselected the reason, so submit is disabled. For
        // example, a newly picked popup reason with empty text stays disabled until text is typed.
        if (this.bean.getIsPopup() == 1) {
            adapter.outer.mOtherLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNullOrEmpty(adapter.outer.mEditText.getText().toString())) {
                adapter.outer.setSubmitEnabled(false);
            } else if (this.radioButton.isChecked()) {
                adapter.outer.setSubmitEnabled(false);
            } else {
                adapter.outer.setSubmitEnabled(true);
            }
        } else {
            adapter.outer.mOtherLayout.setVisibility(View.GONE);
            if (this.radioButton.isChecked()) {
                adapter.outer.setSubmitEnabled(false);
            } else {
                adapter.outer.setSubmitEnabled(true);
            }
        }

        // For fromSource 34, the last reason in the list overrides the checks above: the extra
        // input area is hidden and submit is enabled, even if this tap deselected it.
        if (adapter.outer.fromSource == 34 && this.bean.getPosition() == this.adapter.getReasons().size() - 1) {
            adapter.outer.mOtherLayout.setVisibility(View.GONE);
            adapter.outer.setSubmitEnabled(true);
        }

        adapter.outer.reportAdapter.notifyDataSetChanged();
    }
}
