/*
 * Shows a flat list of SalesStatisticsBo order rows, reusing one SalesOrderItemView per row
 * through the view tag, with no grouping and no more strip.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obleto.prirarix.order.entity.SalesStatisticsBo;
import com.prirarix.obleto.comm.BaseListAdapter;

public class SalesTodayAdapter extends BaseListAdapter<SalesStatisticsBo> {

	private Activity activity;
	public SalesTodayAdapter(Activity activity){
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SalesOrderItemView itemView;
		if(convertView == null){
			itemView = new SalesOrderItemView(parent, activity);
			convertView = itemView.getView();
			convertView.setTag(itemView);
		}else{
			itemView = (SalesOrderItemView)convertView.getTag();
		}

		SalesStatisticsBo info = getItem(position);
		if(info != null){
			// With isEnd and isShowMore both false, the more strip is always GONE and the
			// separator always shows. The null SalesBo is used only by that hidden strip's
			// listener.
			itemView.setData(info,false,false,null);
		}
		return convertView;
	}
}
