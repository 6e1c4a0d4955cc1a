/*
 * Handles a tap on the label update hint, and does nothing while the hint holds no label data.
 * With data, it first asks for the next label update and then opens the current label's detail
 * page, tagged with a source page name. Types 0 and 1 open ACT_LabelDetail, with type 1 passing an
 * extra argument of 1. Type 2 opens ACT_LabelDetailBlack, and other types open nothing.
 */
package com.obleto.found.view;

import android.app.Activity;

import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;

import io.reactivex.rxjava3.functions.Consumer;

class LabelDetailClickConsumer implements Consumer {

    public Activity activity;

    public AttentionLabelUpdateView view;

    LabelDetailClickConsumer(Activity activity, AttentionLabelUpdateView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (view.labelData != null) {
            view.fetchLabelUpdate();
            if (view.labelData.getLabelType() == 0) {
                ACT_LabelDetail.start(activity, view.labelData.getLabelId(), view.labelData.getLabelName(), "FoundAttentionFragment");
            } else if (view.labelData.getLabelType() == 1) {
                ACT_LabelDetail.startWithFromPage(activity, view.labelData.getLabelId(), view.labelData.getLabelName(), 1, "FoundAttentionFragment");
            } else if (view.labelData.getLabelType() == 2) {
                ACT_LabelDetailBlack.launchFromPage(activity, view.labelData.getLabelId(), view.labelData.getLabelName(), 1);
            }
        }
    }
}
