/*
 * Shows one optional vlayout row on the order detail screen that opens a web page when tapped. The
 * row exists only while hasItem is true. activity must be set before the first view holder is
 * created, because it is used to inflate the row layout.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.app.Activity;
import android.view.View;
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
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * 螃蟹adapter
 */
public class OrderCrabAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Activity activity;
    public ConstraintLayout rootView;
    public TextView detailView;
    public String url;

    /**
     * Sole switch for the row count: true gives one row, false gives none.
     */
    public boolean hasItem;

    @Override
    public int getItemCount() {
        // With hasItem false onBindViewHolder never runs, so rootView and detailView stay
        // unassigned until a row is shown.
        return hasItem ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        rootView = (ConstraintLayout)holder.getView(R.id.od_crab_root_view);
        detailView = (TextView)holder.getView(R.id.od_crab_detail_tv);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // url is read when the row is tapped rather than when it is bound, so assigning a
                // new url takes effect without rebinding; a null or empty url makes the tap do
                // nothing.
                if (StringUtils.isNotEmptyObject(url)) {
                    ACTLaunch.getInstance().openSubWebViewUrl(url);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_detail_crab_layout);
    }
}
