/*
 * Shows a paged list of in-progress orders and loads further pages either from a tap on the list's
 * footer or when the user scrolls to the end. getData requests page pageIndex of size pageSize and
 * hands the parsed orders to DealInProgressAdapter. It then advances pageIndex and updates the
 * footer state, which both the footer click and MyOnScrollListener read to avoid overlapping
 * loads. A checkbox toggles a profit display in the adapter and stores the choice in
 * AppPreference.
 */
package com.prirarix.obleto.activity.earnings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.view.FootViewManager;

import org.json.JSONObject;

/**
 * 交易正在进行的订单
 */
public class ACT_DealInProgress extends ACT_Base implements View.OnClickListener{

	private TextView mBackView;
	private TextView mTitleView;
	private CheckBox mRightView;
	private Context mContext;

	private GetOrderListResponse orderResponse;
	private boolean mOrderListProfitStatus;

	private DealInProgressAdapter progressAdapter;

	/**
	 * Zero-based page counter, advanced only after a successful parse, so a failed request retries
	 * the same page.
	 */
	private int pageIndex = 0;
	private int pageSize = 5;
	/**
	 * Set by onScroll when the last item is visible and read when scrolling stops.
	 */
	private boolean isScrollToBottom = false;

	private ListView listview;
	private FootViewManager foot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_dealinprogress);
		
		initViews();
		
		getData();

	}

	private void initViews() {
		
		mContext = this;

		listview = (ListView) findViewById(R.id.listview);

		initFootView();

		progressAdapter=new DealInProgressAdapter(this,listview,"0");
		listview.setOnScrollListener(new MyOnScrollListener());

		listview.setAdapter(progressAdapter);

		mBackView = (TextView) findViewById(R.id.public_topnav_back);
		mBackView.setOnClickListener(this);
		mTitleView = (TextView) findViewById(R.id.public_topnav_title);
		mTitleView.setText(R.string.icomeing);

		mRightView = (CheckBox) findViewById(R.id.orderlist_cb_rightshow);
		mRightView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (progressAdapter != null) {
					progressAdapter.setItemProfitStatus(isChecked);
					AppPreference.getInstance().setDealInProgress(isChecked);
				}
			}
		});
		// The saved state is restored after the listener is attached, so a change here also
		// reaches the adapter; the next lines apply it again directly, which covers the case where
		// setChecked changes nothing and fires no callback.
		mRightView.setChecked(AppPreference.getInstance().getDealInProgress());
		mOrderListProfitStatus = mRightView.isChecked();
		progressAdapter.setItemProfitStatus(mOrderListProfitStatus);

	}

	public void initFootView() {

		foot = new FootViewManager(this,listview);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores footer taps while a request is in flight.
				if (!foot.isLoading()) {
					getData();
				}

			}
		});
	}
	
	private void getData() {
		
		String url = URIConstants.getDealInProgress(pageIndex,pageSize);
		
		foot.setLoadBegin();
		
		HttpHelper helper = new HttpHelper(mContext);
		helper.getLogin(url, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				try {

					Gson gson = new Gson();
					orderResponse = gson.fromJson(obj.toString(),GetOrderListResponse.class);

					// The page counter advances before the footer checks, so the next request asks
					// for the following page.
					pageIndex++ ;
					loadDatas();

					int mTotalCount = orderResponse.getTotalCount();

					// A total of 0 shows the no-more state; fewer loaded than the total leaves
					// loading open; at least the total, with a footer present, shows no-more. For
					// example, with a total of 12 and pages of 5, 5 and 2 orders, the counts 5 and
					// 10 keep loading open and 12 ends it.
					if (orderResponse.getTotalCount() == 0) {
						foot.setAllLoadEnd();
						if (progressAdapter.getCount() == 0) {
							return;
						}
					} else if (progressAdapter.getCount() < mTotalCount) {
						foot.setLoadEnd();
						return;
					} else if (progressAdapter != null
							&& progressAdapter.getCount() != 0
							&& progressAdapter.getCount() >= mTotalCount
							&& listview.getFooterViewsCount() > 0) {
						foot.setAllLoadEnd();
						return;
					}
					foot.setLoadEnd();

				} catch (Exception e) {
					// A parse or adapter error leaves pageIndex unchanged and puts the footer in
					// its retry state.
					e.printStackTrace();

					foot.setAgainLoad();
					toast(R.string.network_failure);
				}
			}

			@Override
			public void onNotConnected() {
				foot.setAgainLoad();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				foot.setAgainLoad();
			}
		});
		
	}

	protected void loadDatas() {
		
		progressAdapter.addOrders(orderResponse.getOrderList());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_topnav_back:
			
			finish();	
			break;

		default:
			break;
		}
		
	}

	class MyOnScrollListener implements AbsListView.OnScrollListener {
		protected static final int GET_DATA_SUCCESS = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page only when scrolling settles or flings at the bottom and no
			// request is running. It stops if nothing has loaded yet, if the total is 0, or if
			// everything is loaded and the footer is present; an empty adapter with a non-zero
			// total falls through and loads.
			if (scrollState == SCROLL_STATE_IDLE
					|| scrollState == SCROLL_STATE_FLING) {
				if (!foot.isLoading()) {
					if (isScrollToBottom) {
						if (orderResponse == null || orderResponse.getTotalCount() == 0) {
							return;
						} else if (progressAdapter == null
								|| progressAdapter.getCount() == 0) {
						} else if (progressAdapter.getCount() >= orderResponse
								.getTotalCount()
								&& listview.getFooterViewsCount() > 0) {
							return;
						}

						// Jumps to the end of the list before the footer shows loading.
						listview.setSelection(listview.getCount());

						foot.setLoadBegin();
						getData();
					}

				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// Compares the last visible position with the last index among all items the list
			// reports.
			if (listview.getLastVisiblePosition() == (totalItemCount - 1)) {

				isScrollToBottom = true;
			} else {
				isScrollToBottom = false;
			}
		}
	}


}
