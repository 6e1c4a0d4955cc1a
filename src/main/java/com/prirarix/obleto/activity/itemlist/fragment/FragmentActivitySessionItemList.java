/*
 * Shows one activity time slot's items as a paged RecyclerView list inside an OverScrollLayout.
 * Pages are fetched through ItemListModel and appended to the shared itemBos list that backs the
 * adapter. Scrolling near the end requests the next page, and pulling past the bottom tells the
 * host listener so it can switch slots. pageIndex, isLoading, isLoadComplete and requestSeq are
 * shared by the request path and the response callback. setTimes may touch scrollLayout, which is
 * assigned in init during onActivityCreated, and getData uses the model built in onCreate.
 */
package com.prirarix.obleto.activity.itemlist.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.itemlist.ItemListModel;
import com.prirarix.obleto.activity.itemlist.ItemListSearchAdapter;
import com.prirarix.obleto.bo.ActivityTimesInfo;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.comm.YJRecycleAdapter;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.view.YJNavLayout;
import com.prirarix.obleto.view.overscoll.OnOverBottomListener;
import com.prirarix.obleto.view.overscoll.OverScrollLayout;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment"})
public class FragmentActivitySessionItemList extends Fragment {

	private List<ItemBo> itemBos;
	private Activity activity;
	private RecyclerView mRecyclerView;
	private YJRecycleAdapter<ItemBo> mAdapter;
	private ItemListModel model;
	// Zero-based page requested next; advanced by the callback only while more pages remain, reset
	// to 0 by setTime.
	private int pageIndex = 0;
	// Set once the last page has arrived; getData and preLoadData return early while it is true.
	private boolean isLoadComplete=false;
	private View view;

	public int pageSize;
	private LinearLayoutManager linearManager;
	// Set by moveToPosition when the target lies below the visible range, so the next onScrolled
	// finishes aligning that item to the top.
	private boolean move;
	private int mIndexPosition;
	protected float mLastY;

	private ItemListSearchAdapter.SelectItemChangeListener changeItemListener;

	private List<ActivityTimesInfo> mTimes;
	private int selectedTimeIndex;
	private int currActivityId=0;

	private boolean isLoading = false;
	// Each callback captures this at construction, and a mismatch means the slot changed, so its
	// response is dropped.
	private int requestSeq = 0;

	private OverScrollLayout scrollLayout;

	//底部分会场选择控件
	private TextView mBottomTxt;
	

	public void setChangeItemListener(ItemListSearchAdapter.SelectItemChangeListener changeItemListener) {
		this.changeItemListener = changeItemListener;
	}

	// mTimes.get throws if currIndex is out of range. With 3 slots and currIndex 2 this is the
	// last slot, so pulling up to switch is disabled. Paging state is not reset here, and nothing
	// is fetched while a request is in flight.
	public void setTimes(List<ActivityTimesInfo> mTimes,int currIndex){
		this.mTimes = mTimes;
		this.selectedTimeIndex = currIndex;
		if(mTimes.size()==selectedTimeIndex+1){
			scrollLayout.setBottomOverScrollEnable(false);//最后一个场次，禁用底部上拉切换
		}
		ActivityTimesInfo info = mTimes.get(selectedTimeIndex);
		currActivityId = info.getActivityTimesId();

		if (!isLoading){
			getData();
		}
	}

	public void setTime(ActivityTimesInfo info){
		currActivityId = info.getActivityTimesId();
		// Bumping the sequence before getData makes responses to earlier requests stale, and
		// clearing isLoadComplete lets getData proceed.
		requestSeq++;
		pageIndex=0;
		isLoadComplete = false;
		getData();
	}


	public void setHeadStatue(YJNavLayout.NestedStatu statue){
		Log.e("devlog","statue="+statue+"/////");
		if (statue==YJNavLayout.NestedStatu.HIDDE){
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		model = new ItemListModel(activity);
		itemBos = new ArrayList<>();
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_activitysessionitemlist, null);
		return view;
	}

