/*
 * Adapts the FoundBo list that ACT_Found fills. Each row is a FoundItemView kept in the row's tag
 * and filled again on each bind with the item, the current model, its position and the ListView.
 * ACT_Found sets the model before each request.
 */
package com.prirarix.obleto.activity.found;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prirarix.obleto.bo.FoundBo;

import java.util.List;

public class FoundAdapter extends BaseAdapter {
	
	private Activity context;
	
	private List<FoundBo> list;
	
	private int model;
	
	public void setModel(int model){
		this.model = model;
	}
	
	private ListView foundListView;

	public FoundAdapter(Activity context, List<FoundBo> list, ListView foundListView) {
		this.context = context;
		this.list = list;
		this.foundListView = foundListView;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids do not tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		FoundItemView itemView = null;
		if (convertView == null) {
			itemView = new FoundItemView(context);
			convertView = itemView.getView();
			convertView.setTag(itemView);
		} else {
			itemView = (FoundItemView) convertView.getTag();
		}
		FoundBo info = list.get(position);
		// A null item leaves a reused row showing its earlier content.
		if (info != null) {
			// The model value read here is whatever was last set, so rows bound after a mode
			// change use the new model.
			itemView.setData(info,model,position,foundListView);
		}
		return convertView;
	}
 
}
