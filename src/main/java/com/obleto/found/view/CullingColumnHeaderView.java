/*
 * Opens the detail screen for a tapped column and logs the click for reporting. Any exception
 * thrown during the handling is caught and written to the app log, so a bad tap does nothing more.
 */
package com.obleto.found.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.ui.activity.ACT_ColumnDetail;
import com.obleto.foundlib.bo.ColumnDetailBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.report.behavior.news.YJReportTrack;

public class CullingColumnHeaderView implements BaseQuickAdapter.OnItemClickListener {
    public DataBindingAdapter<ColumnDetailBo> adapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Reads from this class's own adapter field, not the adapter passed in. The position
            // must be valid in that field's data, or the get throws and the catch below logs it.
            if(this.adapter!= null && !CollectionUtils.isEmpty(this.adapter.getData())){
                ColumnDetailBo columnBo = (ColumnDetailBo)this.adapter.getData().get(position);
                if(columnBo != null){
                    ACT_ColumnDetail.launch(view.getContext(), columnBo.getSelectedColumnId());
                    String parentItemId = "";
                    // The reported position is 1-based: a tap at position 0 is sent as "1".
                    String plate = String.valueOf(position + 1);
                    // Builds the item id from the column id; for example, a column id of 42 gives
                    // "COL_42".
                    String colItemId = "COL_" + columnBo.getSelectedColumnId();

                    //上报点击日志
                    YJReportTrack.trackClickListItem("", "", "", "精选栏目", plate, colItemId, "", "");
                }
            }
        } catch (Exception e) {
            YjLog.appInfoLog("CullingColumnHeaderView", "捕获异常  " + e.getMessage());
        }
    }
}
