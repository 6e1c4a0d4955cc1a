/*
 * Binds lottery entries to a list whose rows are LiveLotteryItemView instances; convertItem hands
 * each view its adapter position and data bean, and the view does all the drawing.
 */
package com.obleto.live.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.LiveLotteryItemView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.live.bo.LiveLotteryListBo;

import java.util.List;

public class LiveLotteryAdapter extends CommonBaseQuickAdapter<LiveLotteryListBo.DataBean, BaseViewHolder> {

    public List<LiveLotteryListBo.DataBean> lotteryItems;
    public LiveLotteryAdapter(List<LiveLotteryListBo.DataBean> lotteryItems) {
        super(R.layout.yj_fonud_live_lottery_item_layout, lotteryItems);
        this.lotteryItems = lotteryItems;
    }

    /**
     * The cast requires the row layout's root view to be a LiveLotteryItemView.
     */
    @Override
    public void convertItem(BaseViewHolder helper, LiveLotteryListBo.DataBean item) {
        ((LiveLotteryItemView) helper.itemView).bindData(helper.getAdapterPosition(), item);
    }
}
