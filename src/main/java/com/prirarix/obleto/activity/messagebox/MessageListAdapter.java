package com.prirarix.obleto.activity.messagebox;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.comm.BaseListAdapter;

/**
 * Messages shown as message-box folders (type 0, the head of the box) or as one folder's history
 * (type 1).
 */
public class MessageListAdapter extends BaseListAdapter<MessageInfo> {
    private final Activity activity;
    private int type;

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListItemView itemView;
        if (convertView == null) {
            itemView = new MessageListItemView(parent, activity, type);
            convertView = itemView.getView();
            convertView.setTag(itemView);
        } else {
            itemView = (MessageListItemView) convertView.getTag();
        }
        itemView.setData(getItem(position), position);
        return convertView;
    }

    /**
     * Sizes a list that sits inside a scrolling parent to the sum of its rows and dividers, so it
     * shows every row without scrolling itself.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        for (int i = 0; i < getCount(); i++) {
            View item = getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, getCount() - 1);
        listView.setLayoutParams(params);
    }
}
