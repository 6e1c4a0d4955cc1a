/*
 * Screen for searching sales history. It lists sales months and adds a footer form with start and
 * end date fields and a search button. A single month request fills the list and sets the date
 * limits for a shared date picker. Tapping a month row, or submitting a valid date range, opens
 * ACT_SalesHistory.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.SalesMonthResponse;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.datapicker.DatePickPopWinDialog;

/**
 * ACT_SearchHistory.
 * 历史销售数据查询。
 */
public class ACT_SearchHistory extends ACT_Base implements View.OnClickListener {
	private ListView mListView;
	
	private EditText mStartTimeView, mEndTimeView;
	
	private TextView mSearchView;
	
	private Activity mContext;
	
	/**
	 * Footer form holding the date fields, the hint, the top line and the search button; its views
	 * are looked up from it, not from the activity layout.
	 */
	private View mFoodView;
	
	private TextView mSearchHintView;
	
	private TextView mToplineView;
	
	private SalesModel salesModel; 
	
	private SalesMonthAdapter mAdapter;
	
	private DatePickPopWinDialog pickerDialog; 
	

	public static void startActivity(Activity context){

		Intent intent = new Intent(context,ACT_SearchHistory.class);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_searchhistory);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {

		mListView = (ListView) findViewById(R.id.listview_sales);
		mFoodView = getLayoutInflater().inflate(R.layout.act_sales_search_select,null);
		
		mSearchHintView = (TextView) mFoodView.findViewById(R.id.sales_selecttime_hint);
		mToplineView = (TextView) mFoodView.findViewById(R.id.sales_topline);
		mSearchView = (TextView) mFoodView.findViewById(R.id.salse_search_ok);
		mStartTimeView = (EditText) mFoodView.findViewById(R.id.sales_search_starttime);
		mEndTimeView = (EditText) mFoodView.findViewById(R.id.sales_search_endtime);
		
		new PublicNavigationView(ACT_SearchHistory.this, R.string.sales_searchhistory, new PublicNavigationView.BackInterface() {

			@Override
			public void onBack() {
				ACT_SearchHistory.this.finish();
			}
		});
	}

	private void initData() {
		salesModel = new SalesModel(this);
		pickerDialog = new DatePickPopWinDialog(this);
		mStartTimeView.setOnClickListener(this);
		mEndTimeView.setOnClickListener(this);
		mSearchView.setOnClickListener(this);
		
		// The form is added as a footer before setAdapter, so it shows even when no months load.
		mListView.addFooterView(mFoodView);
		
		mAdapter = new SalesMonthAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When months exist, a header sits at position 0, so row p maps to item p - 1; the
				// range check skips the header and the footer.
				if(position > 0 && position <= mAdapter.getItems().size())
					ACT_SalesHistory.startActivity(mContext, ((SalesMonthResponse.TMonths) mAdapter.getItem(position - 1)).getMonth());
			}
		});
		salesModel.loadSalesMonth(new LoadCallback2<SalesMonthResponse>() {

			@Override
			public void onSuccess(SalesMonthResponse obj) {
				if (obj.getMonths().size() > 0) {
					// The header is added only when there are months, after the adapter is already
					// set.
					mListView.addHeaderView(salesModel.getListHeadView());
					mToplineView.setVisibility(View.VISIBLE);
				} else {
					mToplineView.setVisibility(View.GONE);
				}
				// The picker's bounds come from the two server values, the two-time-ago value as
				// the start and the one-time-ago value as the end; a failed request passes empty
				// strings.
				setTimeLimit(obj.getTwoTimeAgo(), obj.getOneTimeAgo());
				mAdapter.setItems(obj.getMonths());
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed() {
				mToplineView.setVisibility(View.GONE);
				setTimeLimit("", "");
			}
		});
	}

	private void setTimeLimit(String startTime, String endTime) {
		pickerDialog.setLimitTime(startTime, endTime);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.sales_search_starttime:
			// Scrolls to the last row, the footer form, so the picker opens below a visible field.
			mListView.setSelection(mListView.getCount()-1);
			// The field text passes through formatDate1 before it reaches the picker, and the
			// picked time passes through formatDate2 before it is shown.
			pickerDialog.setTime(DateUtils.formatDate1(mStartTimeView.getText().toString()));
			pickerDialog.showAsDropDown(v);
			// The one shared dialog gets a new listener each time, so the result goes into
			// whichever field opened it.
			pickerDialog.setOnDatePickPopwinListener(new DatePickPopWinDialog.DatePickPopwinListener() {
				@Override
				public void onComplete(String time) {
					mStartTimeView.setText(DateUtils.formatDate2(time));
				}
			});
			break;
		case R.id.sales_search_endtime:
			pickerDialog.setTime(DateUtils.formatDate1(mEndTimeView.getText().toString()));
			pickerDialog.showAsDropDown(v);
			pickerDialog.setOnDatePickPopwinListener(new DatePickPopWinDialog.DatePickPopwinListener() {
				@Override
				public void onComplete(String time) {
					mEndTimeView.setText(DateUtils.formatDate2(time));
				}
			});
			break;
		case R.id.salse_search_ok://点击查询历史记录列表。
			
			mListView.setSelection(mListView.getCount()-1);
			String starttime = DateUtils.formatDate1(mStartTimeView.getText().toString());
			String aftertime = DateUtils.formatDate1(mEndTimeView.getText().toString());

			// Both dates must be non-empty after formatDate1; the range is accepted when they are
			// equal or DateUtils.isAfterTime(start, end) holds, and otherwise a toast rejects it.
			if (StringUtils.isEmpty(starttime) || StringUtils.isEmpty(aftertime)) {
				CommonTools.showShortToast(this, "开始时间或者结束时间不能为空");
			} else if (starttime.equals(aftertime)||  DateUtils.isAfterTime(starttime, aftertime)) {
				ACT_SalesHistory.startActivity(mContext, starttime,aftertime);
			} else {
				CommonTools.showShortToast(this, "结束时间不能小于开始时间");
			}
			
			
			break;
		default:
			break;
		}
	}
}
