/*
 * Shows sales history either for a start–end range (fromType 0) or for one month (fromType 1), and
 * the two static starters set the matching extras. onCreate reads those extras, initView binds the
 * views, and initData wires up the list and footer, sets the title, and starts two loads: the
 * money totals for the header and the first page of day groups. Tapping a day group fetches its
 * details on the first tap and toggles expansion on later taps. The footer acts as a load-more
 * button, and pageIndex counts the pages received so far.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.SalesBo;
import com.prirarix.obleto.bo.SalesCountResponse;
import com.prirarix.obleto.bo.SalesDayResponse;
import com.prirarix.obleto.bo.SalesDetailsResponse;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;

public class ACT_SalesHistory extends ACT_Base {
	private SalesModel salesModel;
	private TextView mSalesTxtView;
	private TextView mSalesTimeView;
	private TextView mSalesTotalMoneyView;
	private TextView mSalesRefundMoneyView;
	private TextView mSalesNetSaleMoneyView;
	private LinearLayout mSalesEmptyView;

	private ExpandableListView mListView;
	private SalesExpandableListAdapter mAdapter;
	private FootViewManager foot;
	
	private View mHeadView;
	private int mFromType = 0;//0 代表今天之前的某段时间；1代表日历的销售额
	
	private String mStartTime;
	private String mEndTime;
	private String mTitle;
	private String mMonth;//type=1的时候传参数
	
	/**
	 * While this is 0, the next successful load replaces the adapter; each success then advances
	 * it by one.
	 */
	private int pageIndex=0;
	private LinearLayout mEmptyLayout;
	private View mRootView;
	protected boolean isLoadComplete = false;

	/**
	 * The extra keys written here must match the ones onCreate reads.
	 */
	public static void startActivity(Activity activity, String startTime, String endTime) {
		Intent intent = new Intent(activity, ACT_SalesHistory.class);
		intent.putExtra("starttime", startTime);
		intent.putExtra("endtime", endTime);
		intent.putExtra("fromType", 0);
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity, String month) {
		Intent intent = new Intent(activity, ACT_SalesHistory.class);
		intent.putExtra("month", month);
		intent.putExtra("fromType", 1);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_saleshistory);
		
		// A missing extra defaults to range mode. Only the selected mode's fields are filled, and
		// the others stay null when passed to the loaders.
		mFromType = getIntent().getIntExtra("fromType", 0);
		if (mFromType == 0) {
			mStartTime = getIntent().getStringExtra("starttime");
			mEndTime = getIntent().getStringExtra("endtime");
		} else {
			mMonth = getIntent().getStringExtra("month");
		}
		
		// initView must run first, because initData uses mListView, mHeadView and the header text
		// views it binds.
		initView();
		initData();
	}

	private void initView() {
		mListView = (ExpandableListView) findViewById(R.id.sales_exlistview);
		
		mHeadView = getLayoutInflater().inflate(R.layout.item_sales_historytop, null);
		mSalesTimeView = (TextView) mHeadView.findViewById(R.id.sales_history_time);
		mSalesTotalMoneyView = (TextView) mHeadView.findViewById(R.id.sales_history_totalmoney);
		mSalesRefundMoneyView = (TextView) mHeadView.findViewById(R.id.sales_history_refund);
		mSalesNetSaleMoneyView = (TextView) mHeadView.findViewById(R.id.sales_history_netsalemoney);
		
		mSalesEmptyView = (LinearLayout) findViewById(R.id.sales_empty);
		mSalesTxtView = (TextView) findViewById(R.id.sales_empty_txt);
		
		new PublicNavigationView(this,R.string.sales_history,new PublicNavigationView.BackInterface() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
	}

	private void initData() {
		salesModel = new SalesModel(this);
		initFootView();
		// The header is added before any adapter is set; mAdapter is created only later, inside
		// getData's success callback.
		mListView.addHeaderView(mHeadView);

		// 去掉group的默认指示图标
		mListView.setGroupIndicator(null);
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
				// mAdapter exists only after the first page loads, and groups appear only then, so
				// this tap cannot happen before that.
				final SalesBo group = mAdapter.getGroup(groupPosition);
				if (!group.isChildLoadSuccess()) {
					// Details are requested with page 0. Child data is stored and the group
					// expanded only when the result is non-empty; an empty result or a failure
					// leaves the group unloaded, so the next tap asks again.
					salesModel.loadSalesDetails(group.getDay(), 0, new LoadCallback2<SalesDetailsResponse>() {

						@Override
						public void onSuccess(SalesDetailsResponse data) {
							if (data.getSaleStatistics().size() > 0) {
								mAdapter.setChildDate(groupPosition, data);
								mListView.expandGroup(groupPosition);
							}
						}

						@Override
						public void onFailed() {
						}
					});
				} else if (group.getChildCount() > 0) {
					mAdapter.setChildExpand(groupPosition, !group.isExpand());
					if (group.isExpand()) {
						mListView.collapseGroup(groupPosition);
					} else {
						mListView.expandGroup(groupPosition);
					}
				}
				// Returning false lets ExpandableListView also run its default group-click
				// handling.
				return false;
			}
		});

		setSalesDateTitle();
		
		getTopSalesCount();
		getData();
	}

	// 设置标题时间
	private void setSalesDateTitle() {
		try {
			if (mFromType == 0) {
				mTitle = DateUtils.formatDate2(mStartTime) + " - " + DateUtils.formatDate2(mEndTime);
			} else {
				mTitle = mMonth.replace("-", "年") + "月份";
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mFromType == 0) {
				mTitle = mStartTime + " - " + mEndTime;
			} else {
				mTitle = mMonth;
			}
		}
		mSalesTimeView.setText(mTitle);
		// The same title is reused in the empty-state message.
		mSalesTxtView.setText(mTitle + "没有销售");
	}

	public void initFootView() {
		foot = new FootViewManager(this, mListView);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		foot.startLoad();
		// The isLoading check stops a second request for the same pageIndex while one is still
		// running; after a failure, this tap retries that page.
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!foot.isLoading()) {
					getData();
				}
			}
		});
	}
	
	private void getTopSalesCount() {
		salesModel.loadSearchCountData(mFromType, mStartTime, mEndTime, mMonth, new LoadCallback2<SalesCountResponse>() {

							@Override
							public void onSuccess(SalesCountResponse data) {
								// A null response on success leaves the header texts as they were.
								if (data != null) {
									mSalesTotalMoneyView.setText(ShowUtils.getLabelAndValue(ACT_SalesHistory.this, R.string.sales_totoalmoney,
											CommonTools.doubleToString(2, data.getSaleMoney())));

									mSalesRefundMoneyView.setText(ShowUtils.getLabelAndValue(ACT_SalesHistory.this, R.string.sales_refund,
											CommonTools.doubleToString(2, data.getReturnMoney())));
									
									mSalesNetSaleMoneyView.setText(ShowUtils.getLabelAndValue(ACT_SalesHistory.this, R.string.sales_netsalemoney,
											CommonTools.doubleToString(2, data.getNetSaleMoney())));
								}
							}

							@Override
							public void onFailed() {
								// On failure each total shows "0.00", matching the two-decimal
								// format used on success.
								mSalesTotalMoneyView.setText(ShowUtils.getLabelAndValue(ACT_SalesHistory.this, R.string.sales_totoalmoney, "0.00"));
								mSalesRefundMoneyView.setText(ShowUtils.getLabelAndValue(ACT_SalesHistory.this, R.string.sales_refund, "0.00"));
								mSalesNetSaleMoneyView.setText(ShowUtils.getLabelAndValue(ACT_SalesHistory.this, R.string.sales_netsalemoney, "0.00"));
							}
						});
	}
	private void getData() {
		salesModel.loadSearchSalesData(mFromType, pageIndex, mStartTime, mEndTime, mMonth,
				new LoadCallback2<SalesDayResponse>() {

					@Override
					public void onSuccess(SalesDayResponse data) {
						// The first page builds a fresh adapter. If that page is empty, the footer
						// is hidden and the empty view is shown.
						if (pageIndex == 0) {
							mAdapter = new SalesExpandableListAdapter(ACT_SalesHistory.this, data.getSaleBoList());
							mAdapter.setTypeFrom(1);
							mListView.setAdapter(mAdapter);
							if (data.getSaleBoList().size()==0) {//没有数据
								foot.setInvisiable();
								mSalesEmptyView.setVisibility(View.VISIBLE);
							}
						} else {
							mAdapter.addDatas(data.getSaleBoList());
						}
						// The index advances only on success, so after a failure the footer
						// requests the same page again.
						pageIndex++;
						mAdapter.notifyDataSetChanged();
						// Loading counts as finished when the group count equals the server total.
						// For example, an empty first page with a total of 0 gives 0 == 0 and
						// marks everything loaded.
						if(mAdapter.getGroupCount()==data.getTotalCount()){
							isLoadComplete = true;
							foot.setAllLoadEnd2();
						}else{
							foot.setLoadEnd();
						}
					}

					@Override
					public void onFailed() {
						foot.setAgainLoad();
					}
				});
	}
}
