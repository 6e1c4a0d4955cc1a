/*
 * Shows the shop's items as a paged list with a header view, a footer that drives "load more", and
 * per-row actions for removal, copy editing, restocking and sharing. getData requests the page at
 * pageIndex, Gson turns the reply into mShopBo, and loadDatas appends its items to the list the
 * adapter shares by reference. Reaching the bottom through the scroll listener, or tapping the
 * footer, asks for the next page. A removal bumps mUnshelveCount so that later loads re-fetch the
 * items that slid forward, one at a time by offset. Views exist only after onCreateView and
 * onActivityCreated (findViews) have run, and the host then calls resume or refresh.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.myshop.wenan.ACT_WenAn;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.ItemGoodHeadView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选品列表
 */
public class Fragment_MyShopItem extends Fragment {

	/**
	 * List endpoint; getData and getAddData append pageIndex and pageSize as query parameters.
	 */
	private String newUrl = "https://app.shop.example/shopapp/app/getshopitemsByPage.json";
	private String baseDeleteUrl = "https://app.shop.example/shopapp/app/removeshopitem.json";
	private ListView lv;
	private ShopHeaderView header;
	private MyShopAdapter adapter;
	private List<ShopItemBo> list;
	private int lastVisibleItemPosition = 0;
	private ACT_NewMyShop.OnScrollInterface scrollInterface;
	private boolean scrollFlag = false;
	private View rootView;
	/**
	 * Zero-based index of the next page to request; each successful getData reply advances it by
	 * one.
	 */
	private int pageIndex = 0;
	private int pageSize = 5;
	/**
	 * True while a share popup is open, so a second tap on share does not open another popup.
	 */
	private boolean show;
	public static final int ITEMDETAILCODE = 1002;
	public static final int ITEMEDITCODE = 1004;

