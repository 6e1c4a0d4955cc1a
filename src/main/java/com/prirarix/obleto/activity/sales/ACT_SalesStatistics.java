/*
 * Shows daily sales totals in an expandable list, one group per day, with that day's orders as
 * children. On create it first requests a header notice. Success and failure both add a header and
 * then call get35DaySalesData, so the header is always in place before the adapter is created. The
 * first tap on a day fetches its details, and later taps toggle it open or closed. After the day
 * list request ends, either way, the image tip pops up if this screen has not yet been marked as
 * guided, and closing the tip sets that mark.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.NoticeboardBo;
import com.prirarix.obleto.bo.SalesBo;
import com.prirarix.obleto.bo.SalesDayResponse;
import com.prirarix.obleto.bo.SalesDetailsResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.datapicker.ObleToDatePickerView;
import com.prirarix.obleto.view.poupwin.ImagePopWindow;

import java.util.List;

public class ACT_SalesStatistics extends ACT_Base implements View.OnClickListener {
	
	private TextView backBtn,titleBtn,rightBtn;
	private ExpandableListView mListView;
	private SalesExpandableListAdapter mAdapter;
	private LinearLayout mEmptyLayout;
	private SalesModel salesModel; 
	
	/**
	 * Read from the "from" extra and 0 when absent; only the value 1 makes the day list auto-open
	 * today's details.
	 */
	private  int mFromView = 0;
	private ImagePopWindow imagePopWindow;
	private ObleToDatePickerView pickView ;
	
	
	public static void startActivity(Activity context,int from){
		Intent intent = new Intent(context,ACT_SalesStatistics.class);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_salesstatistics);
		mFromView = getIntent().getIntExtra("from", 0);
		initView();
		initData();
	}

	private void initView(){
		titleBtn = (TextView) findViewById(R.id.public_topnav_title);
		backBtn = (TextView) findViewById(R.id.public_topnav_back);
		rightBtn = (TextView) findViewById(R.id.public_topnav_ivright_tv);
		mListView = (ExpandableListView) findViewById(R.id.sales_exlistview);
		mEmptyLayout = (LinearLayout) findViewById(R.id.sales_empty);
		
	}
	
	private void initData() {
		salesModel = new SalesModel(this);
		imagePopWindow = new ImagePopWindow(this);
		
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		titleBtn.setOnClickListener(this);
		initHeadData();
		mListView.setGroupIndicator(null);
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				final SalesBo group = mAdapter.getGroup(groupPosition);
				
				// The first tap only starts the request; the group is expanded later by
				// getChildSalesData, and only if that day has records.
				if (!group.isChildLoadSuccess()) {
					getChildSalesData(groupPosition, group);
				} else {
					// Days already loaded with no children ignore further taps.
					if (group.getChildCount() > 0) {
						mAdapter.setChildExpand(groupPosition, !group.isExpand());
						
						if(group.isExpand())
							mListView.collapseGroup(groupPosition);
						else
							mListView.expandGroup(groupPosition);
					}
				}
				return false;
			}
		});

	}
	
	/**
	 * 加载列表头部视图，完成后获取最近35天的记录
	 */
	private void initHeadData(){
		// Both callbacks add a header before loading the day list, so addHeaderView always runs
		// before setAdapter.
		salesModel.getSaleTopADData(new LoadCallback2<NoticeboardBo>() {

			@Override
			public void onSuccess(NoticeboardBo obj) {
				try {
					// An isOpen of 1 shows the notice as an ad view; any other value falls back to
					// the plain list head.
					if(obj.getIsOpen() == 1){
						mListView.addHeaderView(salesModel.getTopADView(obj));
					}else{
						mListView.addHeaderView(salesModel.getListHeadView());
					}
					
					// mAdapter is normally still null here, because the day list is only requested
					// after this point.
					if(mAdapter!=null)
						mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();	
				}
				get35DaySalesData();
			}

			@Override
			public void onFailed() {
				try {
					mListView.addHeaderView(salesModel.getListHeadView());
					
					if(mAdapter!=null)
						mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();		
				}
				get35DaySalesData();
			}
			
		});
	}
	
	private void initImageShow(){
		// The tip is shown automatically only while the flag for this class name is unset; the
		// title button can still show it at any time.
		if (!AppPreference.getInstance().activityIsGuided(ACT_SalesStatistics.this,ACT_SalesStatistics.class.getSimpleName())) {	
			showImagePopWin(titleBtn);
		}
	}
	
	
	/**
	 * 获得最近35天的记录
	 */
	private void get35DaySalesData(){
		
		salesModel.loadSalesStatiscs(new LoadCallback2<SalesDayResponse>() {

			@Override
			public void onSuccess(SalesDayResponse data) {
				
				// Runs on both success and failure, so the tip appears once the first load has
				// settled.
				initImageShow();
				
				List<SalesBo> saleslist = data.getSaleBoList();
				
				// Only the empty hint changes; the adapter is still set below, so the header stays
				// visible with an empty list.
				if(saleslist.size() == 0){
					
					mEmptyLayout.setVisibility(View.VISIBLE);
				}else{
					mEmptyLayout.setVisibility(View.GONE);
				}
			
				mAdapter = new SalesExpandableListAdapter(ACT_SalesStatistics.this, data.getSaleBoList());
				mListView.setAdapter(mAdapter);
				
				// setServiceToday and the auto-open check need at least one day.
				if(saleslist.size() > 0){
					mAdapter.setServiceToday(data.getToday());
					try {
						
						// For example, from = 1, the first day has money 120, and its day string
						// equals the server's today ignoring case, so group 0 is fetched and
						// expanded without a tap.
						if(mFromView == 1 && saleslist.get(0).getMoney() > 0 
								&& data.getToday().equalsIgnoreCase(saleslist.get(0).getDay()))
							getChildSalesData(0, saleslist.get(0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(mAdapter!=null)
					mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed() {
				initImageShow();
			}
		});
	}
	
	
	/**
	 * 获取child数据。
	 * @param groupPosition
	 * @param group
	 */
	private void getChildSalesData(final int groupPosition, final SalesBo group){
		// Details are requested for page 0 of the group's day.
		salesModel.loadSalesDetails(group.getDay(), 0, new LoadCallback2<SalesDetailsResponse>() {

			@Override
			public void onSuccess(SalesDetailsResponse obj) {
				
				// A day with no orders only shows a toast naming the day, and its group is not
				// expanded.
				if (obj.getSaleStatistics().size() > 0) {
					mAdapter.setChildDate(groupPosition, obj);
					
					mListView.expandGroup(groupPosition);
				} else {
					CommonTools.showShortToast(ACT_SalesStatistics.this,group.getDay()+"没有销售订单");
				}
			}

			@Override
			public void onFailed() {
				
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_topnav_back:
			finish();
			break;

		// A title tap shows the tip every time, whatever the guided flag says.
		case R.id.public_topnav_title:
			showImagePopWin(v);
			break;
			
		case R.id.public_topnav_ivright_tv:
			ACT_SearchHistory.startActivity(ACT_SalesStatistics.this);
			break;

		default:
			break;
		}
	}

	/*显示图片小贴士*/
	private void showImagePopWin(View v){
		if(imagePopWindow != null){
			// A new dismiss listener replaces the old one on each show.
			imagePopWindow.setImage(URIConstants.adjustEnvUrl("http://static.sales-app.example/app/icon/icon_sales_helper_image.png"));
			imagePopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			imagePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					// The flag is written only once, on the first dismiss while it is unset.
					if (!AppPreference.getInstance().activityIsGuided(ACT_SalesStatistics.this, ACT_SalesStatistics.class.getSimpleName())) {
						AppPreference.getInstance().setIsGuided(ACT_SalesStatistics.this, ACT_SalesStatistics.class.getSimpleName());
					}
				}
			});
		}
	}
}
