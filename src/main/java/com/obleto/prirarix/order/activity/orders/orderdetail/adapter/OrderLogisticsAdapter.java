/*
 * Shows the order's latest logistics entry as a single card in the vlayout list. It shows the
 * entry's text, its update time, a state icon and, when there is more than one shipment, a count
 * line. The card exists only while a `LogisticsBo` is held, and `refreshLogistics` replaces both
 * the entry and the count from new order detail before redrawing.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class OrderLogisticsAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;

    public int logisticsCount;
    public LogisticsBo logisticsBo;

    public OrderLogisticsAdapter(@NonNull Context context, LogisticsBo logisticsBo, int logisticsCount) {
        this.context = context;
        this.logisticsBo = logisticsBo;
        this.logisticsCount = logisticsCount;
    }

    /**
     * Returns at most one card, and none when there is no logistics entry.
     */
    @Override
    public int getItemCount() {
        return logisticsBo != null ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * A null `detailInfo` is ignored. Otherwise both values are replaced even when the new entry
     * is null, which drops the card through `getItemCount`.
     */
    public void refreshLogistics(OrderDetailInfo detailInfo) {
        if (detailInfo != null) {
            this.logisticsBo = detailInfo.getLogisticsBo();
            this.logisticsCount = detailInfo.getLogisticsCount();
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView logisticsTv = (TextView) holder.getView(R.id.logistics_info_tv);
        TextView timeTv = (TextView) holder.getView(R.id.logistics_time_tv);
        ImageView logisticsIconIv = (ImageView) holder.getView(R.id.od_logistics_icon_iv);
        LinearLayout logisticsRoot = (LinearLayout) holder.getView(R.id.logistics_root);
        LinearLayout logisticsCountLayout = (LinearLayout) holder.getView(R.id.logisticsCountLayout);
        TextView logisticsCountTv = holder.getView(R.id.logisticsCount);

        if (logisticsBo != null) {
            logisticsRoot.setVisibility(View.VISIBLE);
            // The listener reads the field when tapped, so a later refresh changes which order's
            // logistics page opens.
            logisticsRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logisticsBo != null) {
                        ACTLaunch.getInstance().openLogistics(logisticsBo.getOrderId());
                    }
                }
            });

            logisticsTv.setText(logisticsBo.getInvoiceDesc());
            timeTv.setText(DateUtils.formatDateTimeSecondRaw(logisticsBo.getModifyTime()));

            // The count line shows only for two or more shipments. For example, a count of 3 is
            // inserted as the string "3" into the `yj_order_logistics_num` template.
            if (logisticsCount > 1) {
                logisticsCountLayout.setVisibility(View.VISIBLE);
                logisticsCountTv.setText(String.format(Cxt.getStr(R.string.yj_order_logistics_num), String.valueOf(logisticsCount)));
            } else {
                logisticsCountLayout.setVisibility(View.GONE);
            }

            // States 0 and 2 share one icon. Any state other than 0, 2, 3, 4 or 5 sets no image,
            // so the view keeps whatever icon it already had.
            if (logisticsBo.getState() == 0 || logisticsBo.getState() == 2) {
                logisticsIconIv.setImageResource(R.drawable.od_logistics_state02);
            } else if (logisticsBo.getState() == 3) {
                logisticsIconIv.setImageResource(R.drawable.od_logistics_state3);
            } else if (logisticsBo.getState() == 4) {
                logisticsIconIv.setImageResource(R.drawable.od_logistics_state4);
            } else if (logisticsBo.getState() == 5) {
                logisticsIconIv.setImageResource(R.drawable.od_logistics_state5);
            }
        } else {
            logisticsRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.yj_order_detail_logistics);
    }
}
