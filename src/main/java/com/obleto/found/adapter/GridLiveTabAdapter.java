/*
 * Adapter for live tab entries in which only item type 0 has a layout. Every bind reports an
 * exposure event with fromPage, the live id, a fixed tab name and the adapter position. For type 0
 * it then hands the binding to a new LiveGridItemView whose source type is fromPage.
 */
package com.obleto.found.adapter;

import androidx.annotation.Nullable;

import com.obleto.found.R;
import com.obleto.found.vipmarker.found.view.LiveGridItemView;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridLiveTabAdapter extends CommonDataBindingMultiItemAdapter<LiveTabBo> {
    public int fromPage;

    public GridLiveTabAdapter(@Nullable List<LiveTabBo> data) {
        super(data);
        addItemType(0, R.layout.yj_found_grid_live_item);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Creates a new LiveGridItemView on each bind, using the value fromPage has at that moment.
     */
    public final void bindItemView(CommonDataBindingHolder holder, LiveTabBo carouselPage) {
        LiveGridItemView liveGridItemView = new LiveGridItemView(mContext, holder);
        liveGridItemView.setSourceType(fromPage);
        liveGridItemView.bind(carouselPage, holder);
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, LiveTabBo item) {
        // The map is rebuilt and the exposure reported on every bind, including rebinds of a row
        // already seen. Its index is the adapter position.
        Map<String, String> btnText = new HashMap<>();
        btnText.put("source_content_id", fromPage+"");
        btnText.put("content_id", item.getLiveId()+"");
        btnText.put("tab_name", "关注");
        btnText.put("index", holder.getAdapterPosition()+"");
        //广场直播-关注-直播item
        YJReportTrack.trackExposureMap("80341", "24421", "直播广场曝光", btnText);
        switch (item.getItemType()) {
            case 0:
                bindItemView(holder, item);
                break;
            // For other types the exposure is still reported, but nothing is bound.
            default:
                break;
        }
    }
}
