/*
 * Shows the order's expected delivery time as a single vlayout row that is present only while a
 * non-empty time is known. The constructor and updateDeliveryTime both read the time from the
 * detail info's order object. An update with a null detail, a missing order or an empty time
 * changes nothing, so the earlier time and row stay on screen.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;

/**
 * 配送时间相关adapter
 */
public class OrderDeliveryAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Activity activity;
    public ConstraintLayout rootView;
    public TextView detailView;
    public String deliveryTime;

    /**
     * activity is kept for inflating the row; a detail without an order or time leaves
     * deliveryTime null, so the adapter starts with zero rows.
     */
    public OrderDeliveryAdapter(@NonNull Activity activity, OrderDetailInfo detailInfo) {
        this.activity = activity;
        if (detailInfo != null && detailInfo.getOrderBo() != null &&
                StringUtils.isNotEmptyObject(detailInfo.getOrderBo().getExpectedDeliveryTime())) {
            deliveryTime = detailInfo.getOrderBo().getExpectedDeliveryTime();
        }
    }

    /**
     * 更新配送时间
     * @param detailInfo detail info
     */
    public void updateDeliveryTime(OrderDetailInfo detailInfo) {
        if (detailInfo != null && detailInfo.getOrderBo() != null &&
                StringUtils.isNotEmptyObject(detailInfo.getOrderBo().getExpectedDeliveryTime())) {
            deliveryTime = detailInfo.getOrderBo().getExpectedDeliveryTime();
            // Refreshing reruns getItemCount, so the row appears the first time a non-empty time
            // arrives and rebinds with the new text afterwards.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows deliveryTime: null or empty gives 0 and onBindViewHolder is never
        // called; any text gives 1.
        return StringUtils.isNotEmptyObject(deliveryTime) ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Views are looked up on every bind so a recycled holder still updates the fields this
        // adapter keeps.
        rootView = (ConstraintLayout)holder.getView(R.id.od_delivery_root_view);
        detailView = (TextView)holder.getView(R.id.od_delivery_detail_tv);

        if (StringUtils.isNotEmptyObject(deliveryTime)) {
            detailView.setText(deliveryTime);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_detail_delivery_layout);
    }
}
