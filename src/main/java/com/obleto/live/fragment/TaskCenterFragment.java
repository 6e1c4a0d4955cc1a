/*
 * Shows a pageable list of anchor tasks under a pull-to-refresh header, with an optional tappable
 * banner as the list header. Tasks are fetched ten at a time through LiveRoomPresenter, which
 * calls back into onAnchorTaskLoaded or onAnchorTaskFailed. Refresh, the error retry button and
 * each TaskStatusEventBo received while the view exists all go through reload, which requests page
 * 0 and replaces the rows. Load-more requests the current page and appends. isRefreshing records
 * which kind of request is pending, page counts non-empty responses, and the banner is reloaded
 * after every successful response.
 */
package com.obleto.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.AnchorTaskBo;
import com.obleto.foundlib.bo.AnchorTaskReponse;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.TaskStatusEventBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.live.activity.TaskDetailActivity;
import com.obleto.live.adapter.AnchorTaskAdapter;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterFragment extends BaseFragment implements LiveRoomContract.IAnchorTaskView {

  @BindView(R2.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;

  private AnchorTaskAdapter adapter;
  private LiveRoomPresenter presenter;
  /**
   * Handed to the adapter when it is built; the fragment reads it to choose between the full-page
   * and footer error states, to decide on the empty state, and to find the task behind a clicked
   * row.
   */
  private List<AnchorTaskBo> taskList;
  private ImageView headerBanner;
  /**
   * Next page index to request: advanced by one after each non-empty response and reset to 0 by
   * reload.
   */
  private int page;
  private LoadViewHelper loadViewHelper;
  /**
   * True when the pending request should replace the rows and false when it came from load-more;
   * it starts true so the first loadData replaces.
   */
  private boolean isRefreshing = true;

  public static TaskCenterFragment newInstance() {
    TaskCenterFragment fragment = new TaskCenterFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }


  @Override
  public void onAnchorTaskLoaded(AnchorTaskReponse response) {
    // Only replacing requests end the pull-to-refresh animation.
    if (isRefreshing) mSmartRefreshLayout.finishRefresh();
    if (loadViewHelper != null) {
      loadViewHelper.restore();
    }
    // A null response, null data or empty list ends load-more and leaves page unchanged; otherwise
    // the rows are replaced or extended according to isRefreshing.
    if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getList())) {
      if (isRefreshing) {
        adapter.replaceData(response.getData().getList());
      } else {
        adapter.addData(response.getData().getList());
      }
      adapter.loadMoreComplete();
      // A short page means there is no more data. For example, 7 results for a request of 10 end
      // the footer, yet page still advances.
      if (response.getData().getList().size() < 10) {
        adapter.loadMoreEnd(false);
      }
      page++;
    } else {
      adapter.loadMoreEnd(false);
    }
    // Runs for null and empty responses too, so the banner state is renewed after every success.
    loadBanner(response);
  }

  /**
   * Failures leave page unchanged, so the next load-more asks for the same index again.
   */
  @Override
  public void onAnchorTaskFailed(int code, String msg) {
    if (loadViewHelper != null) {
      loadViewHelper.restore();
    }
    if (isRefreshing) mSmartRefreshLayout.finishRefresh();
    // With nothing shown, a full-page error with retry replaces the list; otherwise only the
    // load-more footer is marked failed.
    if (CollectionUtils.isEmpty(taskList)) {
      showErrorState();
    } else {
      mSmartRefreshLayout.finishLoadMore();
      adapter.loadMoreFail();
    }
  }

  /**
   * The presenter is created first because the load-more and refresh listeners installed next call
   * it; EventBus registration is paired with unregister in onDestroyView.
   */
  @Override
  public void initView2() {
    initPresenter();
    initAdapter();
    initRefresh();
    EventBus.getDefault().register(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_fragment_task_center;
  }


  /**
   * Shared path for refresh, retry and status events: marks the request as replacing and asks for
   * page 0 again.
   */
  private void reload() {
    isRefreshing = true;
    page = 0;
    presenter.loadAnchorTask(page, 10);
  }

  @Override
  public void lazyLoad() {
    super.lazyLoad();
    loadData();
  }

  /**
   * Hides the banner when there is no header layout or the configured image URL is empty.
   * Otherwise it loads the image with 4f rounded corners and makes the banner visible only once
   * the image is ready.
   */
  private void loadBanner(AnchorTaskReponse response) {
    View headLayout = adapter.getHeaderLayout();
    if (headLayout == null || TextUtils.isEmpty(AppUrlConfig.LIVEHOME_TASKCENTER_BANNERIMGURL)) {
      // Looks the banner view up if no earlier call has done so, so there is a view to hide.
      if (headerBanner == null && headLayout != null) {
        headerBanner = headLayout.findViewById(R.id.iv_head_banner);
      }
      if (headerBanner != null) {
        headerBanner.setVisibility(View.GONE);
      }
    } else {
      headerBanner = headLayout.findViewById(R.id.iv_head_banner);
      ImageLoaderUtils.setImageRound(4f, AppUrlConfig.LIVEHOME_TASKCENTER_BANNERIMGURL, headerBanner, R.drawable.transparent, 0, 0, new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
          // A failed image with no tasks listed is the only path in this fragment that shows the
          // empty state; returning false lets Glide go on handling the failure itself.
          headerBanner.setVisibility(View.GONE);
          if (loadViewHelper != null) {
            if (CollectionUtils.isEmpty(taskList)) {
              showEmptyState();
            }
          }
          return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
          headerBanner.setVisibility(View.VISIBLE);
          return false;
        }
      });

      // The click listener is attached again on each banner load and opens the banner web page.
      CommonTools.setClickListener(headerBanner, new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
          ACTLaunch.getInstance().openWebUrl(AppUrlConfig.ANCHORTASK_BANNER_URL);
        }
      });
    }
  }

  /**
   * Registers the presenter and binds this view to it under the same key, which TaskStatusFragment
   * also uses.
   */
  private void initPresenter() {
    putPresenter(5651365, new LiveRoomPresenter(context, 5651365));
    presenter = getPresenter13(5651365, LiveRoomPresenter.class);
    presenter.putView(5651365, this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Builds the adapter over taskList with the banner header layout, item clicks that open
   * TaskDetailActivity, and a load-more listener that sends appending requests.
   */
  private void initAdapter() {
    taskList = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new AnchorTaskAdapter(taskList);
    adapter.setSelectedIndex(0);
    adapter.addHeaderViewFromLayout(context, R.layout.layout_task_center_head);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnchorTaskBo bo = taskList.get(position);
        Intent itTask = new Intent(activity2, TaskDetailActivity.class);
        itTask.putExtra("task_id", bo.getBasicAnchorTask().getTaskid());
        startActivity(itTask);

        Map<String, String> content = new HashMap<>();
        // The task id is sent both as the intent extra and, as a string, in the tracking payload.
        content.put("content_id", bo.getBasicAnchorTask().getTaskid() + "");
        YJReportTrack.trackOthersMap("80523", "24887", "列表内容点击-进入任务详情", content);
      }
    });
    adapter.bindToRecyclerView(mRecyclerView);
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Marks the request as appending so that onAnchorTaskLoaded adds rows instead of replacing
        // them.
        isRefreshing = false;
        presenter.loadAnchorTask(page, 10);
      }
    }, mRecyclerView);
    CommonLoadView loadView = new CommonLoadView();
    adapter.setLoadMoreView(loadView);
  }

  private void initRefresh() {
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        reload();
      }
    });
    mSmartRefreshLayout.setRefreshHeader(new SimpleRefreshHeader(context));
  }

  /**
   * Delivered on the main thread because reload leads to view updates.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshApplayStatus(TaskStatusEventBo bo) {
    reload();
  }


  /**
   * Does nothing until initPresenter has run. It creates the LoadViewHelper over the refresh
   * layout on first use, shows the loading view and requests the current page; isRefreshing is
   * left as it is.
   */
  public void loadData() {
    if (presenter == null) return;
    if (loadViewHelper == null) {
      loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
    }
    loadViewHelper.showLoadingByResId(R.string.new_loading);
    presenter.loadAnchorTask(page, 10);
  }

  /**
   * Restores first so the empty view replaces whatever is showing; no retry action is supplied.
   */
  private void showEmptyState() {
    if (loadViewHelper != null) {
      loadViewHelper.restore();
      loadViewHelper.showEmptyOrError(false, false, 0, "", "", 40, null);
    }
  }

  /**
   * The retry action shows the loading view again and reloads from page 0.
   */
  private void showErrorState() {
    if (loadViewHelper != null) {
      loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
          loadViewHelper.showLoadingByResId(R.string.new_loading);
          reload();
        }
      });
    }
  }
}
