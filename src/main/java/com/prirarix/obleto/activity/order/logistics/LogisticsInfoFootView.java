/*
 * Footer under a package's item list. For a waiting package it shows only the empty layout. For a
 * shipped one it shows send time, carrier, tracking number and an optional carrier phone, and
 * loads the tracking page into the WebView. onDestroy tears down and nulls the WebView, so setData
 * must not run after it.
 */
package com.prirarix.obleto.activity.order.logistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.yunjicore.popwin.CallPhonePopWindow;

public class LogisticsInfoFootView {
	
	private Activity activity;
	private View view;
	
	private TextView sendTimeTv; //发货时间
	private TextView logisticsCompanyTv;//物流公司
	private TextView logisticsNumTv; //物流单号
	private TextView telephoneView;//快递公司电话
	/**
	 * Tapping it copies the tracking number.
	 */
	private ImageView copyNumImg; 
	private WebView logisticsWv;
	private LinearLayout logisticsLayout;
	private LinearLayout emptyLayout;
	
	public LogisticsInfoFootView(Activity activity) {
		this.activity = activity;
		// Inflated without a parent; the ListView supplies layout params when the view is added as
		// a footer.
		view = LayoutInflater.from(activity).inflate(R.layout.order_logisticsinfo_footview, null);
		init();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		sendTimeTv = (TextView) view.findViewById(R.id.logisticsinfo_sendtime_tv);
		logisticsCompanyTv = (TextView) view.findViewById(R.id.logisticsinfo_company_tv);
		logisticsNumTv = (TextView) view.findViewById(R.id.logisticsinfo_num_tv);
		telephoneView = (TextView)view.findViewById(R.id.logisticsinfo_telephone_tv);
		copyNumImg = (ImageView) view.findViewById(R.id.logisticsinfo_copy_img);
		logisticsWv = (WebView) view.findViewById(R.id.logisticsinfo_webview);
		logisticsLayout = (LinearLayout) view.findViewById(R.id.logisticsinfo_layout);
		emptyLayout = (LinearLayout) view.findViewById(R.id.logisticsinfo_empty_layout);

		// Hidden until setData decides which section to show.
		emptyLayout.setVisibility(View.GONE);

		WebViewUtils.setupWebView(logisticsWv, activity);

		logisticsWv.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				view.stopLoading();
				view.loadUrl("file:///android_asset/error/error.html");
			}

			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				handler.cancel();//证书错误时不继续加载
			}
			
			// Every link opens inside this same WebView, and returning true keeps it from leaving
			// the app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
	}
	
	public View getView(){
		return view;
	}

	/**
	 * Loading is stopped and the clients are detached before the view is removed and destroyed.
	 * Nulling the field makes a second call a no-op. If the parent is null or not a LinearLayout,
	 * the exception is caught and destroy is skipped.
	 */
	public void onDestroy(){

		try {
			if(logisticsWv != null){
				logisticsWv.stopLoading();
				logisticsWv.setWebChromeClient(null);
				logisticsWv.setWebViewClient(null);
				((LinearLayout)logisticsWv.getParent()).removeView(logisticsWv);
				logisticsWv.destroy();
				logisticsWv = null;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * isToSendItem overrides bo entirely. With a shipped package and a null bo, the sections are
	 * shown but their texts and the WebView stay unfilled.
	 */
	public void setData(final LogisticsBo bo, boolean isToSendItem){
		
		if(isToSendItem){
			emptyLayout.setVisibility(View.VISIBLE);
			logisticsLayout.setVisibility(View.GONE);
			logisticsWv.setVisibility(View.GONE);
		}
		else{
			emptyLayout.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			logisticsWv.setVisibility(View.VISIBLE);
			
			if (bo != null) {

				// The tracking page URL is built from the order id and the tracking number.
				logisticsWv.loadUrl(URIConstants.orderLogistcsInfo(bo.getOrderId(), bo.getInvoiceNum()));
				
				long sendDate = bo.getCreateTime();
				// The creation time, formatted by DateUtils.formatTime2, fills the
				// show_deliver_time template.
				String sendTime = DateUtils.formatTime2(sendDate);
				sendTimeTv.setText(String.format(activity.getString((R.string.show_deliver_time)), sendTime));
				
				String company = bo.getDeliverCompany();
				// When StringUtils.isEmpty reports the company empty, an empty string is
				// substituted before formatting.
				if (StringUtils.isEmpty(company)) {
					company = "";
				}
				logisticsCompanyTv.setText(String.format(activity.getString(R.string.show_delivercompany), company));
				
				// The phone row is shown only when a number exists. Tapping it opens a popup that
				// is dismissed before acting: item 0 dials the number, item 1 copies it.
				if (!StringUtils.isEmpty(bo.getCompanyTel())) {
					telephoneView.setText(Html.fromHtml(ShowUtils.getLabelAndValue(activity, R.string.show_telephone, ""+bo.getCompanyTel())));
					telephoneView.setVisibility(View.VISIBLE);
					telephoneView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							final CallPhonePopWindow popWindow = new CallPhonePopWindow(activity);
							popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
							popWindow.setPopOnItemClickListener(new CallPhonePopWindow.PopOnItemClickListener(){

								@Override
								public void onItemClick(int position) {
									popWindow.dismiss();

									if(position == 0){
										PhoneUtils.dialPhone(activity,bo.getCompanyTel());
									}
									else if(position == 1){
										try {
											StringUtils.copyStr(activity, bo.getCompanyTel());
										}catch (Exception e){
											e.printStackTrace();
											CommonTools.showShortToast(activity, "复制失败");
										}
									}
								}
							});
						}
					});
				}else{
					telephoneView.setVisibility(View.GONE);
				}

				String num = bo.getInvoiceNum();
				if (StringUtils.isEmpty(num)) {
					num = "";
				}
				logisticsNumTv.setText(String.format(activity.getString(R.string.show_deliver_no), num));

				// Copies the raw invoice number from bo, not the empty-string substitute shown in
				// the label.
				copyNumImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StringUtils.copyStr(activity, bo.getInvoiceNum());
					}
				});
			}
		}
	}
}
