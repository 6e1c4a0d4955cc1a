/*
 * Lists upcoming live broadcasts, where each row is drawn by a new LiveHeraldView that is given
 * this adapter and the source content id. Every bind also reports an exposure event carrying the
 * source content id, the live id, the tab name and the row position.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.LiveHeraldView;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预告直播Adapter
 */
public class LiveHeraldAdapter extends CommonBaseQuickAdapter<LiveTabBo, BaseViewHolder> {

    /**
     * Passed to each row view and to the exposure event, and stays 0 until setSourceContentId is
     * called.
     */
    public int sourceContentId;

    public LiveHeraldAdapter(List<LiveTabBo> data) {
        super(R.layout.yj_found_layout_herald_item_view, data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, LiveTabBo item) {
        LiveHeraldView heraldView = new LiveHeraldView(mContext, helper);
        heraldView.setAdapter(this);
        heraldView.setSourceContent(sourceContentId);
        heraldView.bindHerald(item, helper.getAdapterPosition());

        // The event is reported on every bind, so a row that scrolls back into view and is bound
        // again is reported again, with index taken from the adapter position.
        Map<String,String> map = new HashMap<>();
        map.put("source_content_id", sourceContentId+"" );
        map.put("content_id", item.getLiveId()+"");
        map.put("tab_name", "预告");
        map.put("index", helper.getAdapterPosition()+"");
        YJReportTrack.trackExposureMap("80341", "24421", "直播广场曝光",map);
    }

    public void setSourceContentId(int sourceContentId) {
        this.sourceContentId = sourceContentId;
    }
}
