/*
 * Shows a single withdrawal's detail: it loads the record for the cashId from the launching intent
 * and parses it with Gson. The summary header goes on top of a list of tracking records. When the
 * record list is empty, an empty-state layout replaces the header's content.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.earnings.EarningsModel;
import com.prirarix.obleto.bo.CashDetailInfoResponse;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.view.PublicNavigationView;

import org.json.JSONObject;

/**
 * 提现详情
 */
public class ACT_CashDetail extends ACT_Base {

	private ListView trackingLv;
	private Context context;
	private String cashId;
	private CashDetailTopView topView;
	
	private CashDetailInfoResponse response;
	
	public static void launch(Context context,String cashId){
		Intent intent = new Intent(context,ACT_CashDetail.class);
		intent.putExtra("cashId", cashId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_cashdetail);
		context = this;
		cashId = getIntent().getStringExtra("cashId");
		new PublicNavigationView(this, R.string.cash_detail, new PublicNavigationView.BackInterface() {

			@Override
			public void onBack() {
				finish();
			}
		});
		topView = new CashDetailTopView(this);
		trackingLv = (ListView) findViewById(R.id.cashdetail_listview);
		EarningsModel model = new EarningsModel(this);
		// The request starts only once, in onCreate, so the header below is added a single time.
		model.getCashDetailInfo(cashId, jsonLitener);
	}
	
	PaseToJsonLitener jsonLitener = new PaseToJsonLitener() {
		
		@Override
		public void onLoadSuccess(JSONObject obj) {
			if(obj != null){
				// Maps the whole JSON object onto CashDetailInfoResponse; fields missing from the
				// JSON stay at their defaults.
				response = new Gson().fromJson(obj.toString(), CashDetailInfoResponse.class);
				setData();
			}
		}
		
		@Override
		public void onLoadFailue() {
		}
	};

	protected void setData() {
		if(response != null){
			topView.setData(response);
			// The header is added before setAdapter is called, so it appears above the tracking
			// rows.
			trackingLv.addHeaderView(topView.getView());
			if(response.getRecordList() != null){
				// When getRecordList is null, no adapter is set and the empty-state tip is not
				// evaluated.
				trackingLv.setAdapter(new CashDetailAdapter(context, response.getRecordList()));
				showEmptyTip();
			}
		}
	}
	/**提现空数据提示*/
	private void showEmptyTip(){
		LinearLayout emptyLay = (LinearLayout)findViewById(R.id.cashdetail_empty_layout);
		// An empty list shows the empty layout and hides the header's layout; any records reverse
		// this.
		if(response.getRecordList().size() <= 0){
			emptyLay.setVisibility(View.VISIBLE);
			topView.layoutVisibility(View.GONE);
		}else{
			emptyLay.setVisibility(View.GONE);
			topView.layoutVisibility(View.VISIBLE);
		}
	}
}
