/*
 * Shows a list of shop image entries as rows whose image is stretched to the full screen width,
 * with a check mark on selected entries. Position 0 is handled apart from the rest: it gets a
 * different placeholder drawable and never shows the check mark. Rows are recycled through a
 * holder kept in each row view's tag.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.obleto.R;
import com.obleto.prirarix.user.activity.entitys.ModifyShopImgBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.CustomNewNetworkImageView;

import java.util.List;

public class ModifyShopImgAdapter extends BaseAdapter {
	private Context context;
	private List<ModifyShopImgBo> list;
	
	private int screenWidth;
	
	public ModifyShopImgAdapter(Context context, List<ModifyShopImgBo> list) {
		this.context = context;
		this.list = list;
		
		// Read once here. Every holder sets its image width to this value, so a later width change
		// is not picked up by this adapter.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the list element, so callers that need the entry must
		// index the list themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		HodlerView holder=null;
		// A holder is built only when a fresh row is inflated, so the view lookups and the width
		// change run once per row view. A recycled row reuses its holder from the tag.
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.modify_shopimg_item, null);
			holder = new HodlerView(view);
			view.setTag(holder);
		}else{
			holder = (HodlerView) view.getTag();
		}
		ModifyShopImgBo modifyShopImgBo=list.get(position);
		if(position==0){
			CommonTools.showCustomImgDefault(context, modifyShopImgBo.getImgUrl(), R.drawable.phone_photo, holder.imageView);
		}else {
			CommonTools.showCustomImgDefault(context, modifyShopImgBo.getImgUrl(), R.drawable.shop_bg_error, holder.imageView);
		}
		
		// The else branch is required: a recycled row may still show the mark from the entry it
		// showed before.
		if(modifyShopImgBo.isSelected() && position!=0){
			holder.selectImg.setVisibility(View.VISIBLE);
		}else{
			holder.selectImg.setVisibility(View.GONE);
		}
		return view;
	}
	
	class HodlerView{
		CustomNewNetworkImageView imageView;
		ImageView selectImg;
		public HodlerView(View view) {
			imageView=(CustomNewNetworkImageView) view.findViewById(R.id.modify_shopimg_img);
			selectImg=(ImageView) view.findViewById(R.id.modify_shopimg_select_img);
			int imgW = screenWidth;

			// The cast needs the image's parent in the row layout to be a RelativeLayout. Only the
			// width is changed; the height stays as the layout defines it.
			RelativeLayout.LayoutParams wLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			wLayoutParams.width = imgW;
			imageView.setLayoutParams(wLayoutParams);
		}
	}

}
