/*
 * Shows one vlayout cell that is always present. Tapping its change-VIP text calls
 * ACTUserServiceLaunch.requestUserModule with the activity and 0. Detaching the adapter from its
 * RecyclerView makes the same call with 1, then runs the superclass handling.
 */
package com.obleto.prirarix.order.activity.orders.orderlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.comm.ACTUserServiceLaunch;

public class OrderListVipHeadAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;

    public OrderListVipHeadAdapter(@NonNull Activity activity) {
         this.activity = activity;
    }

    /**
     * Static accessor the click listener uses to reach the given adapter's activity field.
     */
    public static Activity getActivity(OrderListVipHeadAdapter orderListVipHeadAdapter) {
        return orderListVipHeadAdapter.activity;
    }

    @Override
    public int getItemCount() {
        // The count has no data condition, so the head cell is shown whenever this adapter is in
        // the section.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // This call with 1 runs on every detach, before super.onDetachedFromRecyclerView.
        ACTUserServiceLaunch.getInstance().requestUserModule(activity,1);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView changeVipView = (TextView) holder.getView(R.id.change_vip_tv);

        changeVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTUserServiceLaunch.getInstance().requestUserModule(getActivity(OrderListVipHeadAdapter.this),0);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity,parent,R.layout.yj_order_vip_head_view);
    }
}
