/*
 * Shows one service order's goods as a single vlayout block. It reuses the service list item view
 * with its buttons hidden. The block is present only while serviceGoods is non-null, and binding
 * hands the whole object and the row position to the item view.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.dialog.ServiceListItemView;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;

/**
 *
 * desc:服务单详情订单商品适配器
 */
public class ServiceInfoAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Activity activity;
    public ServiceGoodsBo serviceGoods;

    public ServiceInfoAdapter(Activity activity, ServiceGoodsBo serviceGoods) {
        this.activity = activity;
        this.serviceGoods = serviceGoods;
    }

    @Override
    public int getItemCount() {
        // With no goods the block has no rows, so onBindViewHolder never runs and the item view is
        // never given null data.
        if (serviceGoods == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ServiceListItemView itemView = viewHolder.getView(R.id.service_list_item_view);
        // Buttons are hidden here, while ServiceProgressAdapter binds the same layout without this
        // call.
        itemView.setButtonGone(true);
        itemView.setFromPage(135);
        itemView.bindData(serviceGoods, i);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_service_order_type);
    }
}
