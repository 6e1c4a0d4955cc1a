/*
 * Adapts notice messages to ListView rows and reuses each row's item view through the view tag. It
 * also lets the activity clear a row's read flag.
 */
package com.prirarix.obleto.activity.messagebox.yunjinotice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.comm.BaseListAdapter;

public class MessageBoxAdapter extends BaseListAdapter<MessageInfo>
{
	private Activity activity;
	
	public MessageBoxAdapter(Activity context)
	{
		activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		MessageNoticeItemView itemView;
		// A new row inflates its own item view and stores it as the tag, so recycled rows skip the
		// view lookups.
		if (convertView == null) 
		{
			itemView = new MessageNoticeItemView(parent, activity);
			convertView = itemView.getView();
			convertView.setTag(itemView); 
		}
		else 
		{
			itemView = (MessageNoticeItemView) convertView.getTag();
		}
		
		MessageInfo info = getItem(position);
		// A null item leaves the recycled row showing its previous content.
		if (info != null) 
		{
			itemView.setData(info, position);
		}	
		return convertView;
	}

	public void updateReadStatue(int pos)
	{
		// A false flag always gives black text in the item view, so the tapped row loses its red
		// highlight.
		getItem(pos).setReadStatue(false);
		notifyDataSetChanged();
	}
}
