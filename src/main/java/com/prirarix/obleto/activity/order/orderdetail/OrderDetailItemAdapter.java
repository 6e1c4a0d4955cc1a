/*
 * Binds an order's line items to ListView rows. Each row is an OrderDetailItemView that is created
 * once, stored in the row view's tag and reused when Android recycles the row.
 */
package com.prirarix.obleto.activity.order.orderdetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.prirarix.obleto.comm.BaseListAdapter;

public class OrderDetailItemAdapter extends BaseListAdapter<OrderItemBo>{

    private Activity activity;

    public OrderDetailItemAdapter(Activity act){
        this.activity = act;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderDetailItemView itemView;
        if(convertView==null){
            itemView = new OrderDetailItemView(activity);
            convertView = itemView.getView();
            convertView.setTag(itemView);
        }else{
            itemView = (OrderDetailItemView) convertView.getTag();
        }
        OrderItemBo item = getItem(position);
        if (item != null) {
            // The last row is flagged, but isToSendItem is false, so setLineShow keeps the divider
            // visible on every row here. A null item leaves the row unbound.
            itemView.setData(item, position == getCount()-1, false);
        }
        return convertView;
    }
}
