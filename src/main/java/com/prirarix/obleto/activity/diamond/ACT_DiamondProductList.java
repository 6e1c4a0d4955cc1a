/*
 * Shows the paged products of one diamond module, chosen by the "modeId" extra and titled by the
 * "title" extra. loadData fetches page pageIndex in pages of 8 through DiamondModel. The first
 * page replaces the adapter's items, and later pages are appended. The next page loads when the
 * list stops at its last row or when the footer is tapped. This continues until the adapter holds
 * totalCount items, with FootViewManager tracking the loading state. launch starts the screen for
 * a result with code 1000.
 */
package com.prirarix.obleto.activity.diamond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.yunjibuy.ACT_ObleToBuy;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.List;

/**
 * 钻石主页专区商品列表页面
 */
public class ACT_DiamondProductList extends ACT_Base  implements View.OnClickListener {
	public static final int VIP_PRODUCTLIST_REQUEST_CODE = 1000;
	private ListView mListView;
	private TextView mBottomView;
	private String mTitle;
	private DiamondProductListAdapter mAdapter;
	private FootViewManager foot;
	private int pageIndex = 0;
	private int pageSize = 8;
	/**
	 * Set by onScroll and read by onScrollStateChanged to decide whether a scroll stop should load
	 * the next page.
	 */
	private boolean isScrollToBottom = false;
	/**
	 * Becomes true once the loaded item count reaches totalCount, or when totalCount is 0. Only
	 * the scroll path checks it.
	 */
	private boolean isLoadComplete = false;
	private WebView buyDetailWv;
	private int itemModeId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diamond_productlist);
		initView();
		// initFootView must come before initData, because initData ends in loadData, which calls
		// foot.setLoadBegin immediately.
		initFootView();
		initData();
	}
	private void initView(){
		this.mListView = (ListView) findViewById(R.id.listview_masonry_main);
		this.mBottomView = (TextView) findViewById(R.id.masonry_bottom_btn);
		this.buyDetailWv = (WebView) findViewById(R.id.item_webview);
		getBottomH5Data();
	}
	private void initData(){
		this.mTitle = this.getIntent().getStringExtra("title");
		// Defaults to 0 when the extra is missing.
		this.itemModeId = this.getIntent().getIntExtra("modeId", 0);
		this.mAdapter = new DiamondProductListAdapter(this);
		this.mAdapter.setType(1);
		this.mListView.setAdapter(mAdapter);
		
		this.mBottomView.setOnClickListener(this);
		
		new PublicNavigationView(this, mTitle, new PublicNavigationView.BackInterface() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
	
		this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading triggers only when scrolling goes idle or flings, and only while foot
				// reports no load in progress. This keeps a second request from starting while one
				// is outstanding.
				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && !foot.isLoading()) {
					if (isScrollToBottom && !isLoadComplete) {
						// Jumping to the end keeps the footer and its loading state in view.
						mListView.setSelection(mListView.getCount());
						foot.setLoadBegin();
						loadData();
					}
				}		
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// totalItemCount includes the footer row. For example, with 8 items plus the
				// footer, the total is 9, so the flag is set when position 8 is the last visible
				// one.
				if (mListView.getLastVisiblePosition() == totalItemCount - 1) { 
					isScrollToBottom = true;
				}
				else
				{
					isScrollToBottom = false;
				}
			}
		});
		
		this.mListView.setAdapter(mAdapter);
		
		loadData();
	}

	@Override
	protected void onResume()
	{
		if (this.buyDetailWv != null)
		{
			try
			{
				this.buyDetailWv.onResume();
				this.buyDetailWv.resumeTimers();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			this.buyDetailWv.onPause();
			this.buyDetailWv.pauseTimers();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initFootView() {
		this.foot = new FootViewManager(this, this.mListView);
		this.foot.initFootView();
		foot.setNoMoreResID(R.string.masonry_select);
		this.foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The footer tap checks only foot.isLoading, not isLoadComplete.
				if (!foot.isLoading()) {
					loadData();
				}
			}
		});
	}

	private void getBottomH5Data() {
		new DiamondModel(this).getCartGoodTotalShow(this, this.mBottomView, URIConstants.cartNumberUrl());
	}

	private void loadData(){
		foot.setLoadBegin();
		new DiamondModel(this).loadMasonryProductListData(this.itemModeId, pageIndex, pageSize, new LoadCallback2<AllItemsResponse>() {
			
			@Override
			public void onSuccess(AllItemsResponse data) {
				try {
					List<ItemBo> list = data.getItemList();
					// pageIndex 0 marks the first page, whose items replace any existing ones.
					if(pageIndex == 0){
						mAdapter.setItems(list);
					}else{
						mAdapter.addItems(list);
					}							

					// pageIndex advances only after a page is stored. After a failure, the same
					// page is requested again.
					pageIndex++;
					mAdapter.notifyDataSetChanged();

					int count = data.getTotalCount();
					// For example, with totalCount 20, the loaded sizes are 8, then 16, and both
					// call setLoadEnd. After the third page the size is 20, which is not below 20,
					// so loading is marked complete. A count of 0 ends loading after the first
					// response.
					if (count != 0 && mAdapter.getItems().size() < count) {
						foot.setLoadEnd();
					} else {
						isLoadComplete = true;
						foot.setAllLoadEnd2();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If the exception happens before pageIndex++, a retry asks for the same page
					// again.
					foot.setAgainLoad();
				}
			}
			
			@Override
			public void onFailed() {				
				foot.setAgainLoad();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.masonry_bottom_btn:
			ACT_ObleToBuy.launchCartActivity(this, URIConstants.cartUrl());
			break;

		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1004 refreshes the cart count on this screen.
		if(requestCode == 1004){
			getBottomH5Data();
		}
	}

	public static void launch(Activity activity, String title ,int itemModeId) {
		Intent intent = new Intent(activity, ACT_DiamondProductList.class);
		intent.putExtra("title", title);
		intent.putExtra("modeId", itemModeId);
		// This request code is one of those for which ACT_DiamondMain refreshes its cart count
		// when this screen returns.
		activity.startActivityForResult(intent, VIP_PRODUCTLIST_REQUEST_CODE);
	}
}
