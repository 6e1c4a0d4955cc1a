/*
 * ListView adapter for the items of a logistics package, with two modes fixed at construction.
 * Normally each order item is drawn by a LogisticsItemView that is stored in the row's tag and
 * reused. In empty mode every position instead gets a freshly inflated placeholder, which shows
 * emptyText when setEmptyText has supplied a non-empty one.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.LogisticsItemView;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;

import java.util.List;

public class LogistcsInfoAdapter extends BaseAdapter {
    public Activity activity;
    public List<OrderItemBo> orderItems;
    public LogisticsBo logisticsBo;
    public boolean showLabel;
    public boolean emptyMode;
    public String emptyText;

    /**
     * This only affects rows built afterwards in empty mode, because no change notification is
     * sent here.
     */
    public void setEmptyText( String emptyText ) {
        this.emptyText = emptyText;
    }

    public LogistcsInfoAdapter(Activity activity, List<OrderItemBo> orderItems, boolean showLabel, boolean emptyMode,
		    LogisticsBo logisticsBo) {
        this.activity = activity;
        this.orderItems = orderItems;
        this.showLabel = showLabel;
        this.emptyMode = emptyMode;
        this.logisticsBo = logisticsBo;
    }

    @Override
    public int getCount() {
        // The row count follows orderItems in both modes, so an empty-mode placeholder appears
        // only if the list has at least one entry.
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the order item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(!emptyMode) {
            LogisticsItemView logisticsItemView;
            // Rows come back through convertView recycling. The item view kept in the tag lets the
            // row be rebound without inflating again.
            if (convertView == null) {
                logisticsItemView = new LogisticsItemView(activity);
                convertView = logisticsItemView.getRootView();
                convertView.setTag(logisticsItemView);
            } else {
                logisticsItemView = (LogisticsItemView) convertView.getTag();
            }
            // The second argument flags the last row: with 3 items only position 2 passes true.
            logisticsItemView.bindItem(orderItems.get(position), position == getCount() - 1, showLabel, logisticsBo);
            return convertView;
        } else {
            View view;
            // Empty mode ignores convertView and inflates with a null parent each time. A null or
            // empty emptyText picks the plain empty layout.
            if(TextUtils.isEmpty(emptyText)){
               view = LayoutInflater.from(activity).inflate( R.layout.yj_order_orderdetail_item_empty, null);
            }
            else{
                view = LayoutInflater.from(activity).inflate( R.layout.yj_order_package_add_empty, null);
                TextView emptyTV = view.findViewById(R.id.txt);
                emptyTV.setText(emptyText);
            }
            return view;
        }
    }
}
