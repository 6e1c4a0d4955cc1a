/*
 * Binds MessageInfo items to rows built by MessageTrainItemView, keeping each row's holder in its
 * view tag so recycled rows reuse it.
 */
package com.prirarix.obleto.activity.messagebox.messagetrain;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.comm.BaseListAdapter;

public class MessageTainAdapter extends BaseListAdapter<MessageInfo> {

	private Activity activity;

	public MessageTainAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		MessageTrainItemView itemView = null;
		// A new row creates its holder and stores it as the tag. A recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			itemView = new MessageTrainItemView(activity);
            convertView = itemView.getView();
			convertView.setTag(itemView);
		} else {
			itemView = (MessageTrainItemView) convertView.getTag();
		}

        MessageInfo info = getItem(position);
        // A null item leaves the row showing whatever it showed before.
        if(info != null){
            itemView.setData(info);
        }

        return convertView;
    }
}
