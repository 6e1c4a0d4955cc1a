/*
 * Shows one vlayout cell with two counts from the EarnestManageBo data, each capped at "99+", and
 * two tappable halves that open EarnestManagementActivity. The cell exists only when earnest and
 * its data are present and the total count is above zero. setEarnest replaces the bean and
 * refreshes, so that condition is checked again. onBindViewHolder reads earnest.getData() without
 * a null check and depends on getItemCount having returned 1.
 */
package com.obleto.prirarix.order.activity.orders.orderlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.EarnestManagementActivity;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;

public class OrderListEarnestAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;
    public EarnestManageBo earnest;
    public OrderListEarnestAdapter(Activity activity, EarnestManageBo earnest) {
        this.activity = activity;
        this.earnest = earnest;
    }

    /**
     * Static accessor the click listeners use to reach the given adapter's activity field.
     */
    public static Activity getActivity(OrderListEarnestAdapter orderListEarnestAdapter) {
        return orderListEarnestAdapter.activity;
    }

    @Override
    public int getItemCount() {
        // Example: data with totalCount 0 or below hides the cell even though data exists;
        // totalCount 5 falls through to the second check and gives 1.
        if(earnest != null && earnest.getData() != null && earnest.getData().getTotalCount() <= 0)
            return 0;
        return earnest != null && earnest.getData() != null ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public void setEarnest(EarnestManageBo earnest) {
        this.earnest = earnest;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View headLeft = holder.getView(R.id.head_left);
        View headRight = holder.getView(R.id.head_right);
        TextView theDepositAmount = holder.getView(R.id.the_deposit_amount);
        TextView theirPrice = holder.getView(R.id.their_price);

        // Both halves open the same activity with 0 as the second argument and differ only in the
        // first: 0 for the left half, 1 for the right.
        headLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnestManagementActivity.start(getActivity(OrderListEarnestAdapter.this),0,0);
            }
        });

        headRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarnestManagementActivity.start(getActivity(OrderListEarnestAdapter.this),1,0);
            }
        });

        // No null check here; a bind only happens after getItemCount returned 1, which needs both
        // earnest and its data to be non-null.
        EarnestManageBo.DataBean data = earnest.getData();
        int totalCount = data.getTotalCount();
        int finalCount = data.getFinalCount();
        // Both counts show at most two digits: 99 shows "99" and 100 shows "99+". The two
        // ternaries are written in opposite order but use the same cut-off.
        theDepositAmount.setText(totalCount >= 100 ? "99+" : totalCount + "");
        theirPrice.setText(finalCount < 100 ? finalCount + "" : "99+");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity,parent,R.layout.yj_order_variety_earnest);
    }
}
