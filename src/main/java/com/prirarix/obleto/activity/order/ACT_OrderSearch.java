/*
 * Runs an order search screen: pressing Enter with non-blank text resets the shared BaseFilter,
 * clears the adapter and requests the first page. Reaching the list bottom or tapping the footer
 * requests the next page with the same saved search text. Each request goes through searchList,
 * which builds the URL in getUrl and, on success, parses the JSON with Gson into response and
 * hands it to setListData. setListData appends orders, moves the filter forward, and sets the
 * footer and the empty-result view by comparing the row count with the server's total count. The
 * keyboard is hidden on a successful response, in finish and in onDestroy.
 */
package com.prirarix.obleto.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.order.orderdetail.ACT_OrderDetail;
import com.prirarix.obleto.bo.BaseFilter;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ACT_OrderSearch extends ACT_Base implements View.OnClickListener {
	private BaseFilter filter;
	private FootViewManager foot;
	private GetOrderListResponse response;
	private OrderListAdapter listAdapter;
	private final String searchUrl = "https://app.orders.example/mallapp/app/getNewOrderlist.json";
	private EditText searchContentEdit;
	/**
	 * Last submitted search text, trimmed. Paging requests reuse it rather than the box's current
	 * text, so edits made after Enter don't affect later pages until Enter is pressed again.
	 */
	private String searchContent = "";
	private ListView searchListView;
	private ImageView mDeleIcon;
	/**
	 * Set by onScroll when the last row is on screen; onScrollStateChanged reads it to decide
	 * whether to load more.
	 */
	private boolean isScrollToBottom = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_orderlist_search);
		TextView backText = (TextView) findViewById(R.id.orderlist_search_cencal_text);
		backText.setOnClickListener(this);
		searchListView = (ListView) findViewById(R.id.orderlist_search_listview);
		searchContentEdit = (EditText) findViewById(R.id.orderlist_search_edittext);
		mDeleIcon = (ImageView) findViewById(R.id.dele_iv);
		mDeleIcon.setOnClickListener(this);
		searchContentEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Shows the clear icon only while the trimmed text is non-empty.
				addDeleteIconStatus();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		filter = new BaseFilter();
		initFootView();
		listAdapter = new OrderListAdapter(this, searchListView, "1");
		listAdapter.setItemProfitStatus(AppPreference.getInstance().getProfitStatue());
		searchListView.setAdapter(listAdapter);
		searchContentEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isEnter = false;
				// Only the key-down half of Enter is handled, so one press sends one request. True
				// consumes the key, while blank text shows a toast and lets the key pass on.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					searchContent = searchContentEdit.getEditableText().toString().trim();
					if (!StringUtils.isEmpty(searchContent)) {
						// The reset filter and emptied adapter make this a fresh first-page
						// search, and the footer is shown because initFootView left it hidden.
						filter.reset();
						listAdapter.clearDatas();
						foot.setVisiable(View.VISIBLE);
						searchList(searchContent);
						isEnter = true;
					} else {
						toast(getString(R.string.search_content_error));
					}
				}
				return isEnter;
			}
		});
		searchListView.setOnItemClickListener(new SearchListViewOnItemClickListener());
		searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 2 is AbsListView's fling state, so paging fires when the list settles or flings
				// at the bottom, and only while no request is running.
				if ((scrollState == SCROLL_STATE_IDLE || scrollState == 2) && !foot.isLoading() && isScrollToBottom) {

					if (response != null && response.getTotalCount() != 0) {
						// More is loaded if fewer rows than the total are shown or the footer is
						// gone. For example, 20 rows of a total of 25 passes, so the selection
						// jumps to the end and the footer enters its loading state.
						if (listAdapter == null || listAdapter.getCount() == 0
								|| listAdapter.getCount() < response.getTotalCount()
								|| searchListView.getFooterViewsCount() <= 0) {
							searchListView.setSelection(searchListView.getCount());
							foot.setLoadBegin();
							searchList(searchContent);
						}
					}

				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				 // totalItemCount - 1 is the last position, so with 20 items the flag is true only
				 // while position 19 is on screen.
				 if(searchListView.getLastVisiblePosition()==(totalItemCount -1)){  
           		  isScrollToBottom = true;   
           	  }else{
           		  isScrollToBottom = false;   
           	  }
			}
		});
	}

	@Override
	protected void onDestroy() {
		try {
			// Hiding the keyboard during teardown may throw, so the error is caught and logged so
			// that super.onDestroy still runs.
			if(searchContentEdit!= null)
			CommonTools.hideMethodManager(this, searchContentEdit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private String getUrl(String searchKey) {
		String url = "";
		try {
			// The search text is URL-encoded as UTF-8 and appended after the filter's base params,
			// with status fixed at 0. If encoding fails, the empty url is returned.
			url = searchUrl + filter.getBaseParams() + "&status=0&filter=" + URLEncoder.encode(searchKey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
	@Override
	public void finish() {
		if(searchContentEdit != null){
			CommonTools.hideMethodManager(this, searchContentEdit);
		}
		super.finish();
	}
	/**
	 * Editor-action form of the Enter handler: action id 0 with non-blank text starts a fresh
	 * first-page search, and blank text shows a toast and returns false.
	 */
	class EditTextOnEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == 0) {
				searchContent = v.getText().toString().trim();
				if (!StringUtils.isEmpty(searchContent)) {
					filter.reset();
					listAdapter.clearDatas();
					foot.setVisiable(View.VISIBLE);
					searchList(searchContent);
				} else {
					toast(getString(R.string.search_content_error));
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * The footer starts hidden and appears only after a search is submitted. Tapping it loads with
	 * the saved search text unless a load is in progress.
	 */
	public void initFootView() {
		foot = new FootViewManager(this, searchListView);
		foot.initFootView();
		foot.setVisiable(View.GONE);
		foot.setNoMoreResID(R.string.nomore);
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!foot.isLoading()) {
					searchList(searchContent);
				}
			}
		});
		foot.setVisiable(View.GONE);
	}

	private void searchList(String key) {
		// The footer enters its loading state before anything else; setListData or the failure
		// callbacks move it out of that state.
		foot.setLoadBegin();
		if (!StringUtils.isEmpty(key)) {
			HttpHelper helper = new HttpHelper(this);
			helper.getLogin(getUrl(key), new HttpHelper.CallBack() {
				@Override
				public void onSuccess(JSONObject data) {
					CommonTools.hideMethodManager(ACT_OrderSearch.this, searchContentEdit);
					// Any exception from parsing or from setListData becomes a network-failure
					// toast.
					try {
						Gson gson = new Gson();
						response = gson.fromJson(data.toString(), GetOrderListResponse.class);
						setListData();
					} catch (Exception e) {
						e.printStackTrace();
						toast(R.string.network_failure);
					}
				}
				@Override
				public void onNotConnected() {
					// No connection and server failure both end the footer's loading state without
					// a message.
					foot.setLoadEnd();
				}
				@Override
				public void onFailure(int errorCode, String msg) {
					foot.setLoadEnd();
				}
			});
		} else {
			toast(getString(R.string.search_content_error));
		}
	}

	private void setListData() {
		// incressIndex runs once per successful response, before the null check, so the filter
		// moves forward even if parsing produced null.
		filter.incressIndex();
		if (response != null) {
			int mTotalCount = response.getTotalCount();
			listAdapter.addOrders(response.getOrderList());
			// A total of 0 marks the end, and the empty layout replaces the list only when no rows
			// have been added at all.
			if (response.getTotalCount() == 0) {
				foot.setAllLoadEnd();
				if (listAdapter.getCount() == 0) {
					showEmptyTip(true);
				}
			} else {

				// With a total of 25 and 20 rows after appending, the footer stays loadable and
				// the list is shown.
				if (listAdapter.getCount() < mTotalCount) {
					foot.setLoadEnd();
					showEmptyTip(false);
				} else {

					// Here the count has reached the total, so the footer count decides: with the
					// footer still attached, e.g. 25 of 25, all rows are marked loaded.
					if (listAdapter == null || listAdapter.getCount() == 0 || listAdapter.getCount() < mTotalCount
							|| searchListView.getFooterViewsCount() <= 0) {
						foot.setLoadEnd();
					} else {
						foot.setAllLoadEnd();
						showEmptyTip(false);
					}
				}
			}
		}
	}

	/**
	 * Switches between the list and the empty-result layout, changing each visibility only when it
	 * differs.
	 */
	private void showEmptyTip(boolean visiable) {
		RelativeLayout emptyLay = (RelativeLayout) findViewById(R.id.empty_search_order_layout);
		if (visiable) {
			if (searchListView.getVisibility() != View.GONE)
				searchListView.setVisibility(View.GONE);
			if (emptyLay.getVisibility() != View.VISIBLE)
				emptyLay.setVisibility(View.VISIBLE);
		} else {
			if (searchListView.getVisibility() != View.VISIBLE)
				searchListView.setVisibility(View.VISIBLE);
			if (emptyLay.getVisibility() != View.GONE)
				emptyLay.setVisibility(View.GONE);
		}

	}

	class SearchListViewOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped row's order id opens the detail screen with the same "1" argument the
			// adapter was built with.
			OrderBo order=(OrderBo) listAdapter.getItem(position);
			ACT_OrderDetail.launch(ACT_OrderSearch.this,order.getOrderId(),"1");
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dele_iv:
			searchContentEdit.setText("");
			addDeleteIconStatus();
			break;
		case R.id.orderlist_search_cencal_text:
			// Cancel goes through finish, which hides the keyboard first.
			finish();
			break;
		}
	}
	private void addDeleteIconStatus(){
		String trim = searchContentEdit.getText().toString().trim();
		if(!StringUtils.isEmpty(trim)){
			mDeleIcon.setVisibility(View.VISIBLE);
		}else{
			mDeleIcon.setVisibility(View.GONE);
		}
	}
}
