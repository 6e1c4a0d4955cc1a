/*
 * A two-column grid of live-stream entries, loaded page by page from a ShoppingAroundPresenter,
 * with pull-to-refresh and adapter-driven load-more. refreshData and the load-more callback both
 * go through requestLiveList. The presenter answers through onFocusedLiveListLoaded or
 * onFocusedLiveListFailed, which use pageIndex to decide between replacing the first page and
 * appending or failing the load-more. Page 0 outcomes also restyle the screen: a list gets 12dp
 * side margins and one background, while an error or empty result drops the margins, switches the
 * background and, for an empty result, shows FocusAnchorEmptyView. The loading flag is true
 * between a request and its callback.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.GridLiveTabAdapter;
import com.obleto.found.view.FocusAnchorEmptyView;
import com.obleto.foundlib.bo.FocusLiveListResponse;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.loadview.LiveLoadView;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

public class SelectedLiveFragment extends BaseYJFragment implements ShoppingAroundContract.QueryFocusedLiveListView {
  @BindView(R2.id.root_view) View mRootView;
  @BindView(R2.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
  @BindView(R2.id.rv_daily) RecyclerView mRvDaily;
  @BindView(R2.id.focus_anchor_empty_view) FocusAnchorEmptyView mEmptyView;

  private GridLiveTabAdapter adapter;
  private List<LiveTabBo> liveTabs;
  private LoadViewHelper loadViewHelper;
  private ShoppingAroundPresenter presenter;
  /**
   * Next page to request; while it is 0, the next successful response replaces the list.
   */
  private int pageIndex;

  private LinearLayout bannerLayout;
  private View headerView;

  private boolean hasHeader;
  /**
   * Running position stamped onto each loaded item across pages; it is reset only when page 0
   * returns items.
   */
  private int itemIndex;
  private int formType;
  private boolean loading;

  protected GridLayoutManager layoutManager;

  public static SelectedLiveFragment newInstance(int formType) {
    SelectedLiveFragment fragment = new SelectedLiveFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("formType",formType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.yj_market_selected_live_fragment;
  }

  @Override
  public void initView2() {

    // formType stays 0 when no arguments or no "formType" entry were set.
    Bundle bundle = getArguments();
    if(bundle != null)
    {
      formType = bundle.getInt("formType");
    }

    // liveTabs must exist before initList hands it to the adapter.
    liveTabs = new ArrayList<>();

    // initPresenter comes first because requestLiveList returns early while presenter is null.
    initPresenter();
    initRefreshLayout();
    initList();
  }

  private void initList() {
    mRootView.setBackgroundColor(Cxt.getColor(R.color.bg_f7f7f7));
    layoutManager = new GridLayoutManager(activity, 2);
    mRvDaily.setLayoutManager(layoutManager);
    ItemDivider divider = new ItemDivider().setDividerSize(PhoneUtils.dpToPx(activity, 5.0f)).setColor(R.color.transparent);
    mRvDaily.addItemDecoration(divider);
    adapter = new GridLiveTabAdapter(liveTabs);
    adapter.setFromPage(formType);
    adapter.bindToRecyclerView(mRvDaily);
    // Asks for the next page when the list is two items away from the end.
    adapter.setPreLoadNumber(2);
    mRvDaily.setAdapter(adapter);
    adapter.setLoadMoreView(new LiveLoadView());
    adapter.setEnableLoadMore(true);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
    {

      @Override public int getSpanSize(int position)
      {
        // Position 0 takes both columns when hasHeader is set, and so does the last adapter
        // position; every other item takes one column, which gives two per row.
        if((position == 0 && hasHeader)||adapter.getItemCount()-1 == position){

          return 2;
        }
        return 1;
      }
    });
    headerView = LayoutInflater.from(activity).inflate(R.layout.yj_found_daily_live_header,null);
    bannerLayout = headerView.findViewById(R.id.ll_banner);
    // Worked example for the height set below: on a 1080px-wide screen where 12dp is 36px, the
    // height is (1080 - 72) * 562 / 1125 = 503 after integer division. Multiplying before dividing
    // keeps the rounding loss under one pixel.
    ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
    // 横幅高度按 1125:562 的宽高比计算
    params.height = (CommonTools.getScreenWidth((Activity) context) - CommonTools.dpToPx(12) * 2) * 562 / 1125;
    bannerLayout.setLayoutParams(params);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        requestLiveList();
      }
    }, mRvDaily);
  }

  private void initPresenter() {
    // presenter is assigned inside the call, and 1001 serves as both the registration key and the
    // view key.
    putPresenter(1001,presenter = new ShoppingAroundPresenter(context,1001));
    presenter.putView(1001,this);
  }

  private void initRefreshLayout() {
    // The refresh layout only handles pull-down; paging is done by the adapter's load-more, which
    // is why the layout's own load-more is turned off below.
    mRefreshLayout.setHeaderMaxDragRate(1.5f);
    mRefreshLayout.setHeaderHeight(100);
    //普通下拉刷新
    mRefreshLayout.setEnableLoadMore(false);
    SimpleRefreshHeader header = new SimpleRefreshHeader(getActivity());
    mRefreshLayout.setRefreshHeader(header);
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
      }
    });
    // The empty view's refresh action uses the same refreshData path as pull-to-refresh.
    mEmptyView.setOnEmptyViewListener(new FocusAnchorEmptyView.OnEmptyViewListener(){

      @Override public void onRefresh() {
        refreshData();
      }
    });
  }

  @Override
  public void lazyLoad() {
    super.lazyLoad();
  }

  @Override
  public void onFragmentPause() {
    super.onFragmentPause();
  }

  @Override
  public void onFragmentResume() {
    super.onFragmentResume();
  }

  public void refreshData(){
    // Resetting pageIndex makes the next successful response replace the list instead of appending
    // to it.
    pageIndex = 0;
    requestLiveList();
    // The refresh indicator closes after a fixed 1500 ms delay, whether or not the request has
    // answered.
    if (mRefreshLayout != null)
      mRefreshLayout.finishRefresh(1500);
  }

  public boolean isLoading() {
    return loading;
  }

  public void requestLiveList(){
    if(presenter == null)
      return;
    loading = true;
    presenter.queryFocusedLiveList(pageIndex);
    // The full-screen loading view is created and shown only on the very first request; later
    // refreshes and load-more calls show no loading view.
    if (loadViewHelper == null) {
      loadViewHelper = new LoadViewHelper(mRefreshLayout);
      loadViewHelper.showLoadingByResId(R.string.new_loading);
    }
  }

  @Override
  public void onFocusedLiveListFailed(int from, String message) {
    loading = false;
    if (loadViewHelper != null) {
      loadViewHelper.restore();
    }
    // A failure on page 0 replaces the grid with a retry error view; on later pages only the
    // load-more footer fails and the loaded items stay.
    if (pageIndex == 0) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRvDaily.getLayoutParams();
      layoutParams.leftMargin = 0;
      layoutParams.rightMargin = 0;
      mRvDaily.setLayoutParams(layoutParams);
      mRootView.setBackgroundColor(Cxt.getColor(R.color.bg_F2F2F2));
      // The retry layout variant depends on whether the banner is visible; both variants retry
      // with the current pageIndex, which is 0 here.
      if(bannerLayout.getVisibility() == View.VISIBLE){
        adapter.setEmptyViewWithRetry(R.layout.load_found_error, CommonTools.dpToPx(1), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requestLiveList();
          }
        });
      }else {
        adapter.setEmptyViewWithRetryOnly(R.layout.load_found_error, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requestLiveList();
          }
        });
      }
    } else {
      adapter.loadMoreFail();
    }
  }

  @Override
  public void onFocusedLiveListLoaded(FocusLiveListResponse response) {
    loading = false;
    if (loadViewHelper != null) {
      loadViewHelper.restore();
    }
    // There are three outcomes: items arrived; nothing arrived for page 0, which shows the empty
    // state; or nothing arrived for a later page, which ends paging.
    if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getLiveList())) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRvDaily.getLayoutParams();
      layoutParams.leftMargin = CommonTools.dpToPx(12);
      layoutParams.rightMargin = CommonTools.dpToPx(12);
      mRvDaily.setLayoutParams(layoutParams);
      mRootView.setBackgroundColor(Cxt.getColor(R.color.bg_f7f7f7));
      if (pageIndex == 0) {
        mEmptyView.setVisibility(View.GONE);
        itemIndex = 0;
        liveTabs.clear();
      }
      List<LiveTabBo> liveTabList = response.getData().getLiveList();
      // Items are numbered continuously: if page 0 returns 10 items they get 0 to 9, and the first
      // item of page 1 gets 10.
      for (int i = 0; i < liveTabList.size(); i++) {
        LiveTabBo bean = liveTabList.get(i);
        bean.setItemIndex(itemIndex);
        itemIndex++;
      }
      liveTabs.addAll(response.getData().getLiveList());
      adapter.notifyDataSetChanged();
      adapter.loadMoreComplete();
      // pageIndex advances only when items arrived.
      pageIndex++;
    } else if (pageIndex == 0) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRvDaily.getLayoutParams();
      layoutParams.leftMargin = 0;
      layoutParams.rightMargin = 0;
      mRvDaily.setLayoutParams(layoutParams);
      mRootView.setBackgroundColor(Cxt.getColor(R.color.bg_F2F2F2));
      mEmptyView.setVisibility(View.VISIBLE);
      liveTabs.clear();
      adapter.notifyDataSetChanged();
      adapter.setEmptyViewWithTopMargin(Cxt.getStr(R.string.yj_found_live_empty),
              R.drawable.empty_no_content_white,CommonTools.dpToPx(138));
      // The recommendation list is passed to the empty view when present, and null otherwise.
      List bList = null;
      if(response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getRecommendList())) {
        bList = response.getData().getRecommendList();
      }
      mEmptyView.setData(bList);
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unbinding nulls mEmptyView, hence the check.
    if(mEmptyView != null)
      mEmptyView.refreshAnchors();
  }


}
