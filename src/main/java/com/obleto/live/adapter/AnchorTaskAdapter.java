/*
 * Task list adapter that leaves each row's drawing to the AnchorTaskItemView at the row root. It
 * passes that view the row's position, its task, and one selectedIndex shared by all rows.
 */
package com.obleto.live.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.AnchorTaskItemView;
import com.obleto.foundlib.bo.AnchorTaskBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

/**
 * desc   : 主播任务-列表adapter
 */
public class AnchorTaskAdapter extends CommonBaseQuickAdapter<AnchorTaskBo, BaseViewHolder> {

    public int selectedIndex;
    public List<AnchorTaskBo> taskList;
    public AnchorTaskAdapter(List<AnchorTaskBo> data) {
        super(R.layout.yj_fonud_anchor_task_item_wrap, data);
        this.taskList = data;
    }

    @Override
    public void convertItem(BaseViewHolder helper, AnchorTaskBo item) {
        // The cast requires the root of the item layout to be an AnchorTaskItemView.
        AnchorTaskItemView itemView = (AnchorTaskItemView) helper.itemView;
        itemView.bindTask(helper.getAdapterPosition(),item, selectedIndex);
    }

    /**
     * Calling this alone does not redraw, so rows show a new selection only once they are bound
     * again; selectedIndex is 0 until it is set.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
