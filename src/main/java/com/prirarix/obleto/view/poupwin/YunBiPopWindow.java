/*
 * Shows a small popup menu over an Activity and dims that Activity's window while it is open. The
 * constructor stores the Activity before building the view, because the dismiss handling and click
 * handling both read its window or start screens from it. Showing lowers the window alpha to 0.5,
 * and dismissing sets it back to 1. Each of the four menu entries starts its own screen and then
 * closes the popup.
 */
package com.prirarix.obleto.view.poupwin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.team.ACT_InviteOpenShop;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.activity.yunbi.ACT_YunBiInvalid;
import com.prirarix.obleto.activity.yunbi.ACT_YunBiShareList;
import com.prirarix.obleto.comm.URIConstants;

public class YunBiPopWindow extends PopupWindow implements View.OnClickListener {
     private View v;  
     private Activity activity;
     private LinearLayout rootLayou;
     private TextView mYunbiMake,mYunbiShare,mYunbiInvalid,mYunbiHelper; 
   
	public YunBiPopWindow(Activity context) {  
         this.activity = context;  
         // Inflated with no parent, so the root's layout params are not applied; the popup's width
         // and height come from initView instead.
         this.v = LayoutInflater.from(context).inflate(R.layout.popwin_yunbi, null); 
         initView();
     }  
    
    
    
    
    @Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
    	// The dimming is applied only on the first show; calling it again while visible just
    	// forwards to the superclass.
    	if(!isShowing()){
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    		params.alpha = 0.5f;
    		params.dimAmount = 0.5f;
    		activity.getWindow().setAttributes(params);
    	}
		super.showAtLocation(parent, gravity, x, y);
	}





	private void initView(){
	    this.setContentView(this.v);  
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        this.setFocusable(true);  
        this.setTouchable(true);  
        this.setOutsideTouchable(true);  
        // Alpha byte 00 makes the background fully transparent, so only the inflated layout is
        // visible while the popup still has a background drawable.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);  
        this.setBackgroundDrawable(dw);  
        this.update();  
        this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Restores full opacity whenever the popup closes, including by an outside touch,
				// which setOutsideTouchable allows.
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
	    		params.alpha = 1f;
	    		activity.getWindow().setAttributes(params);
				dismiss();
			}
		});
		rootLayou = (LinearLayout) v.findViewById(R.id.popwin_layout);  
		mYunbiMake = (TextView) v.findViewById(R.id.pop_yunbi_make);
		mYunbiShare = (TextView) v.findViewById(R.id.pop_yunbi_sharehistory);
		mYunbiInvalid = (TextView) v.findViewById(R.id.pop_yunbi_invalide);
		mYunbiHelper = (TextView) v.findViewById(R.id.pop_yunbi_helper);
		mYunbiMake.setOnClickListener(this);
		mYunbiShare.setOnClickListener(this);
		mYunbiInvalid.setOnClickListener(this);
		mYunbiHelper.setOnClickListener(this);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_yunbi_make:
			activity.startActivity(new Intent(activity, ACT_InviteOpenShop.class));
			break;
		case R.id.pop_yunbi_sharehistory:
			ACT_YunBiShareList.launch(activity, ACT_YunBiShareList.class);
			break;
		case R.id.pop_yunbi_invalide:
			ACT_YunBiInvalid.launch(activity, ACT_YunBiInvalid.class);
			break;
		case R.id.pop_yunbi_helper:
			// The title is empty and the address is passed through URIConstants.adjustEnvUrl
			// before the page opens.
			ACT_WebView.lanchNormal(activity, "", URIConstants.adjustEnvUrl("http://static.shop.example/html/coupon/coupon-index.html"), 2);
			break;

		default:
			break;
		}
		// Runs after every click, including ids no case matches, so the menu closes whatever was
		// tapped.
		dismiss();
	}




	@Override
	public void dismiss() {
		super.dismiss();
		// Opacity is reset after the superclass dismiss, which undoes the 0.5 alpha set when the
		// popup was shown.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}

	    
    
      
}