	private void init(){
		mRecyclerView = (RecyclerView) view.findViewById(R.id.as_recyclerview);
		mRecyclerView.setHasFixedSize(true);
		scrollLayout = (OverScrollLayout) view.findViewById(R.id.overscroll);
		mBottomTxt = (TextView) view.findViewById(R.id.text_time);
		scrollLayout.setTimeSwitchHeight(PhoneUtil.dip2px(activity,44));
		scrollLayout.setBottomView(mBottomTxt);
		scrollLayout.setFraction(0.2f);
		scrollLayout.setTopOverScrollEnable(false);

		linearManager =  new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(linearManager);
		//设置屏幕 满屏
		mRecyclerView.setMinimumHeight(PhoneUtils.getScreenHeight(activity));
		mAdapter = new YJRecycleAdapter<ItemBo>(activity,R.layout.itemlist_newitem,itemBos) {

			@Override
			protected void convert(ViewHolder holder, ItemBo itemBo, int position) {
				ItemListView itemView = new ItemListView(activity,holder);
				itemView.setData(itemBo);
			}
		};

		mRecyclerView.setAdapter(mAdapter);
		scrollLayout.setOnOverBottomListener(new OnOverBottomListener() {
			@Override
			public void onBottomOverChange() {
				if(mOnSelectedItemListener != null){
					mOnSelectedItemListener.selected();
				}
			}
		});
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				if (move) {
					move = false;
					//获取要置顶的项在当前屏幕的位置，mIndexPosition是记录的要置顶项在RecyclerView中的位置
					int n = mIndexPosition - linearManager.findFirstVisibleItemPosition();
					if (0 <= n && n < mRecyclerView.getChildCount()) {
						//获取要置顶的项顶部离RecyclerView顶部的距离
						int top = mRecyclerView.getChildAt(n).getTop();
						//最后的移动
						mRecyclerView.scrollBy(0, top);
					}
				}

				preLoadData();


			}
		});
	}

	/*
	* 提前加载更多数据
	* */
	private void preLoadData(){
		if(isLoading || isLoadComplete){
			return;
		}
		int totalItemCount = itemBos.size();
		// With 40 items the threshold is 30, so the next page is requested once the first visible
		// position reaches 30. With fewer than 10 items it is negative and any scroll triggers a
		// load.
		int index = totalItemCount-10;
		//判断是否滚动到接近底部
		if(linearManager.findFirstVisibleItemPosition() >= index){
			//加载更多功能的代码
			getData();
		}

	}
	
	public void getData(){
		if (isLoadComplete){
			return;
		}

		// Set before the request so preLoadData and setTimes skip starting another one meanwhile.
		isLoading = true;

		String newUrl = URIConstants.getItemTimeDataList(pageIndex,currActivityId);
		model.getActivitySessionItemListData(newUrl, new ActivitySessionItemListCallBack());
	}
	
	private void moveToPosition(int n) {
		mIndexPosition = n;
		//然后区分情况
		mRecyclerView.stopScroll();//停止滚动
		// 从RecyclerView的LayoutManager中获取第一项和最后一项的Position
		int firstItem = linearManager.findFirstVisibleItemPosition();
		int lastItem = linearManager.findLastVisibleItemPosition();
		// Above the first visible item, scrollToPosition puts the target at the top. If it is
		// already visible, the list scrolls by its top offset. If it is below, scrollToPosition
		// only brings it into view at the bottom, so the move flag defers the final alignment.
		if (n <= firstItem ){
			//当要置顶的项在当前显示的第一个项的前面时
			mRecyclerView.scrollToPosition(n);

		}else if ( n <= lastItem ){
			//当要置顶的项已经在屏幕上显示时
			int top = mRecyclerView.getChildAt(n - firstItem).getTop();
			mRecyclerView.scrollBy(0, top);
		} else {
			//当要置顶的项在当前显示的最后一项的后面时
			mRecyclerView.scrollToPosition(n);

			move = true;

		}
    }
	


	class ActivitySessionItemListCallBack implements LoadCallback2<AllItemsResponse>{

		/**
		 * The field initializer runs when getData creates the callback, capturing the sequence
		 * current at request time.
		 */
		private final int seq = requestSeq;

		@Override
		public void onSuccess(AllItemsResponse data) {
			if(seq!=requestSeq){
				return;
			}
			if(data==null){
				isLoading = false;
				return;
			}
			try {
				int total = data.getTotalCount();
				pageSize = data.getPageSize();
				// The first page replaces the list, so a slot switched with setTime does not keep
				// the previous slot's items.
				if(pageIndex==0){
					itemBos.clear();
				}
				itemBos.addAll(data.getItemList());

				int tempPage;
				// Index of the last page. With pageSize 20, total 45 gives 2 and total 40 gives 1.
				// A pageSize of 0 throws ArithmeticException, which is caught below.
				if(total % pageSize == 0){
					tempPage = total/pageSize-1;
				}else{
					tempPage = total/pageSize;
				}
				if (pageIndex>=tempPage) {
					isLoadComplete=true;
					//当前场次不足3条，补空数据
					if(scrollLayout.isBottomOverScrollEnable()){
						if (total<3){
							int s = 3-itemBos.size();
							for (int i=0;i<s;i++){
								itemBos.add(null);
							}
						}
					}
				}else{
					pageIndex++;
				}
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// Runs even after an exception, so later scrolls can request again.
				isLoading = false;
			}
			
		}

		@Override
		public void onFailed() {
			// A stale failure returns without clearing isLoading, which a newer request may own.
			if(seq!=requestSeq){
				return;
			}
			isLoading = false;
		}
		
	}

	public interface OnSelectedItemListener {
		void selected();

		void onScrolledTop(int index);
	}

	// Its selected method is called when the bottom over-scroll completes.
	private OnSelectedItemListener mOnSelectedItemListener;

	public void setOnSelectedItemListener(OnSelectedItemListener onSelectedItemListener) {
		this.mOnSelectedItemListener = onSelectedItemListener;
	}

}
