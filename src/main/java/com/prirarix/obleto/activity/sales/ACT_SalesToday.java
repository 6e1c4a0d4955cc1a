/*
 * Lists the sales detail records for one date, page by page. The date comes from the "date" extra
 * and is used both as the navigation title and as the request key. The page counter starts at 0
 * and goes up only after a successful load; page 0 replaces the adapter's items and later pages
 * are appended. More data loads when a scroll to the bottom stops or flings, or when the footer is
 * tapped.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.SalesDetailsResponse;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;

/**
 * ACT_SalesToday.
 * 今日销售界面。
 */
public class ACT_SalesToday extends ACT_Base {
	private ListView mListView;

	private SalesTodayAdapter mAdapter;
	
	private String mDate;
	
	private SalesModel salesModel; 
	
	/**
	 * Index of the next page to request; it stays the same after a failure, so a retry asks for
	 * the same page again.
	 */
	private int pageIndex = 0;
	
	public static void startActivity(Activity context,String date){

		Intent intent = new Intent(context,ACT_SalesToday.class);
		intent.putExtra("date", date);
		context.startActivity(intent);
	}
	/*分页控件*/
	private FootViewManager foot;
	
	/*当前是否已经滑动到底部*/
	private boolean isScrollToBottom = false;
	
	/*加载完成。*/
	private boolean isLoadComplete = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_salestoday);
		mDate = getIntent().getStringExtra("date");
		initView();
		initDate();
	}


	private void initView() {
		
		mListView = (ListView) findViewById(R.id.listview_sales);
		PublicNavigationView mNavView = new PublicNavigationView(ACT_SalesToday.this, R.string.sales_today, new PublicNavigationView.BackInterface() {

			@Override
			public void onBack() {
				ACT_SalesToday.this.finish();
			}
		});
		mNavView.setTitle(mDate);
	}

	private void initDate() {
		salesModel = new SalesModel(this);
		// The footer manager must exist before getData runs, because getData calls
		// foot.setLoadBegin first.
		initFootView();
		mAdapter = new SalesTodayAdapter(ACT_SalesToday.this);

		mListView.addHeaderView(salesModel.getListHeadView());
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滑动静止的时候
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性滚动
					// Loads only when no request is running, the last row is visible and more data
					// remains.
					if (!foot.isLoading() && isScrollToBottom && !isLoadComplete) {
						//滑动到底部，接着加载新数据
						mListView.setSelection(mListView.getCount());
						foot.setLoadBegin();
						getData();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// totalItemCount comes from the ListView, so it includes the header and footer
				// rows along with the records.
				if (mListView.getLastVisiblePosition() == (totalItemCount - 1)) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}
		});
		mListView.setAdapter(mAdapter);

		getData();

	}
	
	public void initFootView() {

		foot = new FootViewManager(ACT_SalesToday.this, mListView);

		foot.initFootView();

		foot.setNoMoreResID(R.string.sales_load_complete);

		foot.getmFootView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A footer tap does not check isLoadComplete, so it can request another page after
				// the last one.
				if (!foot.isLoading()) {
					getData();
				}

			}
		});
	}

	
	/**
	 * 获取数据
	 */
	protected void getData(){

		foot.setLoadBegin();
		
		salesModel.loadSalesDetails(mDate, pageIndex, new LoadCallback2<SalesDetailsResponse>() { 

			@Override 
			public void onSuccess(SalesDetailsResponse obj) {
				
				try {
					// Page 0 replaces the items; later pages append.
					if (pageIndex == 0) {
						mAdapter.setItems(obj.getSaleStatistics());
					} else {
						mAdapter.addItems(obj.getSaleStatistics());
					}
					pageIndex += 1;
					
					mAdapter.notifyDataSetChanged();
					// For example, a total of 25 with 20 items loaded leaves paging open; the next
					// page brings the count to 25 and marks loading complete. A total of 0 also
					// ends paging.
					int count = obj.getTotalCount();
					if(count != 0 && mAdapter.getCount()<count){
						foot.setLoadEnd();
					}else{
						isLoadComplete = true;
						foot.setAllLoadEnd2();
					}
				} catch (Exception e) {
					e.printStackTrace();
					foot.setAgainLoad();
					toast(R.string.network_failure);
				}
				
			}

			@Override
			public void onFailed() {
				foot.setAgainLoad();
			} 
		}); 
	}
}
