/*
 * Runs a search screen for either goods (type 1) or brands (type 2), chosen by the intent extra;
 * type 3 is goods search that runs the passed query at once. Before a query, goods mode shows hot
 * keywords from the server and local history as tappable chips. A query from the keyboard or a
 * chip fills the list through searchItem or searchBrand. Goods results are paged with pageIndex
 * and pageSize, and the footer and scroll listener request more. The selection badge and popups
 * read and change the selected lists held in ACT_NewItemList, so they stay in step with that
 * screen.
 */
package com.prirarix.obleto.activity.itemlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.myshop.MyShopModel;
import com.prirarix.obleto.bo.AllBrandsResponse;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.db.dao.SearchHistoryDAO;
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.CustomShelvesNewPopuwindow;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.yunjicore.widget.XCFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONObject;

public class ACT_ItemListSerach extends ACT_Base implements View.OnClickListener {
	public	static final String SERACH_CONTENT = "searchContent";
	public	static final String SERACH_TYPE = "searchType";
	private String brandSearchUrl = "https://app.shop.example/api/app/searchBrand.json";
	private String hotkeyUrl = "https://app.shop.example/api/app/getHotKey.json";

	public boolean isScrollToBottom;
	private HttpHelper helper;

	private View mKeySearchLayout;
	private LinearLayout mLayoutHistory, mLayoutHost;
	private XCFlowLayout mHostSearch, mHistorySearch;
	private LinearLayout backLayout;
	private EditText searchEdit;
	private ImageView mDeleIcon;
	private RelativeLayout selectionLayout;
	private TextView selectionCount;
	private ListView listView;
	private FootViewManager foot;
	private ItemListSearchAdapter adapter;
	private AllItemsResponse itemResponse;
	private AllBrandsResponse brandsResponse;
	private CustomShelvesNewPopuwindow itemPopuwindow;
	private CustomShelvesNewPopuwindow brandPopuwindow;

	private int type;
	private String searchContent;
	private int mTempType = 0;//第三方链接接受的searchType数据为3、1为商品、2为品牌，所以添加一个数字，以便判断
	private int pageIndex = 0;
	private int pageSize = 5;
	/**
	 * Starts the screen with a query; the query is read only when searchType is 3, which searches
	 * it immediately.
	 */
	public static void launchItemSearch(Activity act, String queryString, int searchType) {
		Intent intent = new Intent(act, ACT_ItemListSerach.class);
		intent.putExtra(SERACH_CONTENT, queryString);
		intent.putExtra(SERACH_TYPE, searchType);
		act.startActivity(intent);
	}
	