	private boolean isScrollToBottom = false;
	private FootViewManager foot;
	private GetShopItemResponse mShopBo;
	/**
	 * Taken from pageSize when the object is built, so it is 5. The removal handler uses it as the
	 * threshold for pulling in a replacement item.
	 */
	private int mLessDataStander = pageSize;
	/**
	 * Removed rows whose gap in the paging has not yet been made up. getData and getAddData use it
	 * to avoid skipping items that moved onto earlier pages.
	 */
	private int mUnshelveCount = 0;
	public Context mContext;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context is stored before super.onCreate. findViews stores it again once the activity
		// exists for certain.
		this.mContext = getActivity();
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.act_newmyshopitem, null);
		return rootView;
	}
		
	/**
	 * Clears the pending removal count and loads the next page. Rows already shown and pageIndex
	 * are kept.
	 */
	public void resume(){
		mUnshelveCount = 0;
		getData();
	}
	
	/**
	 * The list is created here, so every method that touches list or adapter needs
	 * onActivityCreated to have run first.
	 */
	private void findViews() {
		list = new ArrayList<ShopItemBo>();
		mContext = getActivity();
		header = new ShopHeaderView(getActivity());
		header.setData();
		lv = (ListView) rootView.findViewById(R.id.shop_item_list);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		// Must follow the lv assignment, because FootViewManager is built around the ListView.
		initFootView();
		// Passing false keeps the header from being selected. Headers are added before setAdapter,
		// as older platform versions require.
		lv.addHeaderView(header.getView(), null, false);
		adapter = new MyShopAdapter(list, mContext);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new ListViewOnScrollListener());
	}
	
	public void initFootView()
	{	
		foot = new FootViewManager(mContext, lv);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The footer also works as a retry button after a failed load. The loading check
				// stops two requests for the same page.
				if(!foot.isLoading())
				{
					getData();
				}
			}
		});
	}
	
	public void setScrollInterface(ACT_NewMyShop.OnScrollInterface scrollInterface) {
		this.scrollInterface = scrollInterface;
	}
	
	public int getLastVisibleItemPosition() {
		return lastVisibleItemPosition;
	}

	public void refresh() {
		// A static flag on the host activity asks for the header to be rebuilt. It is cleared once
		// that is done.
		if (ACT_NewMyShop.updateUser) {
			setHeaderView();			
			ACT_NewMyShop.updateUser = false;
		}
		// Only the first call fetches. After a reply has been stored, refresh just updates the
		// header.
		if(mShopBo == null){
			getData();
		}
	}

	public void notifyDataSetChanged() {
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	//	修改
	public void editList(ItemBo bo) {
		if (mShopBo != null) {
			// This walks every item in the displayed list, across all loaded pages, so the
			// adapter must be notified afterwards to show the change.
			List<ShopItemBo> list = Fragment_MyShopItem.this.list;
			for (int i = 0; i < list.size(); i++) {
				ShopItemBo itemBo = list.get(i);
				if(itemBo.getItemId() == bo.getItemId()){
					itemBo.setLikeCount(bo.getLikeCount());
					itemBo.setRecommendReason(bo.getRecommend());
				}
			}
		}
	}
	
	/**
	 * Resets the paging and empties the shared list. mShopBo is kept, so refresh will not fetch
	 * again by itself.
	 */
	public void setClearItems() {
		pageIndex = 0;
		list.clear();
		adapter.notifyDataSetChanged();
	}
	
	private void getData() {
		if (mContext != null) {						
			if (mUnshelveCount > 0) {
				// A partial page of removals is made up one item at a time. Example: pageSize 5
				// with 3 removed gives 3 % 5 = 3, so one item is fetched and the count drops to 2.
				if(mUnshelveCount % pageSize != 0){
					getAddData();
					return;
				}else{
					// A whole number of pages was deleted, so step back that many pages. Example:
					// pageSize 5, pageIndex 2, 5 deleted, so page 1 is requested again because it
					// now holds the items that used to be on page 2. mUnshelveCount is reset
					// once the step back is applied.
					int unshelvePages = mUnshelveCount / pageSize;
					pageIndex = pageIndex - unshelvePages;
					mUnshelveCount = 0;
				}
			}
			
			foot.setLoadBegin();
			HttpHelper helper = new HttpHelper(mContext);
			String getShopItemsUrl = newUrl + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize;			
			helper.getLogin(getShopItemsUrl, new HttpHelper.CallBack() {
				
				@Override
				public void onSuccess(JSONObject obj) {
					try {
						
						mShopBo = new Gson().fromJson(obj.toString(), GetShopItemResponse.class);
						// The page counter moves on before the null check, so a null reply still
						// advances it.
						pageIndex++;
						
						if (mShopBo != null) {
							loadDatas();
	 	    				int totalCount = mShopBo.getTotalCount(); 
	 	    	        	
	 	    	    		// Zero total means nothing is left on the server. The empty tip is
	 	    	    		// shown only when no rows are displayed either.
	 	    	    		if(mShopBo.getTotalCount() == 0)
	 	    	    		{
	 	    	    			foot.setAllLoadEnd();
	 	    	    			if(adapter.getCount() == 0){
	 	    	    				showEmptyTip(true);
	 	    	    				return;
	 	    	    			}
	 	    	    		}
	 	    	    	    else
	 	    	    	    {
	 	    	    	    	// Fewer rows than the server total means more pages remain, so the
	 	    	    	    	// footer is left ready for the next load.
	 	    	    	    	if(adapter.getCount() < totalCount)
	 	    	    	    	{
	 	    	    	    		foot.setLoadEnd();
	 	    	    	    		showEmptyTip(false);
	 	    	    	    		return;
	 	    	    	    	}
	 	    	    	    	// All rows are loaded, and the footer switches to its no-more
	 	    	    	    	// state only while it is attached.
	 	    	    	    	if(adapter != null && adapter.getCount() != 0 && adapter.getCount() >= totalCount)
	 	    	    	    	{
	 	    	    	    		if(lv.getFooterViewsCount() > 0)
	 	    	    	    		{
	 	    	    	    			foot.setAllLoadEnd();
	 									showEmptyTip(false);
	 	    	    	    			return;
	 	    	    	    		}
	 	    	    	    	}
	 	    	    	    }
	 	    	    		
	 	    	    		foot.setLoadEnd();
	 	    	    		
	 	    	    		// A page that came back empty shows the empty tip even when the total
	 	    	    		// is non-zero.
	 	    	    		if(mShopBo.getItemList().size() <= 0){
	 	    	    			showEmptyTip(true);
	 	    	    		}
						}
					} catch (Exception e) {
						e.printStackTrace();
						foot.setAgainLoad();
						CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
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
	}
	
	/**
	 * Requests with a page size of one and the shown row count as the index, so the index works as
	 * an item offset. Example: 8 rows shown gives pageIndex=8&pageSize=1, the item right after
	 * them. pageIndex is not changed.
	 */
	private void getAddData() {
		foot.setLoadBegin();
		HttpHelper helper = new HttpHelper(mContext);
		int tempPageIndex = adapter.getCount();
		int tempPageSize = 1;
		String getShopItemsUrl = newUrl + "?pageIndex=" + tempPageIndex + "&pageSize=" + tempPageSize;			
		helper.getLogin(getShopItemsUrl, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					
					mShopBo = new Gson().fromJson(obj.toString(), GetShopItemResponse.class);
					// Each single-item fetch makes up for one removal, until the count reaches
					// zero.
					if(mUnshelveCount > 0){
						mUnshelveCount--;
					}
					
					if (mShopBo != null) {
						loadDatas();
 	    				int totalCount = mShopBo.getTotalCount(); 
 	    	        	
 	    	    		if(mShopBo.getTotalCount() == 0)
 	    	    		{
 	    	    			foot.setAllLoadEnd();
 	    	    			if(adapter.getCount() == 0){
 	    	    				showEmptyTip(true);
 	    	    				return;
 	    	    			}
 	    	    		}
 	    	    	    else
 	    	    	    {
 	    	    	    	if(adapter.getCount() < totalCount)
 	    	    	    	{
 	    	    	    		foot.setLoadEnd();
 	    	    	    		showEmptyTip(false);
 	    	    	    		return;
 	    	    	    	}
 	    	    	    	if(adapter != null && adapter.getCount() != 0 && adapter.getCount() >= totalCount)
 	    	    	    	{
 	    	    	    		if(lv.getFooterViewsCount() > 0)
 	    	    	    		{
 	    	    	    			foot.setAllLoadEnd();
 									showEmptyTip(false);
 	    	    	    			return;
 	    	    	    		}
 	    	    	    	}
 	    	    	    }
 	    	    		
 	    	    		foot.setLoadEnd();
 	    	    		
 	    	    		if(mShopBo.getItemList().size() <= 0){
 	    	    			showEmptyTip(true);
 	    	    		}
					}
				} catch (Exception e) {
					e.printStackTrace();
					foot.setAgainLoad();
					CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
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
	
		
	public void scrollTop(){
		if (lv != null) {
			lv.setSelection(0);
		}		
	}
	
	public void setHeaderView(){
		if (header != null) {
			header.setData();
		}		
	}

	/**
	 * Reads errorCode with getInt, which throws JSONException if the key is absent, and stores the
	 * parsed response in mShopBo.
	 */
	protected int parseJson(JSONObject result) throws JSONException {
		int errorcode = result.getInt("errorCode");
		Gson gson = new Gson();
		mShopBo = gson.fromJson(result.toString(), GetShopItemResponse.class);		
		return errorcode;
	}
	
	protected void loadDatas() {
		// Appends to the same list object the adapter holds, so the notify call is enough to show
		// the new rows.
		list.addAll(mShopBo.getItemList());
		adapter.notifyDataSetChanged();
	}
	
	private void showEmptyTip(boolean visiable){
		// The empty layout is looked up on each call, so rootView must already be inflated.
		RelativeLayout emptyLay = (RelativeLayout) rootView.findViewById(R.id.new_empty_shop_item_layout);
		if(visiable){
			// Hiding the footer while the empty layout is shown keeps the no-more text off an
			// empty list.
			foot.hiddenFooterView();
			if(emptyLay.getVisibility() != View.VISIBLE)
			{
				emptyLay.setVisibility(View.VISIBLE);
			}
		}else{
			if(lv.getVisibility() != View.VISIBLE)
			{
				lv.setVisibility(View.VISIBLE);
			}
			if(emptyLay.getVisibility() != View.GONE)
			{
				emptyLay.setVisibility(View.GONE);
			}
		}		
	}
	/**
	 * Detects the bottom of the list for load-more and reports the scroll direction to the host
	 * activity.
	 */
	class ListViewOnScrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScroll(AbsListView lw, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

			// totalItemCount includes the header and footer views. The bottom is therefore reached
			// when the footer row becomes the last visible one.
			if(lv.getLastVisiblePosition() == (totalItemCount -1)){
				isScrollToBottom = true;
			}
			else{
				isScrollToBottom = false;
			}
			if (lv.getChildCount() > 0) {
				boolean isScrollToUp;
				// A larger first visible position than last time means the content moved up. If
				// the position is unchanged the method returns early and nothing is reported.
				if (firstVisibleItem > lastVisibleItemPosition) {
					isScrollToUp = true;
				} else if (firstVisibleItem < lastVisibleItemPosition) {
					isScrollToUp = false;
				} else {
					return;
				}
				lastVisibleItemPosition = firstVisibleItem;
				// Direction is reported only after the user has dragged the list at least once.
				// scrollFlag is never reset after that.
				if (scrollInterface != null && scrollFlag == true) scrollInterface.onScrollDirectionChanged(isScrollToUp, firstVisibleItem);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_TOUCH_SCROLL:
				// Set on the first finger drag, so scrolls made in code before any touch are not
				// passed on.
				scrollFlag = true;
				break;
			default:
				break;
			}

			if((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING))
			{	
				if(!foot.isLoading())
				{
					// Needs a stored reply, so nothing loads from scrolling before the first fetch
					// has finished.
					if(isScrollToBottom && mShopBo != null)
					{
						if(mShopBo.getTotalCount() != 0){
							// Loads when rows remain on the server, when nothing is shown yet, or
							// when no footer is attached.
							if(adapter == null || adapter.getCount() == 0
									|| (adapter.getCount() < mShopBo.getTotalCount()) 	//数据还有但未加载
									|| (lv.getFooterViewsCount() <= 0)){	//还没添加加载更多页面
								// Jumps to the end so that the footer's loading state is visible
								// while the page loads.
								lv.setSelection(lv.getCount());								
								foot.setLoadBegin();
								getData();
							}

						}
					}
				}
			}
			
		}
		
	}

	/**
	 * Binds ShopItemBo rows. It holds the fragment's own list object, so appends, clears and
	 * removals made through either reference show after a notify.
	 */
	private class MyShopAdapter extends BaseAdapter {
		
		private List<ShopItemBo> mItems;
		private LayoutInflater mInflater;
		private Context mContext;
		
		MyShopAdapter(List<ShopItemBo> items, Context context) {
			this.mItems = items;
			if (mItems == null) {
				mItems = new ArrayList<ShopItemBo>();
			}
			this.mInflater = LayoutInflater.from(context);
			this.mContext = context;			
		}
		
		public void setmItems(List<ShopItemBo> mItems) {
			this.mItems = mItems;
		}
		
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are reached through mItems directly, never through this method.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.myshop_newitem, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			final ShopItemBo bo = mItems.get(position);
			// The holder keeps a single ItemGoodHeadView. It is detached and attached again on
			// each bind before being filled with the current item.
			holder.goodLayout.removeAllViews();			
			holder.goodLayout.addView(holder.goodView.getView());			
			holder.goodView.setData(bo);	
			
			setBrandAddGood(bo, holder);
			
		
			// Listeners are rebuilt on each bind so that they capture this position's item and not
			// the one a recycled view showed before.
			holder.shelves.setOnClickListener(new DeleteOnClickListener(bo));
			holder.plan.setOnClickListener(new WenanOnClickListener(bo));
			holder.share.setOnClickListener(new ShareOnClickListener(bo, holder));
			convertView.setOnClickListener(new ItemOnClickListener(bo));
			return convertView;
		}
		
		/**
		 * An item with no stock turns the share slot into a restock toggle. Status 0 shows the add
		 * label; any other status shows the delete icon with the restock total in front of the
		 * label.
		 */
		private void setBrandAddGood(ShopItemBo item, ViewHolder holder) {
			if (item.getTotalStock() <= 0) {
				if (item.getRestockStatus() == 0) {
					holder.shareIcon.setImageResource(R.drawable.icon_addgood);
					holder.shareTxt.setText(getString(R.string.itemlist_item_addgood));
				} else {
					holder.shareIcon.setImageResource(R.drawable.icon_delgood);
					holder.shareTxt.setText(item.getRestockTotal() + getString(R.string.itemlist_item_addgood));
				}
				
			} else {
				holder.shareIcon.setImageResource(R.drawable.plan_share);
				holder.shareTxt.setText(getResources().getString(R.string.share));
			}
		}
		class ViewHolder {
			LinearLayout shelves;
			LinearLayout plan;
			LinearLayout share;
			LinearLayout goodLayout;
			private ImageView shareIcon;
			private TextView shareTxt;
			ItemGoodHeadView goodView;
			public ViewHolder(View itemView){
				shelves = (LinearLayout) itemView.findViewById(R.id.shop_item_shelves_layout);
				plan = (LinearLayout) itemView.findViewById(R.id.shop_item_plan_layout);
				share = (LinearLayout) itemView.findViewById(R.id.shop_item_share_layout);
				goodLayout = (LinearLayout)itemView.findViewById(R.id.item_good_layout);
				shareIcon = (ImageView) itemView.findViewById(R.id.shop_item_share_icon);
				shareTxt = (TextView) itemView.findViewById(R.id.shop_item_share_txt);
				goodView = new ItemGoodHeadView(mContext, 1);
			}
		}

		class DeleteOnClickListener implements View.OnClickListener {
			
			private ShopItemBo bo;
			
			public DeleteOnClickListener(ShopItemBo bo) {
				this.bo = bo;
			}

			@Override
			public void onClick(View v) {
				if (bo != null) {
					report("10007.2.2", null, String.valueOf(bo.getItemId()));
				}
				String url = baseDeleteUrl + "?shopId=" + bo.getShopId() + "&itemId=" + bo.getItemId();
				HttpHelper helper = new HttpHelper(mContext);
				helper.getLogin(url, new HttpHelper.CallBack() {
					
					@Override
					public void onSuccess(JSONObject obj) {
						try {
							CommonTools.showShortToast(mContext, mContext.getString(R.string.del_item_success));
							// Removing from mItems also removes the row from the fragment's list,
							// because both names refer to the same object.
							mItems.remove(bo);
							if(mItems.size() <= 0){
								showEmptyTip(true);
							}
							MyShopAdapter.this.notifyDataSetChanged();
							mUnshelveCount++;
							// The local total drops by one so that the paging checks match the
							// server after the removal.
							mShopBo.setTotalCount(mShopBo.getTotalCount() - 1);
							
							int tempCount = mShopBo.getTotalCount();
							// A replacement is fetched while enough items remain on the server and
							// few are shown. Example: total 12 becomes 11 and 4 rows remain; 11 >=
							// 5 and 4 <= 5, so getAddData asks for offset 4. Its reply overwrites
							// mShopBo.
							if (tempCount >= mLessDataStander) {
								int listCount = adapter.getCount();
								if (listCount <=  mLessDataStander) {
									getAddData();
								}
							}							
						} catch (Exception e) {
							e.printStackTrace();
							CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
						}
					}
					
					@Override
					public void onNotConnected() {
						
					}
					
					@Override
					public void onFailure(int errorCode, String errorMsg) {
						
					}
				});
			}		
		}
		
		class WenanOnClickListener implements View.OnClickListener {
			
			private ShopItemBo bo;
			
			public WenanOnClickListener(ShopItemBo bo) {
				this.bo = bo;
			}

			@Override
			public void onClick(View v) {
				if (bo != null) {
					report("10007.2.3", "10020", String.valueOf(bo.getItemId()));
				}
				
				ACT_WenAn.launch(bo, mContext);
			}	
		}
		
		
		class ShareOnClickListener implements View.OnClickListener {
			
			private ShopItemBo bo;
			private ViewHolder holder;
			public ShareOnClickListener(ShopItemBo bo, ViewHolder holder) {
				this.bo = bo;
				this.holder = holder;
			}

			@Override
			public void onClick(View v) {
				if (bo != null) {
					report("10007.2.4", null, String.valueOf(bo.getItemId()));
				}
				
				// Out-of-stock items switch restocking on or off and open no share popup.
				if (bo.getTotalStock() <= 0) {
					int action = 1;	//加货动作
					if (bo.getRestockStatus() != 0) {
						action = 2;	//取消加货动作
					}
					// Action 1 adds a restock request and 2 cancels it, chosen from the item's
					// current status.
					MyShopModel.getInstance(mContext).setAddOrDelRestock(bo.getItemId(), action, new MyShopModel.LoadCountCallBack() {
						
						@Override
						public void onSuccess(int restockTotal) {							
							ShopItemBo item =  bo;
							// On success the status flips locally, the returned total is stored,
							// and the stored holder's share slot is redrawn.
							item.setRestockStatus(item.getRestockStatus() == 0 ? 1 : 0);
							item.setRestockTotal(restockTotal);
							setBrandAddGood(bo, holder);
						}
						
						@Override
						public void onFailure() {
							
						}
					});
				} else if (!show) {
					
					final WeChatPopuWindow popuWindow = new WeChatPopuWindow(getActivity());
					double bossProfit = 0;
					// Type "1" items use their fixed commission. Other items earn a percentage of
					// the price, for example price 200 at point 15 gives 200 * 15 / 100.0 = 30.0.
					if("1".equals(bo.getItemType())){
						bossProfit = bo.getsCommission();
					}else{
						bossProfit = (bo.getPrice() * bo.getCommissPoint())/100.0;
					}
					bo.setShareProfit(CommonTools.doubleToString(2, bossProfit));
					popuWindow.shartItem(bo, bo.getQrImg(), 2);
					popuWindow.show(rootView);
					// Set when the popup opens and flipped back on dismiss, which keeps at most
					// one share popup open from this fragment.
					show = !show;
					popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							popuWindow.popuwindowDismiss();
							show = !show;	
						}						
					});
					popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {

						@Override
						public void callBack(int type) {
							if (bo != null) {
								// Maps the share target chosen in the popup to a report event.
								// Types 1 and 2 send the same event; unknown types send nothing.
								switch (type) {
								case 0:
									reportShare("10007.5.4", null, String.valueOf(bo.getItemId()));
									break;
								case 1:
								case 2:
									reportShare("10007.5.1", "90001", String.valueOf(bo.getItemId()));
									break;
								case 3:
									reportShare("10007.5.2", null, String.valueOf(bo.getItemId()));
									break;
								case 4:
									reportShare("10007.5.3", null, String.valueOf(bo.getItemId()));
									break;
								default:
									break;
								}
							}							
						}						
					});
				}				
			}			
		}
		
		class ItemOnClickListener implements View.OnClickListener {
			
			private ShopItemBo bo;
			
			public ItemOnClickListener(ShopItemBo bo) {
				this.bo = bo;
			}

			@Override
			public void onClick(View v) {
				// Opens the detail screen first, then reports the tap.
				ACT_ItemDetail.launch(getActivity(), bo.getItemId(), 0, true);
				if (bo != null) {
					report("10007.2.1", "10019", String.valueOf(bo.getItemId()));
				}
			}

		}

	}

	/**
	 * Sends a row-action event under section 10007.2. Exceptions are caught and printed, so a
	 * failed report never breaks the click that sent it.
	 */
	public void report(String event_id, String skip_page_id, String item_id) {
		try {
			ReportRequest.requestMyshopReport(event_id, skip_page_id, "10001",
					"10007", "10007.2", item_id, null, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as report but under section 10007.5, which is used for the share targets chosen in the
	 * popup.
	 */
	public void reportShare(String event_id, String skip_page_id, String item_id) {
		try {
			ReportRequest.requestMyshopReport(event_id, skip_page_id, "10001",
					"10007", "10007.5", item_id, null, mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
