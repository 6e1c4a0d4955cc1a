/*
 * Reuses FoundVideoAdapter's praise payload updates, market event handling and settings, but binds
 * each row as a SelectionHeartMergerItemView inflated from a different layout. Only the view class
 * and the layout differ from the parent.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.SelectionHeartMergerItemView;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

public class FoundHeartAdapter extends FoundVideoAdapter implements SelectionHeartMergerItemView.OnPraiseListener {

    public FoundHeartAdapter(List<UserTextBo> data) {
        super(data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, UserTextBo item) {
        // The cast holds only while getLayoutId returns a layout whose root is a
        // SelectionHeartMergerItemView.
        SelectionHeartMergerItemView itemView = (SelectionHeartMergerItemView) helper.itemView;
        itemView.setOnPraiseListener(this);
        itemView.setQueryChannel(queryChannel);
        itemView.setFromPage(fromPage);
        itemView.bindUserText(helper.getAdapterPosition(), item, 7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_long_text_more_merger_item_layout;
    }
}
