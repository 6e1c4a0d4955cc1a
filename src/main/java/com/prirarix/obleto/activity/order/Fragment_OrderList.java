/*
 * Shows one status's orders in a fragment, loading pages from the order list endpoint with the
 * OrderFilter's params appended. getResumeData, and refreshData after setClicked(true), reset the
 * filter, clear the adapter and bump mRequestGen, so a response from an earlier request is dropped
 * when it arrives. Otherwise refreshData fetches only if nothing has loaded yet. Accepted
 * responses are parsed with Gson into orderResponse and passed to loadDatas, which appends rows
 * and sets the footer and the empty view. refreshData and getResumeData use listAdapter directly,
 * so onActivityCreated must have run first.
 */
package com.prirarix.obleto.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.order.entity.OrderFilter;
import com.prirarix.obleto.listener.LoadLitener;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.FootViewManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_OrderList extends Fragment {
	private ListView mOrderlistView;
	private GetOrderListResponse orderResponse;
	private FootViewManager foot;
	private Activity mContext;
	private OrderListAdapter listAdapter;
	private View v;
	private OrderFilter filter = new OrderFilter();
    private String mUrl = "https://app.orders.example/mallapp/app/getNewOrderlist.json";
	/**
	 * Set from outside. When true, the next refreshData reloads from the first page, and any
	 * accepted response clears it.
	 */
	private boolean clicked;
	/**
	 * Kept so the adapter built in onActivityCreated gets a value that was passed in before the
	 * adapter existed.
	 */
	private boolean mProfitStatus;
	private boolean isScrollToBottom = false;
	/**
	 * Request generation: each reset increments it and getData captures it, so only replies to the
	 * latest reset are used.
	 */
	private int mRequestGen;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// v comes from onCreateView, which runs before this callback.
		mOrderlistView = (ListView) v.findViewById(R.id.orderlistView);
		mOrderlistView.setDividerHeight(0);
		initFootView();
		listAdapter = new OrderListAdapter(mContext, mOrderlistView, "1");
		listAdapter.setItemProfitStatus(mProfitStatus);
		mOrderlistView.setAdapter(listAdapter);
		mOrderlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 2 is the fling state. The next page loads only at the bottom, with no load
				// running, and while rows are below the total or the footer is gone.
				if ((scrollState == SCROLL_STATE_IDLE || scrollState == 2) && !foot.isLoading() && isScrollToBottom) {
					if (orderResponse != null && orderResponse.getTotalCount() != 0) {
						if (listAdapter == null || listAdapter.getCount() == 0 || listAdapter.getCount() < orderResponse.getTotalCount() || mOrderlistView.getFooterViewsCount() <= 0) {
						foot.setLoadBegin();
						getData(mUrl + filter.getParams());}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(mOrderlistView.getLastVisiblePosition()==(totalItemCount -1)){  
          		  isScrollToBottom = true;   
          	  }else{
          		  isScrollToBottom = false;   
          	  }
			}
		});
		// Each onLoadSuccess from the adapter lowers the total by one, never below 0, and calls
		// incressReduceIndex, so later paging checks use the smaller total; e.g. 10 becomes 9.
		listAdapter.setLoadLitener(new LoadLitener() {
			@Override
			public void onLoadSuccess() {
				if(orderResponse.getTotalCount()>0){
				int tcount = orderResponse.getTotalCount() - 1;
				orderResponse.setTotalCount(tcount);
				}
				filter.incressReduceIndex();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host activity is taken before super.onCreate and serves as context for the
		// HttpHelper, footer, adapter and toasts.
		mContext = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.act_order_list, null);
		return v;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public void refreshData() {
		if (clicked) {
			mRequestGen++;
			filter.reset();
			listAdapter.clearDatas();
			getData(mUrl + filter.getParams());
		} else {
			// Only the first visit loads; later visits just redraw the adapter's current rows.
			fetchOrderList();
		}
	}

	private void fetchOrderList() {
		if (orderResponse == null) {
			getData(mUrl + filter.getParams());
		} else {
			if(listAdapter!=null){
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	public void getResumeData(int orderStatus) {
		mRequestGen++;
		setOrderStatus(orderStatus);
		filter.reset();
		listAdapter.clearDatas();
		getData(mUrl + filter.getParams());
	}

	private void getData(String url) {
		foot.setLoadBegin();
		// For example, if getResumeData raises the generation to 3 while a page requested at 2 is
		// pending, that reply sees 2 != 3 and is ignored.
		final int gen = mRequestGen;
		HttpHelper helper = new HttpHelper(mContext);
		helper.getLogin(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject data) {
				if (gen != mRequestGen) {
					return;
				}
				try {
					// clicked is cleared only for accepted replies, so a forced refresh whose
					// reply fails or is dropped stays pending.
					clicked=false;
				Gson gson=new Gson();
				orderResponse = gson.fromJson(data.toString(), GetOrderListResponse.class);
				Log.e("devlog", orderResponse.getTotalCount()+"===========");
				loadDatas();
				}catch (Exception e) {
					e.printStackTrace();	
					// Parse or update errors put the footer in its retry state and show a
					// network-failure toast.
					foot.setAgainLoad();
					CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
				}

			}
			@Override
			public void onNotConnected() {
				// Connection and server failures leave the footer in its retry state without a
				// toast, whatever the generation.
				foot.setAgainLoad();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				foot.setAgainLoad();
			}
		});
	}

	public void initFootView() {
		foot = new FootViewManager(mContext, mOrderlistView);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		// Tapping the footer requests the filter's current params unless a load is running.
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!foot.isLoading()){
				getData(mUrl + filter.getParams());}
			}
		});
	}

	private void showEmptyTip(boolean visiable) {
		View emptyLay = v.findViewById(R.id.empty_order);
		if (visiable) {
			if (mOrderlistView.getVisibility() != View.GONE)
				mOrderlistView.setVisibility(View.GONE);
			if (emptyLay.getVisibility() != View.VISIBLE)
				emptyLay.setVisibility(View.VISIBLE);
		} else {
			if (mOrderlistView.getVisibility() != View.VISIBLE)
				mOrderlistView.setVisibility(View.VISIBLE);
			if (emptyLay.getVisibility() != View.GONE)
				emptyLay.setVisibility(View.GONE);
		}
	}

	public void setOrderStatus(int orderStatus) {
		filter.setStatus(orderStatus);
	}

	public void setOrderProfitStatus(boolean profitStatus) {
		mProfitStatus = profitStatus;
		if(listAdapter != null){
			listAdapter.setItemProfitStatus(profitStatus);
		}
	}
	public void updateProfitStatus(boolean profitStatus) {
		if(listAdapter != null){
			listAdapter.setItemProfitStatus(profitStatus);
			listAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Parses into orderResponse as a side effect and returns its error code.
	 */
	protected int parseJson(JSONObject result) throws JSONException {
		Gson gson = new Gson();
		orderResponse = gson.fromJson(result.toString(), GetOrderListResponse.class);
		return orderResponse.getErrorCode();
	}

	protected void loadDatas() {
		// incressIndex runs on every accepted reply, before the null check.
		filter.incressIndex();
		if (orderResponse != null) {
			int mTotalCount = orderResponse.getTotalCount();
			listAdapter.addOrders(orderResponse.getOrderList());
			if (orderResponse.getTotalCount() == 0) {
				foot.setAllLoadEnd();
				if (listAdapter.getCount() == 0) {
					showEmptyTip(true);
				}
			} else {

				// With a total of 30 and 20 rows the footer stays loadable; at 30 of 30 with the
				// footer attached, all rows are marked loaded.
				if (listAdapter.getCount() < mTotalCount) {
					foot.setLoadEnd();
					showEmptyTip(false);
				} else {

					if (listAdapter == null || listAdapter.getCount() == 0 || listAdapter.getCount() < mTotalCount || mOrderlistView.getFooterViewsCount() <= 0) {
						foot.setLoadEnd();
					} else {
						foot.setAllLoadEnd();
						showEmptyTip(false);
					}
				}
			}
		}
	}
}
