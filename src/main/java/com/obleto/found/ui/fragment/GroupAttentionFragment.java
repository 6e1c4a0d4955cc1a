/*
 * Shows, in a pull-to-refresh list, the groups a consumer follows, loaded page by page through
 * ShoppingAroundPresenter. initView2 reads the consumer id from the hosting activity's intent and
 * builds the presenter and list, then lazyLoad2 asks for the first page once. Each response
 * arrives in onAttentionGroupLoaded, which appends to the shared labelList and stores rowKey and
 * pageSize; scrollListener reads those to decide whether to request the next page. A null or empty
 * rowKey marks the first page throughout, so refresh clears it, and retry or empty views appear
 * only for that page.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.MineAttentionGroupAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.bo.AttentionGroupBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupAttentionFragment extends BaseYJFragment implements ShoppingAroundContract.AttentionGroupView
{
	/**
	 * Static join point for the execution of initView, created once when the class loads and
	 * handed to AutoPlayAspectj each time initView2 runs.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0;
	@BindView(R.id.mine_attention_radiogroup_group_list)
	RecyclerView mRecyclerView;
	@BindView(R.id.mine_attention_radiogroup_group_refreshLayout)
	SmartRefreshLayout mRefreshLayout;
	public LoadViewHelper loadViewHelper;
	public ShoppingAroundPresenter presenter;
	public MineAttentionGroupAdapter adapter;
	public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
	/**
	 * Backing list shared with the adapter; it is only cleared and appended in place, so the
	 * adapter keeps seeing the same instance.
	 */
	public List<LabelBo> labelList;
	/**
	 * Size of the most recent page; when it equals pageSize, more pages may follow.
	 */
	public int labelCount;
	public int consumerId;
	/**
	 * Paging cursor from the last response, sent with the next request; null or empty means the
	 * first page.
	 */
	public String rowKey;
	public int pageSize;
	public int fromFlag;
	public boolean dataLoaded=false;//是否加载过一次数据
	static {
		ajc$preClinit();
	}

	public static /* synthetic */ void ajc$preClinit() {
		Factory factory = new Factory("GroupAttentionFragment.java", GroupAttentionFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.GroupAttentionFragment", "", "", "", "void"), 71);
	}

	@Override
	public int getLayoutId() {
		return R.layout.yj_market_attention_group_fragment;
	}

	@Override
	public void initView2()
	{
		// The join point reaches AutoPlayAspectj from the finally block, so the aspect runs even
		// if setup throws.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			// Both extras default to 0 when the intent lacks them.
			this.fromFlag = this.activity.getIntent().getIntExtra("fromFlag", 0);
			this.consumerId = this.activity.getIntent().getIntExtra("consumerId", 0);
			// The helper is attached to the refresh layout; lazyLoad2, showRetryView and
			// onAttentionGroupLoaded use it for the loading, empty and error views.
			this.loadViewHelper = new LoadViewHelper(this.mRefreshLayout);
			initPresenter();
			initRefreshAndList();
		} finally {
			AutoPlayAspectj.aspectOf().onInitView(joinPoint);
		}
	}
    
	public final void initPresenter()
	{
		// The presenter is stored and the view registered under the same id, 1003, which links
		// presenter callbacks to this fragment.
		this.putPresenter(1003,new ShoppingAroundPresenter(this.context, 1003));
		this.presenter = this.getPresenter13(1003, ShoppingAroundPresenter.class);
		this.presenter.putView(1003, this);
	}
	public final void initRefreshAndList()
	{
		// The layout's own load-more stays off because paging is driven by the footer and
		// scrollListener.
		this.mRefreshLayout.setEnableLoadMore(false);
		this.mRefreshLayout.setEnableOverScrollDrag(false);
		this.mRefreshLayout.setHeaderMaxDragRate(1.5f);
			
		this.mRefreshLayout.setHeaderHeight(100f);
		YJRefreshHeader header=new YJRefreshHeader(this.context);
		this.mRefreshLayout.setRefreshHeader(header);
		labelList = new ArrayList<>();
		this.adapter = new MineAttentionGroupAdapter(this.activity, this.labelList);
		// Wrapping the adapter lets a footer be appended after the labels.
		this.headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(this.adapter);
		this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
		this.mRecyclerView.setAdapter(this.headerFooterAdapter);
		this.mRecyclerView.addOnScrollListener(scrollListener);
		LoadingFooterMore loadingFooterMore = new LoadingFooterMore(this.activity);
		// The footer starts in Normal so that the first scroll to the end can trigger
		// onLoadNextPage.
		loadingFooterMore.setState(LoadingFooterMore.State.Normal, true,4);
		loadingFooterMore.setLoadingFooterBackGround(R.color.white);
		RecyclerViewUtils.addFooterView(this.mRecyclerView, loadingFooterMore);

		this.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing rowKey makes the request ask for the first page and makes
                // onAttentionGroupLoaded clear the old list; the spinner closes after a fixed
                // delay whether or not the response has arrived.
                if(presenter!=null){
                    rowKey=null;
                    presenter.loadAttentionGroup(consumerId, null);
                }
                //1500毫秒后结束刷新
                refreshLayout.finishRefresh(1500);
            }
        });
	}
	public void lazyLoad2()
	{
		// Loads only once: skipped after any response has arrived, and only while the list exists
		// and is still empty.
		if(dataLoaded){
			return;
		}
		if ((this.labelList != null) && (this.labelList.size() == 0)) {
			this.loadViewHelper.showLoadingByResId(R.string.loading);
			this.presenter.loadAttentionGroup(this.consumerId, this.rowKey);
		}
	}
    public final void showRetryView()
	{
		if (this.loadViewHelper != null) {
			// Callers show this only when rowKey is empty, so tapping retry requests the first
			// page again.
			this.loadViewHelper.showEmptyOrError(true, false, 0, "", "", 120, new Consumer()
			{
				@Override
				public void accept(Object value) throws Exception
				{
					GroupAttentionFragment.this.loadViewHelper.showLoadingFromContext(GroupAttentionFragment.this.context, R.string.loading);
					presenter.loadAttentionGroup(consumerId, rowKey);
				}
			});
		}
	}
	public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener()
	{
		@Override
		public void onLoadNextPage(View view)
		{
			// Only a Normal footer allows a request, which prevents duplicate loads while a page
			// is Loading and after TheEnd.
			LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(GroupAttentionFragment.this.mRecyclerView);
			if (state != LoadingFooterMore.State.Normal) {
				return;
			}
			if (GroupAttentionFragment.this.mRecyclerView != null) {
				// A full last page suggests more data: with pageSize 20 and labelCount 20 the
				// footer shows Loading and the stored rowKey is sent; with 7 or 0 the footer shows
				// TheEnd.
				if (GroupAttentionFragment.this.labelCount == 0) {
					RecyclerViewStateUtilsMore.showFooterWithFlag(GroupAttentionFragment.this.activity, GroupAttentionFragment.this.mRecyclerView, true, GroupAttentionFragment.this.pageSize, LoadingFooterMore.State.TheEnd, null,0);
				} else {
					if (GroupAttentionFragment.this.labelCount == GroupAttentionFragment.this.pageSize) {
						RecyclerViewStateUtilsMore.showFooterWithFlag(GroupAttentionFragment.this.activity, GroupAttentionFragment.this.mRecyclerView, false, GroupAttentionFragment.this.pageSize, LoadingFooterMore.State.Loading, null, 0);
						GroupAttentionFragment.this.presenter.loadAttentionGroup(GroupAttentionFragment.this.consumerId, GroupAttentionFragment.this.rowKey);
					} else {
						RecyclerViewStateUtilsMore.showFooterWithFlag(GroupAttentionFragment.this.activity, GroupAttentionFragment.this.mRecyclerView, true, GroupAttentionFragment.this.pageSize, LoadingFooterMore.State.TheEnd, null,0);
					}
				}
			}
		}
	};

	@Override
	public void onAttentionGroupLoaded(AttentionGroupBo bo)
	{
		// Set before any check, so even a null response keeps lazyLoad2 from loading again.
		dataLoaded=true;
		if (this.loadViewHelper != null) {
			this.loadViewHelper.restore();
		}
		if ((bo != null) && (bo.getLabelList() != null)) {
			// rowKey is checked before it is overwritten below, so only a first-page response
			// replaces the list and later pages append.
			if (StringUtils.isNullOrEmpty(this.rowKey)) {
				this.labelList.clear();
			}
			this.pageSize = bo.getPageSize();
			this.rowKey = bo.getRowKey();
			if (bo.getLabelList() != null) {
				this.labelCount = bo.getLabelList().size();
				this.labelList.addAll(bo.getLabelList());
			}
			// Empty after merging means the consumer follows no groups; the empty view's button
			// opens the full label list.
			if (this.labelList.size() == 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
				params.gravity = 49;
				params.setMargins(0, 0, 0, 0);
				this.loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty_no_group_attention), Cxt.getStr(R.string.look_recommend), 0, new Consumer()
				{
					@Override
					public void accept(Object value) throws Exception
					{
						ACTLaunch.getInstance().openAllLabel();
					}
				});
			} else {
				this.loadViewHelper.setTopMargin(0);
				this.adapter.notifyDataSetChanged();
				// Same rule as scrollListener: a full page resets the footer to Normal so the next
				// scroll can load, while a shorter or empty page shows TheEnd.
				if (this.labelCount != 0) {
					if (this.labelCount == this.pageSize) {
						RecyclerViewStateUtilsMore.setFooterState(this.mRecyclerView, LoadingFooterMore.State.Normal);
					} else {
						RecyclerViewStateUtilsMore.showFooterWithFlag(this.activity, this.mRecyclerView, false, this.pageSize, LoadingFooterMore.State.TheEnd, null,0);
					}
				} else {
					RecyclerViewStateUtilsMore.showFooterWithFlag(this.activity, this.mRecyclerView, false, this.pageSize, LoadingFooterMore.State.TheEnd, null,0);
				}
			}
		} else if (StringUtils.isNullOrEmpty(this.rowKey)) {
			showRetryView();
		} else {
			RecyclerViewStateUtilsMore.setFooterState(this.mRecyclerView, LoadingFooterMore.State.TheEnd);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.adapter != null) {
			// Unregisters the adapter's market listener when the view is torn down.
			this.adapter.unregisterMarketListener();
		}
	}

	@Override
	public void onAttentionGroupEmpty() {
		// Only a first-page empty result shows the retry view; on later pages the list is left as
		// it is.
		if ((this.loadViewHelper != null) && (StringUtils.isNullOrEmpty(this.rowKey))) {
			showRetryView();
		}
	}
}
