/*
 * Binds MessageInfo items to rows built by MessageOrderHelperItemView, reusing each row's holder
 * from its view tag. It also lets the screen clear one item's read flag and redraw the list.
 */
package com.prirarix.obleto.activity.messagebox.orderhelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.comm.BaseListAdapter;

public class MessageOrderHelperAdapter extends BaseListAdapter<MessageInfo> {

	private Activity activity;

	public MessageOrderHelperAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		MessageOrderHelperItemView itemView = null;
		// A new row creates its holder and stores it as the tag. A recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			itemView = new MessageOrderHelperItemView(activity);
            convertView = itemView.getView();
			convertView.setTag(itemView);
		} else {
			itemView = (MessageOrderHelperItemView) convertView.getTag();
		}

        MessageInfo info = getItem(position);
        // A null item leaves the row showing its previous content.
        if(info != null){
            itemView.setData(info);
        }

        return convertView;
    }

    public void updateReadStatue(int position) {
        // Changes the stored item itself, so the flag stays cleared when the row is redrawn or
        // recycled. The call to notifyDataSetChanged rebinds the visible rows.
        getItem(position).setReadStatue(false);
        notifyDataSetChanged();
    }
}
