/*
 * Feeds delivery-status messages into a list view, building each row through a
 * MessageLogisticsItemView that it creates once per row view and reuses whenever the list recycles
 * that view.
 */
package com.obleto.found.vipmarker.messagebox;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.yunjicore.base.BaseListAdapter;
import com.obleto.foundlib.bo.MessageLogisticsInfo;

import java.util.List;

public class MessageLogisticsAdapter extends BaseListAdapter<MessageLogisticsInfo> {
    public Activity activity;

    public MessageLogisticsAdapter(Activity activity){
        this.activity=activity;
    }
    /** Appends a further page of messages to those shown. */
    public void addData(List<MessageLogisticsInfo> items) {
        if (items != null) {
            // A null page is ignored and leaves the list unchanged.
            list.addAll(items);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MessageLogisticsItemView itemView;
        // A new row view keeps its item view in the tag, so a recycled view returns the same item
        // view through getTag without inflating the layout again.
        if (view == null) {
            itemView = new MessageLogisticsItemView(activity);
            view = itemView.getItemView();
            view.setTag(itemView);
        } else {
            itemView = (MessageLogisticsItemView) view.getTag();
        }
        MessageLogisticsInfo info=getItem(position);
        if(info!=null){
            itemView.bindInfo(info);
        }
        return view;
    }
}
