/*
 * Shows one paged list of copywriting entries for a single ShopItemBo, in one of two modes chosen
 * by the "index" argument. Mode 0 lists item recommendation texts through ItemRecommendAdapter;
 * any other value lists the user's own texts through UserTextBoAdapter. getData builds the URL
 * from the current paging state, fetches through MyShopModel, then replaces or appends adapter
 * rows and updates the footer. Loads start from getFirstLoad, getReLoad, reaching the bottom of
 * the list or tapping the footer. pageIndex, offset and isLoadComplete carry the paging state
 * between these calls.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.myshop.MyShopModel;
import com.prirarix.obleto.bo.GetItemRecommendTextResponse;
import com.prirarix.obleto.bo.ItemRecommTextBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.bo.UserTextBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.listener.LoadLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ViewUtils;
import com.prirarix.obleto.view.FootViewManager;

import java.util.List;

public class FragmentWenanList extends Fragment{
	
	private View view;
	private ListView listview;
	private FootViewManager foot;
	private ItemRecommendAdapter adapter;
	private UserTextBoAdapter adapter2;
	/**
	 * 0 selects recommendation texts and any other value the user's texts; it is read from the
	 * "index" argument in onCreateView, before initView picks the adapter.
	 */
	private int indexType = 0;
	/**
	 * Guards getFirstLoad so repeated tab switches trigger the initial fetch only once per
	 * fragment.
	 */
	private boolean isFirstLoad = false;
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Counts user texts deleted since the last reset; it is subtracted from the start position so
	 * the next page doesn't skip rows that moved up after a delete.
	 */
	private int offset = 0;
	private View emptyView;
	private View emptyView2;
	private Activity mActivity;
	private boolean isScrollToBottom = false;
	/**
	 * Set once the adapter holds totalCount rows or the server returns an empty user page; scroll
	 * and delete triggers skip fetching while it is true, and getReLoad clears it.
	 */
	private boolean isLoadComplete = false;
	private ShopItemBo shopItemBo;
	
	/**
	 * Restarts paging at page 0, so the response replaces the adapter contents instead of
	 * appending to them.
	 */
	public void getReLoad(){
		isLoadComplete = false;
		pageIndex = 0;
		offset = 0;
		getData();
	}

	public void getFirstLoad(){
		if(!isFirstLoad){
			offset = 0;
			isFirstLoad = true;
			getData();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_wenan_list,null);
		Bundle bundle =getArguments();
		if(bundle !=null){
			shopItemBo =(ShopItemBo) bundle.getSerializable("shopItemBo");
			indexType =bundle.getInt("index");
		}
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity =getActivity();
	}
	
	private void initView(){
		
		listview =(ListView)this.view.findViewById(R.id.plan_listview);
		emptyView = this.view.findViewById(R.id.empty);
		emptyView2 = this.view.findViewById(R.id.empty2);
		listview.addFooterView(ViewUtils.getListHeadView(getActivity()));
		
		if(indexType == 0){
			adapter = new ItemRecommendAdapter(getActivity(), shopItemBo);
			listview.setAdapter(adapter);
		} else {
			adapter2 = new UserTextBoAdapter(getActivity());
			listview.setAdapter(adapter2);
			// After each successful delete in the user list, offset grows by one; if that empties
			// the adapter while more remain on the server, the next page is fetched at once.
			adapter2.setmLoadListener(new LoadLitener() {
				@Override
				public void onLoadSuccess() {
					offset ++;
					if(!isLoadComplete && adapter2.getCount() == 0){
						getData();
					}
				}
			});			
		}

		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		initFootView();
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only an idle or fling state with no load running starts a fetch, so a stream of
				// scroll events can't send overlapping requests.
				if((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
						scrollState ==	AbsListView.OnScrollListener.SCROLL_STATE_FLING )
						&&!foot.isLoading()){
					if (isScrollToBottom) {
						//滚动到最后一条
						if(!isLoadComplete){
							foot.setLoadBegin();
							getData();
						}
					}
				}
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes footer rows, so this is true only when the last footer
				// row is visible.
				if(listview.getLastVisiblePosition()== totalItemCount-1){
					isScrollToBottom = true;
				}else{
					isScrollToBottom = false;
				}
			}
			
		});
		
		
	}
	
	
	public void initFootView(){
		foot = new FootViewManager(getActivity(), listview);
		foot.initFootView();
		foot.setFoodViewBackGroud(R.color.bg_gray_07);
		//没有更多
		foot.setNoMoreResID(R.string.nomore);
		//再次请求
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Lets the user retry after a failure, or load more, unless a request is already
				// running.
				if(!foot.isLoading()){
					foot.setLoadBegin();
					getData();
				}
			}
		});
	}
	
	
	
	
	private void getData(){
		
		// Without a ShopItemBo nothing is requested, since both URLs need its item id.
		if(shopItemBo !=null){
			String url ="";
			if(indexType == 0){
				url = URIConstants.getWenAnUrl(shopItemBo.getItemId(), pageIndex);
			} else {
				// Example: pageIndex 2, pageSize 10 and offset 3 give start 17, three rows earlier
				// than without the deletes.
				url = URIConstants.getWenAn2UserUrl(shopItemBo.getItemId(), pageIndex*pageSize - offset);
			}
			MyShopModel.getInstance(getActivity()).getWenAnList(url, new LoadCallback2<GetItemRecommendTextResponse>() {
				@Override
				public void onSuccess(final GetItemRecommendTextResponse response) {
					
					if(indexType == 0){
						
						// An empty page hides the list and shows emptyView; the adapter's existing
						// rows are left in place.
						if(response.getItemTextList().size() > 0){
							List<ItemRecommTextBo> listDatas = response.getItemTextList();
							shopItemBo.setShareProfit(CommonTools.doubleToString(2,
									response.getMinProfit()));
							listview.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);

							// Page 0 replaces the rows, later pages append to them.
							if(pageIndex == 0) {
								adapter.setItems(listDatas);
							} else {
								adapter.addItems(listDatas);
							}
							adapter.notifyDataSetChanged();

							int count = response.getTotalCount();
							// Example: totalCount 25 with 20 rows loaded moves to the next page;
							// at 30 rows, or with a totalCount of 0, paging stops and the footer
							// is set to its end state.
							if(count == 0 || adapter.getCount() >= count){
								isLoadComplete = true;			
								foot.setAllLoadEnd2();
							} else {
								pageIndex ++;
								foot.setLoadEnd();
							}
						} else {
							listview.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
						
					} else {
						// The ListView shows emptyView2 whenever adapter2 holds no rows.
						listview.setEmptyView(emptyView2);
						
						if(response.getUserTextList().size()>0){
							List<UserTextBo> listDatas = response.getUserTextList();
							if(pageIndex ==0) {
								adapter2.setItems(listDatas);
							}else{
								adapter2.addItems(listDatas);
							}
							adapter2.notifyDataSetChanged();

							int count = response.getTotalCount();
							if(count == 0 || adapter2.getCount() >= count){
								isLoadComplete = true;			
								foot.setAllLoadEnd2();
							} else {
								// The page size reported by the server replaces the local one, so
								// the next start position is computed with it.
								pageSize = response.getPageSize();
								pageIndex++;
								foot.setLoadEnd();
							}
						} else {
							// An empty first page still clears the old rows, so a reload after
							// everything was deleted shows the empty view.
							if(pageIndex ==0) {
								adapter2.setItems(response.getUserTextList());
								adapter2.notifyDataSetChanged();
							}
							isLoadComplete = true;
							foot.setAllLoadEnd2();
						}
					}
				}

				@Override
				public void onFailed() {
					// Puts the footer into its retry state; the paging state is unchanged, so a
					// footer tap repeats the same request.
					foot.setAgainLoad();
				}

			});
		}
	}
	
}
