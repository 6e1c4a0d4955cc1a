/*
 * Supplies the title row that heads the work-order list in the reminder popup, shown once whenever
 * that list has entries.
 */
package com.obleto.prirarix.order.dialog.delivery;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.UrgeDeliveryBo;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;

import java.util.List;

/**
 * 催发货提示副布局适配器
 */
public class UrgeTitleAdapter extends BaseDelegateAdapter {
    private Activity activity;
    private List<UrgeDeliveryBo.ReminderItemInfoResponse> items;
    /**
     * Receives the work-order list only to decide whether the title row appears.
     */
    public UrgeTitleAdapter(Activity activity, List<UrgeDeliveryBo.ReminderItemInfoResponse> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView titleView = holder.getView(R.id.urge_delivery_title);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same fixed type as the sibling section adapters.
        return 1010;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return ViewHolder.createViewHolder(activity,viewGroup,R.layout.yj_order_urge_delivery_title);
    }

    @Override
    public int getItemCount() {
        // One row when the work-order list has entries, so the title disappears along with an
        // empty list; three orders still give a single title row.
        return items == null || items.size() == 0 ? 0 : 1;
    }
}
