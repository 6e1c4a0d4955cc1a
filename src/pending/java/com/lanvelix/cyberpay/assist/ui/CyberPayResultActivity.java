/*
 * Payment result screen: it fills the page from the shared OrderInfo singleton and routes each
 * exit through finishPayment. Those exits are the result button, the back key and the footer,
 * which is hidden here. finishPayment resets the pay state with code "01" and then calls
 * clearActivities. onCreate calls registerActivity before building the page.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.OrderInfo;

import java.text.DecimalFormat;

public class CyberPayResultActivity extends CyberPayBaseActivity{
	
	private Button payBackButton = null; 
	
	private DecimalFormat moneyFormat = new DecimalFormat("0.00");
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cyberpay_payresult_layout);
        this.registerActivity(this) ;
        startHandshake() ;
    }
    
	private void startHandshake()
	{
		isMainActivity() ;
		initOrderInfo() ;
	}

	private void isMainActivity() 
	{
		((TextView) findViewById(R.id.txt_header_title)).setText(R.string.pay_title);
		LinearLayout payFinishLayout = (LinearLayout) findViewById(R.id.id_common_footer_img_back_layout) ;
		// The footer back control is hidden here; its listener can fire only while it is visible.
		payFinishLayout.setVisibility(View.GONE); 
		payFinishLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishPayment() ;
			}
		});
	}
	
	private void initOrderInfo()
	{
		// Any failure while filling the views is logged and swallowed. If it happens before the
		// button is looked up, the button is left without a click listener.
		try {
			TextView productName = (TextView)findViewById(R.id.id_txt_ru_order_mername) ;
			TextView orderTime = (TextView)findViewById(R.id.id_txt_ru_order_time) ;
			TextView orderType = (TextView)findViewById(R.id.id_txt_ru_order_orderno) ;
			TextView orderAmt = (TextView)findViewById(R.id.id_txt_ru_order_paymoney) ;
			
			productName.setText(OrderInfo.getInstance().getProductName()) ;
			orderTime.setText(OrderInfo.getInstance().getOrderCode()) ;
			orderType.setText(OrderInfo.getInstance().getOrderType());
			orderAmt.setText(OrderInfo.getInstance().getOrderAmount()) ;
			
			// 设置按钮
			payBackButton = (Button) findViewById(R.id.bu_payback); 
			payBackButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finishPayment() ; 
				}
			}) ;
			
		}
		catch (Exception e)
		{
			LoggerUtil.logException(e);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default finish does not run and leaving
		// always goes through finishPayment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		 this.finishPayment() ;
		 return true;
		} else {
		 return super.onKeyDown(keyCode, event);
		}
    }
	private void finishPayment()
	{
		// If resetting the state throws, clearActivities is skipped and the error is only logged.
		try
		{
			Util.resetPayState("01") ;
			clearActivities() ;
		}
		catch(Exception e)
		{
			LoggerUtil.logException(e) ;
		}
	}
}
