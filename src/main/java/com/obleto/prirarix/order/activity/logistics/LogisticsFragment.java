/*
 * Shows one package's logistics as a single RecyclerView stacked from several adapters joined by a
 * vlayout DelegateAdapter: main line tracks, package detail, a block built from the phone number
 * when one is given, the trajectory and, when the recommend switch is on, a paged recommend
 * section with title and footer. Logistics data arrives through setLogisticsAdapters.
 * Recommendations are requested through a LogisticsPersenter registered under key 6002 and come
 * back through showRecommend and then showMarkAnalysis. Both paths write the shared adapters list,
 * and in either order of arrival the logistics adapters end up ahead of the recommend ones. Paging
 * comes from two scroll listeners guarded by canLoad and noMoreData.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.logistics.adapter.LogistcSwindleAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.LogistcsMainLineTracksAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.LogisticsDetailAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.LogisticsTrajectoryAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendFooterAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendTitleAdapter;
import com.obleto.prirarix.order.activity.logistics.net.LogisticsContract;
import com.obleto.prirarix.order.activity.logistics.net.LogisticsPersenter;
import com.obleto.prirarix.order.entity.LogistcsOrderBo;
import com.obleto.prirarix.order.entity.MainLogisticsBo;
import com.obleto.prirarix.order.entity.RecommendItemBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

public class LogisticsFragment extends BaseFragment implements LogisticsContract.LogisticsRecommendView, LogisticsContract.MarkFlagView {
  @BindView(R2.id.logistics_recycler_view)
  RecyclerView mRecyclerView;

  public VirtualLayoutManager layoutManager;
  public DelegateAdapter delegateAdapter;
  /**
   * Ordered list handed to delegateAdapter; setLogisticsAdapters clears and refills it, and
   * refreshAdapters appends the three recommend adapters to it.
   */
  public List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
  public LogistcsMainLineTracksAdapter mainLineTracksAdapter;
  public LogistcSwindleAdapter swindleAdapter;
  public RecommendAdapter recommendAdapter;
  public RecommendFooterAdapter recommendFooterAdapter;
  /**
   * Set once a recommend page returns fewer than 10 items and never reset here, so paging stops
   * for the fragment's lifetime.
   */
  public boolean noMoreData;
  public LogisticsDetailAdapter detailAdapter;
  public LogisticsTrajectoryAdapter trajectoryAdapter;
  //推荐开关
  public boolean customRecommendEnabled;
  /**
   * Cleared just before a scroll-triggered request and set again when showRecommend or
   * showRecommendError answers, so a second trigger waits for the pending answer.
   */
  public boolean canLoad = true;
  public LogisticsPersenter presenter;
  /**
   * Accumulates every recommend page; it is the list given to the recommend adapters on creation
   * and the one marks are applied to.
   */
  public List<ItemBo> recommendItems = new ArrayList<>();//推荐商品
  public RecommendTitleAdapter recommendTitleAdapter;
  /**
   * Next recommend page to request, starting at 0 and advanced only when a response carries a
   * non-null list.
   */
  public int page = 0;
  public String itemIds;

  /**
   * Arguments carry the tag later set on the RecyclerView and the item ids sent with every
   * recommend request.
   */
  public static LogisticsFragment newInstance(int tag, String itemIds) {
    LogisticsFragment fragment = new LogisticsFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("tag", tag);
    bundle.putString("items", itemIds);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void initView2() {
    // Without arguments the ids become an empty string, which is still sent with the requests.
    itemIds = getArguments() != null ? getArguments().getString("items") : "";
  }

  @Override
  public int getLayoutId() {
    return R.layout.yj_order_logistics_item_view;
  }

  /**
   * Runs on every scroll event and checks whether the last row is visible, alongside the preload
   * listener below; both clear canLoad before requesting.
   */
  public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      loadMoreIfNeeded(recyclerView);
    }
  };

  public PreloadRecyclerOnScrollListener preloadListener = new PreloadRecyclerOnScrollListener(4, 0, false) {
    @Override
    public void onLoadNextPage(View currentView) {
      // Same switch, canLoad and noMoreData conditions as loadMoreIfNeeded, but without its need
      // for a footer adapter.
      if (canLoad && !noMoreData && customRecommendEnabled) {
        canLoad = false;
        presenter.loadRecommend(page, itemIds);
      }
    }
  };

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The ViewModel is scoped to the host activity, so a flag set on that activity is seen here;
    // it is consumed once by resetting it after the trajectory list is redrawn.
    LogisticsViewModel model = ViewModelProviders.of(activity2).get(LogisticsViewModel.class);
    if (model.getNotificationEnabled()) {
      if (trajectoryAdapter != null) {
        trajectoryAdapter.notifyDataSetChanged();
      }
      model.setNotificationEnabled(false);
    }
  }

  /**
   * Called from onActivityCreated. The RecyclerView and DelegateAdapter are built before the
   * presenter because initPresenter may start the first recommend request, whose answer reaches
   * delegateAdapter through refreshAdapters.
   */
  public final void initData() {
    customRecommendEnabled = YJPersonalizedPreference.getInstance().getCustomRecommendSwitcher();
    int tag = 0;
    if (getArguments() != null) {
      tag = getArguments().getInt("tag");
    }
    // Stores the tag argument, or 0 without arguments, on the RecyclerView itself.
    mRecyclerView.setTag(tag);
    initRecyclerView();
    initPresenter();
  }


  public final void initPresenter() {
    // The same key 6002 registers the presenter, fetches it back and attaches this fragment as its
    // view, so all three must change together.
    putPresenter(6002, new LogisticsPersenter(context, 6002));
    presenter = getPresenter13(6002, LogisticsPersenter.class);
    presenter.putView(6002, this);
    if (customRecommendEnabled) {
      presenter.loadRecommend(page, itemIds);
    }
  }

  public final void initRecyclerView() {
    layoutManager = new VirtualLayoutManager(activity2);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setNestedScrollingEnabled(true);
    delegateAdapter = new DelegateAdapter(layoutManager);
    RecyclerViewUtil.disableItemAnimations(mRecyclerView);
    mRecyclerView.addOnScrollListener(scrollListener);
    mRecyclerView.addOnScrollListener(preloadListener);
    mRecyclerView.setAdapter(delegateAdapter);
  }

  //埋点中 以item分割 各itemId 以逗号分割
  public String getRecommendTrackIds() {
    // Joins with commas the item ids the recommend adapter reports as exposed, or returns an empty
    // string before the first page has created that adapter.
    return recommendAdapter != null ? StringUtils.join(recommendAdapter.getExposedItemIds(), ",") : "";
  }

  //访问唯一id 以逗号分割
  public String getRecommendIds() {
    // Same comma join over the exposed positions, empty until the recommend adapter exists.
    return recommendAdapter != null ? StringUtils.join(recommendAdapter.getExposedPositions(), ",") : "";
  }

  @Override
  public void showRecommend(RecommendItemBo itemBo) {
    // Reset first so even a response without usable data re-enables paging.
    canLoad = true;
    if (itemBo != null && itemBo.getData() != null && itemBo.getData().getList() != null) {
      List<ItemBo> itemBoList = itemBo.getData().getList();
      if (itemBoList.size() > 0) {
        recommendItems.addAll(itemBoList);
        appendRecommendItems(itemBoList);
        // Puts a comma after every id but the last, e.g. ids 11, 12, 13 give 11,12,13; the report
        // uses page before it is advanced below.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < itemBoList.size(); i++) {
          if (i == itemBoList.size() - 1) {
            builder.append(itemBoList.get(i).getItemId());
          } else {
            builder.append(itemBoList.get(i).getItemId() + ",");
          }
        }
        YJReportTrack.trackEventWithCode("推荐商品曝光", "21264", "为你推荐", builder.toString() + "", page + "");
      }
      // Advanced even for an empty list, and the size test marks an empty or short page as the
      // last: 7 items set noMoreData, 10 keep paging.
      page++;
      if (itemBoList.size() < 10) {
        noMoreData = true;
      }
      // Returns early if no item has ever arrived; otherwise it creates the recommend adapters on
      // the first page or redraws them on later ones.
      refreshAdapters(false);
    }
  }

  @Override
  public void showRecommendError(int code, String msg) {
    canLoad = true;
  }

  @Override
  public void showMarkAnalysis(MarkAnalysis analysis) {
    if (analysis != null && !CollectionUtils.isEmpty(analysis.data)) {
      // applyItemMarks gets the whole recommendItems list, not just the newest page, before the
      // list is redrawn; an empty analysis changes nothing.
      ACTLaunch.getInstance().applyItemMarks(analysis, recommendItems);
      refreshAdapters(false);
    }
  }

  public final void loadMoreIfNeeded(RecyclerView recyclerView) {
    if (customRecommendEnabled) {
      VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
      if (layoutManager == null || recyclerView.getAdapter() == null) {
        return;
      }
      // No footer exists until the first page has arrived, so scroll-driven loading never issues
      // the first request.
      if (recommendFooterAdapter == null) {
        return;
      }
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      if (adapter == null) {
        return;
      }
      int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
      int lastIndex = adapter.getItemCount() - 1;
      // The > 0 test skips NO_POSITION (-1) and a list whose last visible row is the first; with
      // 12 rows the last index is 11, so showing row 11 requests the next page.
      if (lastVisibleItemPosition > 0 && lastVisibleItemPosition >= lastIndex) {
        if (canLoad && !noMoreData) {
          canLoad = false;
          presenter.loadRecommend(page, itemIds);
        }
      }
    }
  }

  public final void appendRecommendItems(List<ItemBo> newItemBoList) {
    // Only fetches marks for the new page; its items were already added by showRecommend and are
    // redrawn by showMarkAnalysis.
    presenter.loadMarkFlags(newItemBoList);
  }

  /**
   * With notify true, used after setLogisticsAdapters has refilled the list, the existing title,
   * list and footer adapters are appended behind the logistics ones and the footer state becomes 1
   * with no more data, else 0. With notify false, the first call creates those three on
   * recommendItems and appends them; later calls only redraw the list and switch the footer to 1
   * once the last page is reached.
   */
  public final void refreshAdapters(boolean notify) {
    if (CollectionUtils.isEmpty(recommendItems)) {
      return;
    }
    if (notify) {
      adapters.add(recommendTitleAdapter);
      adapters.add(recommendAdapter);
      adapters.add(recommendFooterAdapter);
      if (noMoreData) {
        recommendFooterAdapter.setState(1);
      } else {
        recommendFooterAdapter.setState(0);
      }
      delegateAdapter.setAdapters(adapters);
    } else {
      if (recommendAdapter == null) {
        recommendAdapter = new RecommendAdapter(activity2, recommendItems, 0);
        recommendTitleAdapter = new RecommendTitleAdapter(activity2, recommendItems, R.drawable.logisct_recommend_title);
        adapters.add(recommendTitleAdapter);
        adapters.add(recommendAdapter);
        recommendFooterAdapter = new RecommendFooterAdapter(activity2, new SingleLayoutHelper(), "", R.layout.refresh_common_list_footer);
        adapters.add(recommendFooterAdapter);
        if (noMoreData) {
          recommendFooterAdapter.setState(1);
        } else {
          recommendFooterAdapter.setState(0);
        }
        delegateAdapter.setAdapters(adapters);
      } else {
        recommendAdapter.notifyDataSetChanged();
        if (recommendFooterAdapter != null) {
          if (noMoreData) {
            recommendFooterAdapter.setState(1);
            recommendFooterAdapter.notifyDataSetChanged();
          }
        }
      }
    }
  }

  public void setLogisticsAdapters(LogistcsOrderBo.OrderPackageInfo info, List<LogisticsBo> logisticsBoList, MainLogisticsBo.DataBean mainLogistics, String receiverName, String region, String phoneNumber) {
    if (activity2 == null) {
      return;
    }
    // Rebuilt on each call, which drops any recommend adapters appended earlier; they are appended
    // again at the end when recommendations exist.
    if (adapters.size() > 0) {
      adapters.clear();
    }
    if (mainLogistics != null) {
      mainLineTracksAdapter = new LogistcsMainLineTracksAdapter(activity2, mainLogistics);
      adapters.add(mainLineTracksAdapter);
    }
    // The main line and phone-number adapters are made anew on each call, but the detail and
    // trajectory adapters are made once and reused, so info and logisticsBoList from later calls
    // do not reach them.
    if (detailAdapter == null) {
      detailAdapter = new LogisticsDetailAdapter(activity2, info);
      adapters.add(detailAdapter);
    } else {
      adapters.add(detailAdapter);
    }
    if (!TextUtils.isEmpty(phoneNumber)) {
      swindleAdapter = new LogistcSwindleAdapter(activity2, phoneNumber);
      adapters.add(swindleAdapter);
    }
    if (trajectoryAdapter == null) {
      // info must be non-null on the first call, because its message and logistics object are read
      // here.
      trajectoryAdapter = new LogisticsTrajectoryAdapter(activity2, logisticsBoList, info.getMsg(), receiverName, region, info.getLogisticsBo());
      adapters.add(trajectoryAdapter);
    } else {
      adapters.add(trajectoryAdapter);
    }
    // Recommend adapters are appended again only when the first page has produced them, items
    // exist and the switch is on; otherwise only the logistics adapters are shown.
    if (recommendAdapter != null && recommendItems != null && recommendItems.size() > 0 && customRecommendEnabled) {
      refreshAdapters(true);
    } else {
      delegateAdapter.setAdapters(adapters);
    }
  }
}
