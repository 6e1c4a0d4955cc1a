/*
 * Feeds a package's order items to the list, one OrderDetailItemView per row, and reuses row views
 * through their tag.
 */
package com.prirarix.obleto.activity.order.logistics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirarix.obleto.activity.order.orderdetail.OrderDetailItemView;
import com.obleto.prirarix.personalized.bo.OrderItemBo;

import java.util.List;

public class LogistcsInfoAdapter extends BaseAdapter{

	private Activity activity;
	private List<OrderItemBo> itemBos;
	private boolean isToSendItem;
	
	public LogistcsInfoAdapter(Activity activity, List<OrderItemBo> itemBos, boolean isToSendItem){
		this.activity = activity;
		this.itemBos = itemBos;
		this.isToSendItem = isToSendItem;
	}
	
	/**
	 * Assumes a non-null list; Fragment_LogisticsInfo builds this adapter only when the list
	 * exists.
	 */
	@Override
	public int getCount() {
		return itemBos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the OrderItemBo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderDetailItemView view ;
		
		// A new row stores its OrderDetailItemView in the tag, and a recycled row reads it back
		// instead of inflating again.
		if(convertView == null){
			view = new OrderDetailItemView(activity);
			convertView  = view.getView();
			convertView.setTag(view);
		}
		else{
			view = (OrderDetailItemView) convertView.getTag();
		}
		
		// The second argument flags only the final row; with 3 items, only position 2 gets true.
		view.setData(itemBos.get(position), (position == getCount() - 1), isToSendItem);
		
		return convertView;
	}

}
