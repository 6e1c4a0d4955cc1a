/*
 * Binds each live status entry by handing it, with its adapter position and the fromPage value, to
 * the row's MyLiveStatusItemView, which draws the row. The layout's root view must be that view
 * class for the cast to succeed.
 */
package com.obleto.live.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.MyLiveStatusItemView;
import com.obleto.foundlib.bo.MyLiveStatusBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class MyLiveStatusAdapter extends CommonBaseQuickAdapter<MyLiveStatusBo, BaseViewHolder> {

    public List<MyLiveStatusBo> statusList;
    /**
     * Starts at 0 and is read on each bind, so it should be set before the rows are bound.
     */
    public int fromPage;

    public MyLiveStatusAdapter(List<MyLiveStatusBo> statusList) {
        super(R.layout.yj_fonud_my_live_status_item_layout, statusList);
        this.statusList = statusList;
    }

    @Override
    public void convertItem(BaseViewHolder helper, MyLiveStatusBo statusBo) {
        MyLiveStatusItemView itemView = (MyLiveStatusItemView) helper.itemView;
        // The page is set before bindLiveStatus so the item view has it when it binds the row.
        itemView.setFromPage(fromPage);
        itemView.bindLiveStatus(helper.getAdapterPosition(), statusBo);
    }

}
