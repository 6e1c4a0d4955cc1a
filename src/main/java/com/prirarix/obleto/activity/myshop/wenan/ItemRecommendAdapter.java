/*
 * Binds item recommendation texts to ListView rows, with one WenAnItemView per row that also
 * receives the shared ShopItemBo.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.obleto.bo.ItemRecommTextBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.comm.BaseListAdapter;

public class ItemRecommendAdapter extends BaseListAdapter<ItemRecommTextBo>{

	private Activity mActivity;
	private ShopItemBo shopItemBo;


	public ItemRecommendAdapter(Activity act, ShopItemBo shopItemBo){
		mActivity = act;
		this.shopItemBo = shopItemBo;
	}

	public void setShopItemBo(ShopItemBo shopItemBo) {
		this.shopItemBo = shopItemBo;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WenAnItemView itemView;
		// Recycled rows keep their WenAnItemView in the view tag, so only new rows create one.
		if(convertView == null){
			itemView = new WenAnItemView(parent, mActivity);
			convertView = itemView.getView();
			convertView.setTag(itemView);
		} else {
			itemView = (WenAnItemView) convertView.getTag();
		}
		
		ItemRecommTextBo info =getItem(position);
		if(info !=null){	
			// Each entry is passed on with its position and the total count; a null entry leaves
			// the recycled row showing its previous data.
			itemView.setData(info, shopItemBo, position, getCount());
		}
		
		return convertView;
	}

}
