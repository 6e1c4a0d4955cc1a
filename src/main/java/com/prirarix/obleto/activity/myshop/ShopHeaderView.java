/*
 * Builds the shop header (logo, background image, name and description) from an inflated layout
 * and fills it from the app-wide ShopSummaryBo. The caller adds getView() to its own layout and
 * calls setData to refresh the content. Tapping the logo first sends a report, then opens
 * ACT_ShopEdit for a result with request code 1001. That result comes back to the hosting
 * activity's onActivityResult.
 */
package com.prirarix.obleto.activity.myshop;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.web.YJDoubleEleven;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;

/**
 * 店铺头部
 *
 */
public class ShopHeaderView {
	private Activity activity;
	private View view;
	private NetworkImageView logoImg;
	private CustomNewNetworkImageView bgImg;
	private TextView nameTv;
	private TextView descTv;
	
	public ShopHeaderView(Activity activity) {
		this.activity = activity;
		// Inflated with no parent. The root's layout params are applied only when the caller adds
		// this view to a container.
		view = LayoutInflater.from(activity).inflate(R.layout.shop_header, null);
		init();
	}
	
	private void init() {
		logoImg = (NetworkImageView) view.findViewById(R.id.shop_header_logo_img);
		// The same drawable serves while loading and on error, so a missing or failed logo looks
		// the same.
		logoImg.setDefaultImageResId(R.drawable.user_default_logo);
		logoImg.setErrorImageResId(R.drawable.user_default_logo);
		bgImg = (CustomNewNetworkImageView) view.findViewById(R.id.shop_header_bg_img);
		nameTv = (TextView) view.findViewById(R.id.shop_header_name_tv);
		descTv = (TextView) view.findViewById(R.id.shop_header_desc_tv);
		logoImg.setOnClickListener(new ShopEditOnClickListener());
	}
	
	
	class ShopEditOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			onClickEdit();
		}
		
	}
	
	/**
	 * 设置 我的店铺头部的背景颜色
	 * @param type  0：图片背景，1：白色背景
	 */
	private void setBackGround(int type){
		if(null != view){
			if(type == 0){
				view.setBackgroundResource(0);
			}
			if(type == 1){
				view.setBackgroundResource(R.color.white);
			}
		}
	}
	
	public void setData() {
		ShopSummaryBo bo = ObleToApp.getInstance().getShopSummaryBo();
		// A null summary clears only the texts. The logo and background keep whatever they showed
		// before.
		if(bo == null){
			nameTv.setText("");
			descTv.setText("");
		}else {
			logoImg.setImageUrl(bo.getShopLogo(), new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));
			nameTv.setText(bo.getShopName());
			descTv.setText(bo.getShopDesc());
		}
		if (bo != null) {
			// The two overrides run in this order, so when both flags are set the double-eleven
			// icon wins. Both write into the summary object through setShopBg.
			if(ObleToApp.isAnniversary == 1){
				bo.setShopBg("http://static.shop.example/app/icon/shopBGIconForAndroid.png");
			}
			if (ObleToApp.isDouble11Icon > 0) {
				bo.setShopBg(YJDoubleEleven.getDoubleShopBgIcon());
			}
			// A new ImageLoader is made on each call, but it uses the app's shared request queue
			// and image cache.
			ObletoUtils.loadNewShopBg(bgImg, bo.getShopBg(), activity, new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));
		}
	}
	
	/**
	 * 编辑 店铺信息
	 */
	private void onClickEdit(){
		report("10007.1.4", "10014");
		Intent intent = new Intent();
		intent.setClass(activity, ACT_ShopEdit.class);
		activity.startActivityForResult(intent, 1001);
	}
	
	public View getView(){
		return this.view;
	}
	
	public void report(String eventId,String skipId){
		try {
			// Exceptions are caught and printed, so a failed report never stops the edit screen
			// from opening.
			ReportRequest.requestMyshopReport(eventId, skipId, "10001", "10007", "10007.1", null,null,activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
