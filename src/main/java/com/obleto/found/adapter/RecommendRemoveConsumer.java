/*
 * Click handler for a card's delete label that asks for confirmation in a two-button YJDialog. It
 * carries the adapter, recommendType and item so that the confirm listener can build the removal
 * call later; only the confirm button acts.
 */
package com.obleto.found.adapter;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.obleto.foundlib.bo.FetureGoodsRecommendBo;

import io.reactivex.rxjava3.functions.Consumer;

class RecommendRemoveConsumer implements Consumer {

    public final FeatureGoodsNormalAdapter adapter;

    public final int recommendType;

    public final FetureGoodsRecommendBo.itemBo item;

    public RecommendRemoveConsumer(FeatureGoodsNormalAdapter adapter, int recommendType, FetureGoodsRecommendBo.itemBo item) {
        this.adapter = adapter;
        this.recommendType = recommendType;
        this.item = item;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The dialog is built on the adapter's activity, and a new one is shown on every tap.
        new YJDialog(adapter.activity)
                .setContentText("确认移除该推荐?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setClickListener(new RecommendRemoveConfirmListener(this))
                .showWithStyle(YJDialog.Style.Style2);
    }


}
