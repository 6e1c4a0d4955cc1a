/*
 * Shows playback entries by casting each row's root view to LivePlaybackItemView and letting it
 * bind itself with its position and the page the list was opened from. setFromPage must run before
 * rows bind, because convertItem reads fromPage at bind time.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.LivePlaybackItemView;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class LivePlayBackAdapter extends CommonBaseQuickAdapter<LiveTabBo, BaseViewHolder> {

    public List<LiveTabBo> liveList;
    public int fromPage;

    public LivePlayBackAdapter(List<LiveTabBo> list) {
        super(R.layout.yj_market_live_playback_item_layout, list);
        liveList = list;
    }

    @Override
    public void convertItem(BaseViewHolder helper, LiveTabBo item) {
        LivePlaybackItemView itemView = (LivePlaybackItemView) helper.itemView;
        itemView.setFromPage(fromPage);
        itemView.bindData(helper.getAdapterPosition(), item);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