	/**
	 * Starts the screen with an empty search box; searchType 3 here would search a null query.
	 */
	public static void launchItemSearch(Activity act, int searchType) {
		Intent intent = new Intent(act, ACT_ItemListSerach.class);
		intent.putExtra(SERACH_TYPE, searchType);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itemlist_search_xml);
		// A missing extra falls back to goods search.
		type = getIntent().getIntExtra(ACT_ItemListSerach.SERACH_TYPE, 1);
		// Type 3 becomes goods search, and mTempType remembers it so later steps skip the keyword
		// panel and run the query.
		if(type == 3){
			type = 1;
			mTempType = 3;
		}
		// Order matters: initData uses views found by initView, and goToSearchView needs the
		// helper, adapter and footer that initData creates.
		initView();
		initData();
		goToSearchView();
	}

	/**
	 * 第三方链接最后带上商品参数，搜索该商品，并跳转到搜索界面
	 */
	private void goToSearchView(){
		if(mTempType == 3){
			String queryKey = getIntent().getStringExtra(ACT_ItemListSerach.SERACH_CONTENT);
			searchEdit.setText(queryKey);
			saveSearchContent(type, queryKey);
			searchItem(queryKey);
		}
	}

	/**
	 * 初始化布局视图
	 */
	private void initView() {
		mKeySearchLayout = findViewById(R.id.search_laout_container);
		mLayoutHistory = (LinearLayout) findViewById(R.id.search_layout_history);
		mLayoutHost = (LinearLayout) findViewById(R.id.search_layout_host);
		mHostSearch = (XCFlowLayout) findViewById(R.id.search_flow_host);
		mHistorySearch = (XCFlowLayout) findViewById(R.id.search_flow_history);
		
		backLayout = (LinearLayout)findViewById(R.id.public_back_layout);
		backLayout.setOnClickListener(this);
		searchEdit = (EditText)findViewById(R.id.search_edit);
		mDeleIcon = (ImageView)findViewById(R.id.dele_iv);
		mDeleIcon.setOnClickListener(this);
		
		selectionCount = (TextView)findViewById(R.id.itemlist_selection_count_tv);
		selectionLayout = (RelativeLayout)findViewById(R.id.itemlist_selection_layout);
		selectionLayout.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.search_listview);

		listView.setOnScrollListener(new MyOnScrollListener());
		initFootView();
	}

	public void initFootView() {
		// The footer is tied to listView and reports loading, more-available or all-loaded state,
		// which searchItem and the scroll listener read.
		foot = new FootViewManager(this, listView);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A footer tap while idle restarts from page 0, so setAdapter replaces the list
				// instead of appending to it.
				if(!foot.isLoading()) {
					pageIndex = 0;
					searchItem(searchContent);
				}
			}
		});
	}

	private void initData(){
		helper = new HttpHelper(this);
		adapter = new ItemListSearchAdapter(this, type);
		listView.setAdapter(adapter);
		
		// Only goods mode loads hot keywords and history; brand mode gets a spaced card style. Any
		// other type returns before the text and key listeners are attached.
		if (type == 1) {
			initGoodPopuwindow();
			adapter.setItemChangeListener(itemChangeListener);
			itemResponse = new AllItemsResponse();
			adapter.setItemBos(itemResponse.getItemList());

			addTitle();
			searchEdit.setHint(getString(R.string.itemlist_serach_item_hint_msg));
		} else if (type == 2){
			initBrandPopuwindow();
			adapter.setBrandChangeListener(brandChangeListener);
			brandsResponse = new AllBrandsResponse();
			adapter.setBrandBos(brandsResponse.getBrandList());

			listView.setBackgroundResource(R.color.category_firsh_bg_color);
			listView.setDivider(getResources().getDrawable(R.color.category_firsh_bg_color));
			listView.setDividerHeight(12);
			searchEdit.setHint(getString(R.string.itemlist_serach_brand_hint_msg));
		} else {
			return;
		}
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// Each edit re-evaluates the clear icon; emptying the box also returns to the
				// keyword panel through addDeleteIconStatus.
				addDeleteIconStatus();
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter acts, so one press searches once; returning true
				// consumes Enter even when the box is blank.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					String value = searchEdit.getEditableText().toString().trim();
					IMEUtils.hideInput(searchEdit);
					if (!StringUtils.isEmpty(value)) {
						hiddlenView(false);
						// Goods searches are saved to history and start at page 0; brand search
						// has no paging or history.
						if (type == 1) {
							pageIndex = 0;
							saveSearchContent(type, value);
							searchItem(value);
						}

						if (type == 2){
							searchBrand(value);
						}
					}
					return true;
				}
				return false;
			}
		});

		// 默认隐藏查找界面
		if(mTempType == 3){
			hiddlenView(false);
		}else{
			hiddlenView(true);
		}
		// Runs 500 ms after setup: the type 3 flow, whose query is already running, hides the
		// keyboard, while a normal open shows it for typing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mTempType == 3){
					CommonTools.hideMethodManager(ACT_ItemListSerach.this, searchEdit);
				}else{
					CommonTools.showMethodManager(ACT_ItemListSerach.this, searchEdit);
				}
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		try {
			if(searchEdit != null){
				// Hiding the keyboard is wrapped so any failure still lets super.onDestroy run.
				CommonTools.hideMethodManager(this, searchEdit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	/**
	 * true switches to the keyword panel (shown only in goods mode) and hides the results list and
	 * selection button; false does the reverse. Each view changes only when its visibility
	 * differs.
	 */
	private void hiddlenView(boolean hiddlen){
		if(hiddlen){
			if(mKeySearchLayout.getVisibility()== View.GONE){
				if(type==1){
					mKeySearchLayout.setVisibility(View.VISIBLE);
				}else{
					mKeySearchLayout.setVisibility(View.GONE);
				}
			}
			
			if(listView.getVisibility() == View.VISIBLE){
				listView.setVisibility(View.GONE);
				selectionLayout.setVisibility(View.GONE);
			}
		}else{
			if(mKeySearchLayout.getVisibility()==View.VISIBLE){
				mKeySearchLayout.setVisibility(View.GONE);
			}
			
			if(listView.getVisibility() == View.GONE){
				listView.setVisibility(View.VISIBLE);
				selectionLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void searchItem(String value) {
		// The query is kept so the footer and scroll listener can request further pages of the
		// same search.
		searchContent = value;
		helper.getLogin(URIConstants.getSearchItems(value, pageIndex, pageSize), new HttpHelper.CallBack() {
			@Override
			public void onNotConnected() {
				foot.setLoadEnd();
			}

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					itemResponse = new Gson().fromJson(obj.toString(), AllItemsResponse.class);
					// setAdapter runs before the increment, so it still sees the page just loaded:
					// page 0 replaces rows, later pages append.
					setAdapter();
					pageIndex++;
					int mTotalCount = itemResponse.getTotalCount();
					// Footer state: a zero total means nothing more to load; fewer rows than the
					// total leaves "load more" open. Example with pageSize 5 and total 12: after
					// pages 0, 1 and 2 the adapter holds 5, 10, then 12 rows, and only the third
					// response reaches setAllLoadEnd.
					if (itemResponse.getTotalCount() == 0) {
						foot.setAllLoadEnd();
						if(adapter.getCount() != 0){
							foot.setLoadEnd();
						}
					} else if (adapter.getCount() < mTotalCount) {
						foot.setLoadEnd();
					} else if (adapter != null && adapter.getCount() != 0
							&& adapter.getCount() >= mTotalCount
							&& listView.getFooterViewsCount() > 0) {
						foot.setAllLoadEnd();
					} else{
						foot.setLoadEnd();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				foot.setLoadEnd();
			}
		});
	}

	private void showEmptyTip(boolean emtyp){
		// The views, text and icon are looked up and set again on every call. setBounds is
		// required because setCompoundDrawables draws with the drawable's own bounds.
		RelativeLayout emptyLay = (RelativeLayout)findViewById(R.id.empty_search_layout);
		TextView emptyText = (TextView)findViewById(R.id.empty_search_text);
		emptyText.setText(getString(R.string.itemlist_empty_list_msg));
		Drawable top = getResources().getDrawable(R.drawable.nothing);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		emptyText.setCompoundDrawables(null, top, null, null );

		if (emtyp) {
			if(listView.getVisibility() != View.GONE){
				listView.setVisibility(View.GONE);
			}
			if(emptyLay.getVisibility() != View.VISIBLE){
				emptyLay.setVisibility(View.VISIBLE);
			}
		} else {
			if(listView.getVisibility() != View.VISIBLE){
				listView.setVisibility(View.VISIBLE);
			}
			if(emptyLay.getVisibility() != View.GONE){
				emptyLay.setVisibility(View.GONE);
			}
		}
	}

	private void searchBrand(String value) {
		String nameEncode;
		try {
			// The name is UTF-8 percent-encoded for the query string; if encoding throws, no
			// request is sent.
			nameEncode = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return;
		}
		helper.getLogin(brandSearchUrl + "?name=" + nameEncode, new HttpHelper.CallBack() {
			@Override
			public void onNotConnected() {}

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					// Brand results arrive in one response that replaces the whole list, so the
					// footer is marked fully loaded at once. Failure and no-connection leave the
					// list and footer unchanged.
					brandsResponse = new Gson().fromJson(obj.toString(), AllBrandsResponse.class);
					setAdapter();
					foot.setAllLoadEnd();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1) {
			}
		});
	}

	/**
	 * adapter add data
	 */
	private void setAdapter(){

		if(type == 1){
			// pageIndex 0 means a fresh search, so rows are replaced; otherwise this page is
			// appended to the rows already shown.
			if(pageIndex == 0){
				adapter.setItemBos(itemResponse.getItemList());
			}else{
				adapter.addItemBos(itemResponse.getItemList());
			}
			
			// The empty tip depends on this response's own list, not on the adapter's total rows.
			if(itemResponse.getItemList() != null && itemResponse.getItemList().size()>0){
				showEmptyTip(false);
				adapter.notifyDataSetChanged();
			}else{
				showEmptyTip(true);
			}
			
		}

		if(type == 2){
			adapter.setBrandBos(brandsResponse.getBrandList());
			if(brandsResponse.getBrandList() != null && brandsResponse.getBrandList().size()>0){
				showEmptyTip(false);
				adapter.notifyDataSetChanged();
			}else{
				showEmptyTip(true);
			}
		}
		
		// The selection button shows only when the adapter holds at least one row.
		if(adapter != null && adapter.getCount()>0){
			selectionLayout.setVisibility(View.VISIBLE);
		}else{
			selectionLayout.setVisibility(View.GONE);
		}

	}


	/**********************************TitleBar**********************************/
	/***
	 * 获取热门搜索关键词，并加载本地历史搜索
	 */
	private void addTitle(){

		helper.getLogin(hotkeyUrl, new HttpHelper.CallBack() {
					@Override
					public void onNotConnected() {
						// History loads in all three callbacks, so it appears even when the
						// hot-key request fails or there is no network.
						getHistoryLocalSearch();
					}

					@Override
					public void onSuccess(JSONObject obj) {
						try {
							getHistoryLocalSearch();
							// hotKey is one comma-separated string that setTitle splits into
							// chips; without it the hot panel is hidden.
							if(obj.has("hotKey")){
								mLayoutHost.setVisibility(View.VISIBLE);
								String title = obj.getString("hotKey");
								setTitle(title);
							}else{
								mLayoutHost.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, String arg1) {
						getHistoryLocalSearch();
					}
				});
	}


	/**
	 * 点击历史或热门关键词进行搜索
	 */
	class TitleOnClickListener implements View.OnClickListener{
		private String value;

		public TitleOnClickListener(String value) {
			this.value = value;
		}

		@Override
		public void onClick(View arg0) {
			if (!StringUtils.isEmpty(value)) {
				searchEdit.setText(value);
				// Moves the cursor after the last character of the text just set.
				setEditSelection();
				hiddlenView(false);
				IMEUtils.hideInput(searchEdit);

				if(type == 1){
					pageIndex = 0;
					saveSearchContent(type, value);
					searchItem(value);
				} else if (type == 2){
					searchBrand(value);
				}
			}
		}
	}

	private void setTitle(String title) {
		// Each comma-separated part becomes one chip sharing a single layout params object with 15
		// dp right and bottom spacing.
		String[] tit = title.split(",");
		if (tit != null && tit.length > 0) {
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			int px15 = CommonTools.dp2px(this, 15);
			lp.rightMargin = px15;
			lp.bottomMargin = px15;
			// Old chips are removed first, so repeated loads do not duplicate them.
			mHostSearch.removeAllViews();
			for(int i = 0; i < tit.length; i++){
				TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_textview_search, null);
				tv.setText(tit[i]);
				tv.setOnClickListener(new TitleOnClickListener(tit[i]));
				mHostSearch.addView(tv, lp);
			}
		} else {
			mKeySearchLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取本地历史搜索
	 */
	private void getHistoryLocalSearch() {
		try {
			SearchHistoryDAO dao = new SearchHistoryDAO();
			// Only goods history is read; an empty result hides the history panel. Any exception
			// is printed and leaves the panel as it was.
			List<SearchHistoryVO> datas = dao.getAllGoodHistorySearch();
			if (datas.size() > 0) {
				mLayoutHistory.setVisibility(View.VISIBLE);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
				int px15 = CommonTools.dp2px(this, 15);
				lp.rightMargin = px15;
				lp.bottomMargin = px15;
				mHistorySearch.removeAllViews();
				for (int i = 0; i < datas.size(); i++) {
					SearchHistoryVO info = datas.get(i);
					TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_textview_search, null);
					tv.setText(info.getContent());
					tv.setOnClickListener(new TitleOnClickListener(info.getContent()));
					mHistorySearch.addView(tv, lp);
				}
			}else {
				mLayoutHistory.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存商品搜索记录
	 */
	private void saveSearchContent(int type, String content) {
		SearchHistoryDAO dao = new SearchHistoryDAO();
		try {
			// A failed save is only printed, and the search still goes ahead.
			dao.saveOrUpdateGood(content);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**********************************选品、搜索Popuwindow同步操作**********************************/
	/**
	 * 添加、删除商品、品牌
	 */
	ItemListSearchAdapter.SelectItemChangeListener itemChangeListener = new ItemListSearchAdapter.SelectItemChangeListener() {
		@Override
		public void selectCheaned(int selectType, ShopItemBo shopItemBo) {
			// selectType 0 removes the item from the popup and 1 adds it; then the badge takes its
			// count from ACT_NewItemList's selected list and rows redraw their check state.
			if (selectType == 0) { //删除商品
				itemPopuwindow.delItemData(shopItemBo);
			} else if (selectType == 1) { //添加商品
				itemPopuwindow.addItemData(shopItemBo);
			}
			
			setSelectionLayout(ACT_NewItemList.getShopItems().size());
			adapter.notifyDataSetChanged();
		}
	};
	
	ItemListSearchAdapter.SelectBrandChangeListener brandChangeListener = new ItemListSearchAdapter.SelectBrandChangeListener() {
		@Override
		public void selectCheaned(int selectType, ShopBrandBo shopBrandBo) {
			if (selectType == 0) { //删除品牌
				brandPopuwindow.delBrandData(shopBrandBo);
			} else if (selectType == 1) { //添加品牌
				brandPopuwindow.addBrandData(shopBrandBo);
			}

			// Same flow as for goods, counted from ACT_NewItemList's selected brands.
			setSelectionLayout(ACT_NewItemList.getShopBrands().size());
			adapter.notifyDataSetChanged();
		}
	};

	class MyOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * Its value 0 equals SCROLL_STATE_IDLE, so loading is checked when scrolling stops or a
		 * fling begins.
		 */
		protected static final int GET_DATA_SUCCESS = 0;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if ((scrollState == GET_DATA_SUCCESS || scrollState == SCROLL_STATE_FLING) && !foot.isLoading()) {
				// The next page is requested only at the bottom, while no load is running and the
				// last goods response reported a nonzero total. The condition also needs fewer
				// rows than that total, an empty adapter, or no footer attached.
				if (isScrollToBottom && itemResponse != null && itemResponse.getTotalCount() != 0 ) {
					if (adapter == null || adapter.getCount() == 0
							|| adapter.getCount() < itemResponse.getTotalCount()
							|| listView.getFooterViewsCount() <= 0) {
						// Jumps to the end so the footer's loading state is visible while the
						// request runs.
						listView.setSelection(listView.getCount());
						foot.setLoadBegin();
						searchItem(searchContent);
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			// totalItemCount includes the footer, so "bottom" means the footer is visible.
			// Example: 10 rows plus footer give 11 items, and last visible position 10 sets the
			// flag.
			if (listView.getLastVisiblePosition() == (totalItemCount - 1)) {
				isScrollToBottom = true;
			} else {
				isScrollToBottom = false;
			}
		}
	}
	
	/**
	 * 设置输入框文本光标在最后
	 */
	private void setEditSelection() {
		if (searchEdit != null) {
			CharSequence spanned = searchEdit.getText();
			if (spanned instanceof Spannable) {
				Spannable spanText = (Spannable) spanned;
				Selection.setSelection(spanText, spanned.length());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.itemlist_selection_layout:
				if (type == 1) {
					if (itemPopuwindow != null) {
						// The popup is filled with the current selected list from ACT_NewItemList
						// just before it opens anchored to the selection button.
						itemPopuwindow.addItemsData(ACT_NewItemList.getShopItems());
						itemPopuwindow.showItemLayout(selectionLayout);
					}
				} else if (type == 2) {
					if (brandPopuwindow != null) {
						brandPopuwindow.addBrandsData(ACT_NewItemList.getShopBrands());
						brandPopuwindow.showBrandLayout(selectionLayout);
					}
				}
				break;

			case R.id.dele_iv:
				// Clearing the text already fires the TextWatcher; the direct call re-evaluates
				// the icon and panels again.
				searchEdit.setText("");
				addDeleteIconStatus();
				break;

			case R.id.public_back_layout:
				CommonTools.hideMethodManager(this, searchEdit);
				finish();
				break;
		}
	}

	private void addDeleteIconStatus(){
		// Text is trimmed, so a box with only spaces counts as empty.
		String value = searchEdit.getText().toString().trim();
		if(!StringUtils.isEmpty(value)){
			mDeleIcon.setVisibility(View.VISIBLE);
		}else{
			mDeleIcon.setVisibility(View.GONE);
		}
		
		// An empty box returns to the keyword panel and hides the empty tip. Goods mode reloads
		// history, and both modes clear the adapter's current list in place.
		if(StringUtils.isEmpty(value)){
			hiddlenView(true);
			showEmptyTip(false);

			if(type == 1){
				getHistoryLocalSearch();
				if(adapter.getItemBos() != null && adapter.getItemBos().size()>0){
					adapter.getItemBos().clear();
					adapter.notifyDataSetChanged();
				}
			}
			
			if(type == 2 && adapter.getBrandBos() != null && adapter.getBrandBos().size()>0){
				adapter.getBrandBos().clear();
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 商品popuwindow
	 */
	private void initGoodPopuwindow(){
		// Built once; later calls keep the existing popup.
		if(itemPopuwindow == null){
			itemPopuwindow = new CustomShelvesNewPopuwindow(this, 1);
			itemPopuwindow.setItemChangeListener(new CustomShelvesNewPopuwindow.ItemChangeListener() {
				
				@Override
				public void itemChanged(ShopItemBo shopItemBo) {
					// A goods removal in the popup deletes the first entry with the same item id
					// from ACT_NewItemList's shared list, then refreshes the badge and rows.
					List<ShopItemBo> list = ACT_NewItemList.getShopItems();
					for(int i=0; i<list.size(); i++){
						ShopItemBo itemBo = list.get(i);
						if(itemBo.getItemId() == shopItemBo.getItemId()){
							list.remove(i);
							break;
						}
					}
					
					setSelectionLayout(list.size());
					adapter.notifyDataSetChanged();
				}
			});
			
			// With no local selection the count is fetched through MyShopModel; otherwise the
			// local list size is shown at once.
			if(ACT_NewItemList.getShopItems().size() == 0){
				getShopItemData();
			}else{
				setSelectionLayout(ACT_NewItemList.getShopItems().size());
			}
		}
	}
	
	/**
	 * 品牌popuwindow
	 */
	private void initBrandPopuwindow(){
		if(brandPopuwindow == null) {
			brandPopuwindow = new CustomShelvesNewPopuwindow(this, 2);
			brandPopuwindow.setBrandChangeListener(new CustomShelvesNewPopuwindow.BrandChangeListener() {
				@Override
				public void brandChanged(ShopBrandBo shopBrandBo) {
					// Same removal-by-id flow as the goods popup, on the shared brand list.
					List<ShopBrandBo> list = ACT_NewItemList.getShopBrands();
					for(int i=0; i<list.size(); i++){
						ShopBrandBo itemBo = list.get(i);
						if(itemBo.getBrandId() == shopBrandBo.getBrandId()){
							list.remove(i);
							break;
						}
					}

					setSelectionLayout(list.size());
					adapter.notifyDataSetChanged();
				}
			});

			// Brands use only the local list size; no remote count is fetched.
			setSelectionLayout(ACT_NewItemList.getShopBrands().size());
		}
	}

	private void setSelectionLayout(int count){
		// Zero or less shows the empty background with no number; a count such as 3 shows "3" on
		// the full background.
		if(count<=0){
			selectionLayout.setBackgroundResource(R.drawable.selection_empty);
			selectionCount.setVisibility(View.GONE);
		}else{
			selectionCount.setText(count+"");
			selectionCount.setVisibility(View.VISIBLE);
			selectionLayout.setBackgroundResource(R.drawable.selection_full);
		}
	}
	
	/**
	 * 获取已选中商品
	 */
	private void getShopItemData(){
		// Only the badge is set from the returned count; on failure it keeps its current state.
		MyShopModel.getInstance(this).getShopItemData(new MyShopModel.LoadCountCallBack() {
			@Override
			public void onSuccess(int count) {
				setSelectionLayout(count);
			}

			@Override
			public void onFailure() {}
		});
	}
}
