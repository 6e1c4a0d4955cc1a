/*
 * Binds a mixed list of four headline row kinds to layouts and custom row views, dispatching on
 * each row's view type. Every row view first receives the adapter-wide date and time-line labels
 * and then binds its own HeadLineMultiItemBo. Appointment rows also look at the previous list
 * entry to choose their top spacing. Load-more rows also get the visibility flag, their position
 * and the load-more callback. The labels, flag and callback are plain fields, so the list must be
 * rebound before changes to them show.
 */
package com.obleto.prirarix.market.activity.headlines.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineAppointmentItemView;
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineItemView;
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineMaterialLoadMoreView;
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineMaterialView;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.personalized.adapter.MultiItemQuickAdapter;

import java.util.List;

public class HeadLineAdapter extends MultiItemQuickAdapter<MultiItemEntity> {

    /**
     * Shared by every row and copied into each row view on every bind. The setters below do not
     * refresh the list, so a new value appears only on rows bound after the change.
     */
    public String dateTimeLineStr = "";
    public String timeLineStr = "";
    /**
     * Passed to each load-more row's bindData. Like the labels, a change shows only after that row
     * is bound again.
     */
    public boolean loadMoreVisible = true;
    /**
     * Given to each load-more row when it binds. It may stay null, because it is only forwarded
     * here.
     */
    public HeadLineMaterialLoadMoreView.LoadMoreMaterialCallBack loadMoreCallBack;

    public HeadLineAdapter(@Nullable List<MultiItemEntity> data) {
        // The type codes registered below must match the itemViewType values the data carries. A
        // code with no registered layout has no view to inflate.
        super(data);
        // 条目类型：291 头条，294 预约，292 素材，293 素材加载更多
        addItemType(291, R.layout.yj_market_head_line_view);
        addItemType(294, R.layout.yj_market_head_line_appointment_view);
        addItemType(292, R.layout.yj_market_head_line_rec_item_view);
        addItemType(293, R.layout.yj_market_head_line_material_load_more_view);
    }

    @Override
    public void convertItem(BaseViewHolder helper, MultiItemEntity item, int pos) {
        // Dispatches on the holder's view type, not on the item's class. The instanceof checks in
        // each branch skip any item that is not a HeadLineMultiItemBo, and its recycled view keeps
        // its old content.
        switch (helper.getItemViewType()) {
            case 291:
                if (item instanceof HeadLineMultiItemBo) {
                    HeadLineItemView headLineItemView = helper.getView(R.id.hliv);
                    headLineItemView.setDateTimeLineStr(dateTimeLineStr);
                    headLineItemView.setTimeLineStr(timeLineStr);
                    headLineItemView.bindData((HeadLineMultiItemBo) item);
                }
                break;
            case 292:
                if (item instanceof HeadLineMultiItemBo) {
                    HeadLineMaterialView headLineMaterialView = helper.getView(R.id.hlmv);
                    headLineMaterialView.setDateTimeLineStr(dateTimeLineStr);
                    headLineMaterialView.setTimeLineStr(timeLineStr);
                    headLineMaterialView.bindData((HeadLineMultiItemBo) item);
                }
                break;
            case 294:
                if (item instanceof HeadLineMultiItemBo) {
                    // This is the only branch that reads a neighbouring entry, because its top
                    // spacing depends on what sits above it.
                    HeadLineAppointmentItemView headLineAppointmentItemView = helper.getView(R.id.root_view);
                    headLineAppointmentItemView.setDateTimeLineStr(dateTimeLineStr);
                    headLineAppointmentItemView.setTimeLineStr(timeLineStr);
                    headLineAppointmentItemView.bindData((HeadLineMultiItemBo) item);
                    // 上一个条目是素材时使用较大的上边距
                    boolean previousIsMaterial = false;
                    // At pos 0 there is no previous entry, so the row keeps the smaller margin. At
                    // pos 3, entry 2 is read, and a 292 material row there gives the larger
                    // margin.
                    if (CollectionUtils.isValidIndex(getData(), pos - 1)) {
                        HeadLineMultiItemBo previousMultiItemBo = (HeadLineMultiItemBo)getData().get(pos - 1);
                        if (previousMultiItemBo != null) {
                            previousIsMaterial = previousMultiItemBo.itemViewType == 292;
                        }
                    }
                    headLineAppointmentItemView.setContainerTopMargin(previousIsMaterial);
                }
                break;
            case 293:
                if (item instanceof HeadLineMultiItemBo) {
                    HeadLineMaterialLoadMoreView headLineMaterialLoadMoreView = helper.getView(R.id.hllm);
                    headLineMaterialLoadMoreView.setDateTimeLineStr(dateTimeLineStr);
                    headLineMaterialLoadMoreView.setTimeLineStr(timeLineStr);
                    // The load-more view also gets its own adapter position, so the callback can
                    // report which row asked for more.
                    headLineMaterialLoadMoreView.bindData((HeadLineMultiItemBo) item, loadMoreVisible);
                    headLineMaterialLoadMoreView.setPosition(pos);
                    headLineMaterialLoadMoreView.setLoadMoreCallBack(loadMoreCallBack);
                }
                break;
            default:
                break;
        }
    }

    public void setDateTimeLineStr(String dateTimeLineStr) {
        this.dateTimeLineStr = dateTimeLineStr;
    }

    public void setTimeLineStr(String timeLineStr) {
        this.timeLineStr = timeLineStr;
    }

    public void setLoadMoreVisible(boolean loadMoreVisible) {
        this.loadMoreVisible = loadMoreVisible;
    }

    public void setLoadMoreCallBack(HeadLineMaterialLoadMoreView.LoadMoreMaterialCallBack loadMoreCallBack) {
        this.loadMoreCallBack = loadMoreCallBack;
    }
}
