/*
 * Draws each step as a dot on a vertical line. The first row gets the highlighted dot and no upper
 * line, and the last row gets no lower line, so the rows join into one line. A row with logistics
 * tracks opens the logistics screen for the return id that was set last.
 */
package com.obleto.prirarix.order.activity.aftersale.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.ReturnLogisticsInfoActivity;
import com.obleto.prirarix.order.entity.ReturnProgressDetail;

import java.util.List;

/**
 * The after-sale's progress as a timeline, newest first: each step's status, remark and time; a
 * step with logistics tracks opens the return's logistics when tapped.
 */
public class AfterSaleTimelineAdapter extends BaseQuickAdapter<ReturnProgressDetail, BaseViewHolder> {
    private final Activity activity;
    /**
     * Read when a row is tapped, not when it is bound, so setting it after binding still takes
     * effect; until it is set, it is 0.
     */
    private int returnId;

    public AfterSaleTimelineAdapter(Activity activity, int layoutResId, List<ReturnProgressDetail> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.mContext = activity;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    @Override
    public void convert(BaseViewHolder helper, ReturnProgressDetail item) {
        int position = helper.getAdapterPosition();
        // Position 0, the newest step, gets the highlighted dot.
        helper.setImageResource(R.id.dot_iv, position == 0 ? R.drawable.yj_order_ic_progress_highlight : R.drawable.yj_order_ic_progress_gray);
        // setGone(id, true) shows the view: the top line is hidden only on the first row, and the
        // bottom line only on the last row.
        helper.setGone(R.id.top_line, position != 0);
        helper.setGone(R.id.bottom_line, position != getItemCount() - 1);
        helper.setText(R.id.status_tv, item.getStatusStr());
        helper.setText(R.id.desc_tv, item.getRemark());
        helper.setText(R.id.create_time_tv, DateUtils.formatTimeOrDate(item.getCreateTime()));
        if (StringUtils.isNullOrEmpty(item.getLogisticsTracks())) {
            // Recycled rows may carry the listener of an earlier row with tracks, so rows without
            // tracks clear it.
            helper.itemView.setOnClickListener(null);
        } else {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReturnLogisticsInfoActivity.launch(activity, returnId, 0);
                }
            });
        }
    }
}
