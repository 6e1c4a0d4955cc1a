/*
 * Binds the four title-bar buttons already present in the activity's layout (back, sort, preview
 * and share) and handles their clicks. Every button but back sends a report before acting. Sort
 * opens ACT_ItemSort for a result with request code 10010, preview opens ACT_ShopPreview, and
 * share opens a WeChatPopuWindow anchored to the title bar. The constructor looks views up with
 * activity.findViewById, so it must run after the activity's content view is set.
 */
package com.prirarix.obleto.activity.myshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prirarix.obleto.R;
import com.prirarix.obleto.report.ReportRequest;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

/**
 * 自定义标题栏 上面 4个button
 *
 */
public class ShopTitleView implements View.OnClickListener {
	private Activity activity;
	private LinearLayout layout;
	private ImageView backImg;
	private ImageView sortImg;
	private ImageView previewImg;
	private ImageView shareImg;
	
	/**
	 * Starts true, which assumes the title bar is visible at first. hiddenView and showView use it
	 * to skip redundant visibility changes.
	 */
	private boolean viewShow = true;
	/** 控制 分享界面是否显示 **/
	private boolean show;
	public ShopTitleView(Activity activity) {
		this.activity = activity;
		init();
	}
	
	private void init(){
		layout = (LinearLayout) activity.findViewById(R.id.shop_title_layout);
		backImg = (ImageView) activity.findViewById(R.id.shop_title_back_img);
		backImg.setOnClickListener(this);
		
		sortImg = (ImageView) activity.findViewById(R.id.shop_title_sort_img);
		sortImg.setOnClickListener(this);
		
		previewImg = (ImageView) activity.findViewById(R.id.shop_title_preview_img);
		previewImg.setOnClickListener(this);
		
		shareImg = (ImageView) activity.findViewById(R.id.shop_title_share_img);
		shareImg.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_title_back_img:
			activity.finish();
			break;
			
		case R.id.shop_title_sort_img:
			report("10007.1.1", "10030");
			onClickSort();
			break;
			
		case R.id.shop_title_preview_img:
			report("10007.1.2", "10031");
			onClickPreview();
			break;
			
		case R.id.shop_title_share_img:
			// The share click reports with a null skip id.
			report("10007.1.3", null);
			onClickShare();
			break;

		default:
			break;
		}
	}
	
	public void hiddenView(){
		if(viewShow){
			viewShow = false;
			layout.setVisibility(View.GONE);
		}
		
	}
	public void showView(){
		if(!viewShow){
			viewShow = true;
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 排序 跳转事件
	 */
	public void onClickSort(){
		Intent intent = new Intent();
		intent.setClass(activity, ACT_ItemSort.class);
		activity.startActivityForResult(intent, 10010);
	}
	
	/**
	 *预览 跳转事件
	 */
	public void onClickPreview(){
		Intent intent = new Intent();
		intent.setClass(activity, ACT_ShopPreview.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 跳转分享
	 */
	public void onClickShare(){
		if (null != activity) {
			// Blocks a second popup while one is open. The flag becomes true once the popup is
			// shown and flips back in onDismiss. Because it is toggled rather than assigned, it
			// stays correct only if each shown popup is dismissed exactly once.
			if (!show) {
				final WeChatPopuWindow popuwindow = new WeChatPopuWindow(activity); //分享 popuwindow
				popuwindow.shartShopInfo();
				popuwindow.showCopyLinkBtn();
				
				popuwindow.show(layout);
				show = !show;
				
				popuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						popuwindow.popuwindowDismiss();
						show = !show;
					}
				});
				
				popuwindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
					
					@Override
					public void callBack(int position) {
						// Positions 1 and 2 send the same report. Positions 0, 3 and 4 each send
						// their own, and any other position sends none.
						switch (position) {
						case 0:
							reportShare("10007.4.4", null);
							break;
						case 1:
						case 2:
							reportShare("10007.4.1", "90001");
							break;
						case 3:
							reportShare("10007.4.2", null);
							break;
						case 4:
							reportShare("10007.4.3", null);
							break;
						default:
							break;
						}
					}
				});
			}
		}
	}
	
	
	/**
	 * Title-bar clicks report under page section "10007.1", while reportShare uses "10007.4".
	 * Exceptions are printed and swallowed in both.
	 */
	public void report(String eventId,String skipPageId){
		try {
			ReportRequest.requestMyshopReport(eventId, skipPageId, "10001", "10007", "10007.1", null, null,activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reportShare(String eventId,String skipPageId){
		try {
			ReportRequest.requestMyshopReport(eventId, skipPageId, "10001", "10007", "10007.4", null, null,activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
