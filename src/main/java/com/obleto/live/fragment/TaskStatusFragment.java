/*
 * Shows one tab of the user's anchor tasks, filtered by a status type derived from the page
 * argument. Tasks are fetched ten at a time through LiveRoomPresenter's loadAnchorMyTask, and the
 * results come back to onMyTaskStatusLoaded or onMyTaskFailed. Refresh, retry and each
 * TaskStatusEventBo reset pageIndex to 0 so that the response replaces the rows, while load-more
 * sends the current pageIndex and appends. pageIndex advances only after a full page, and an empty
 * tab shows a tip whose button switches a hosting AnchorTaskCenterActivity to its task center tab.
 */
package com.obleto.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.AnchorTaskBo;
import com.obleto.foundlib.bo.AnchorTaskStatusResponse;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.eventbusbo.TaskStatusEventBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.live.activity.AnchorTaskCenterActivity;
import com.obleto.live.activity.TaskDetailActivity;
import com.obleto.live.adapter.AnchorTaskAdapter;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskStatusFragment extends BaseFragment implements LiveRoomContract.IAnchorMyTaskView {

  @Retention(RetentionPolicy.SOURCE)
  public @interface Page {

  }

  /**
   * Index of the next page to request; while it is 0, the next response replaces the rows.
   */
  private int pageIndex;
  /**
   * page is the tab number from the arguments and also picks the empty tip and the adapter's
   * selected index; tabType is the status value sent to the presenter.
   */
  private int page, tabType;
  private LoadViewHelper loadViewHelper;

  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;

  @BindView(R2.id.rv_task)
  RecyclerView mRecyclerView;

  private AnchorTaskAdapter adapter;
  private List<AnchorTaskBo> taskList;
  private LiveRoomPresenter presenter;

  public static TaskStatusFragment newInstance(int page) {
    TaskStatusFragment fragment = new TaskStatusFragment();
    Bundle args = new Bundle();
    args.putInt("page", page);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void handleArguments(Bundle arguments) {
    if (arguments != null) {
      // A page outside 1 to 3 leaves tabType at its default 0, and getEmptyTip then returns an
      // empty string.
      page = arguments.getInt("page");
      // Tab page to the status type used by the task query
      if (page == 1) {
        tabType = 0;
      } else if (page == 2) {
        tabType = 2;
      } else if (page == 3) {
        tabType = 1;
      }
    }
  }


  /**
   * Shows the loading view only if the helper already exists, then requests whatever pageIndex
   * holds.
   */
  @Override
  public void lazyLoad() {
    if (loadViewHelper != null) {
      loadViewHelper.showLoadingByResId(R.string.new_loading);
    }
    requestTasks();
  }

  private void initPresenter() {
    putPresenter(5651365, new LiveRoomPresenter(context, 5651365));
    presenter = getPresenter13(5651365, LiveRoomPresenter.class);
    presenter.putView(5651365, this);
  }

  /**
   * initRefresh creates the LoadViewHelper that lazyLoad and the load callbacks use.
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
    return R.layout.layout_fragment_my_live_task;
  }

  private void initAdapter() {
    taskList = new ArrayList<>();
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new AnchorTaskAdapter(taskList);
    adapter.setSelectedIndex(page);
    adapter.bindToRecyclerView(mRecyclerView);
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Sends the current pageIndex; onMyTaskStatusLoaded decides between replacing and
        // appending by whether that index is 0.
        requestTasks();
      }
    }, mRecyclerView);
    CommonLoadView loadView = new CommonLoadView();
    adapter.setLoadMoreView(loadView);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnchorTaskBo bo = taskList.get(position);
        Intent itTask = new Intent(activity2, TaskDetailActivity.class);
        itTask.putExtra("task_id", bo.getBasicAnchorTask().getTaskid());
        startActivity(itTask);
      }
    });
  }

  @Override
  public void onMyTaskStatusLoaded(AnchorTaskStatusResponse response) {
    mSmartRefreshLayout.finishRefresh();
    loadViewHelper.restore();
    // An empty result ends load-more; the empty state appears when this was a first-page request
    // or nothing is listed yet.
    if (response == null || response.getData() == null || CollectionUtils.isEmpty(response.getData().getResult())) {
      adapter.loadMoreEnd(false);
      if (pageIndex == 0 || CollectionUtils.isEmpty(taskList)) {
        showEmptyState();
      }
    } else {
      // Stores the server's current time in the static AnchorTaskBo.CURRENT_TIME, overwriting any
      // value stored earlier by another tab or screen.
      AnchorTaskBo.CURRENT_TIME = response.getData().getCurrentTime();
      if (pageIndex == 0) {
        adapter.replaceData(response.getData().getResult());
      } else {
        adapter.addData(response.getData().getResult());
      }
      adapter.loadMoreComplete();
      // Example: pageIndex 0 with 10 results moves to 1; the next load-more returning 4 results
      // ends the footer and leaves pageIndex at 1.
      if (response.getData().getResult().size() < 10) {
        adapter.loadMoreEnd(false);
      } else {
        pageIndex++;
      }
    }
  }

  /**
   * Failures keep pageIndex, so a later load-more asks for the same page; the full-page error
   * appears only when no tasks are listed.
   */
  @Override
  public void onMyTaskFailed(int code, String msg) {
    if (loadViewHelper != null) {
      loadViewHelper.restore();
    }
    mSmartRefreshLayout.finishRefresh();
    adapter.loadMoreFail();
    if (CollectionUtils.isEmpty(taskList)) {
      showErrorState();
    }
  }

  /**
   * Does nothing before initPresenter has run; false is always passed as the last argument.
   */
  private void requestTasks() {
    if (presenter != null) {
      presenter.loadAnchorMyTask(tabType, pageIndex, 10, false);
    }
  }

  private void initRefresh() {
    loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The reset makes the response replace the rows instead of appending to them.
        pageIndex = 0;
        requestTasks();
      }
    });
    mSmartRefreshLayout.setRefreshHeader(new SimpleRefreshHeader(context));
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The empty view's button switches to the task center tab only when the host is
   * AnchorTaskCenterActivity; with any other host it does nothing.
   */
  private void showEmptyState() {
    if (loadViewHelper != null) {
      loadViewHelper.showEmptyOrError(true, false, 0, getEmptyTip(), Cxt.getStr(R.string.str_goto_apply_task), 40, new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
          FragmentActivity activity = getActivity();
          if (activity instanceof AnchorTaskCenterActivity) {
            ((AnchorTaskCenterActivity) activity).selectTaskCenterTab();
          }
        }
      });
    }
  }

  /**
   * The retry action shows the loading view and restarts from the first page.
   */
  private void showErrorState() {
    if (loadViewHelper != null) {
      loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
          loadViewHelper.showLoadingByResId(R.string.new_loading);
          pageIndex = 0;
          requestTasks();
        }
      });
    }
  }

  /**
   * Any task status change fetches this tab again from page 0, on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshApplayStatus(TaskStatusEventBo bo) {
    pageIndex = 0;
    requestTasks();
  }

  /**
   * Tip text for each tab, using the same 1 to 3 numbering as handleArguments.
   */
  private String getEmptyTip() {
    if (page == 1) {
      return Cxt.getStr(R.string.str_applying_empty_tips);
    } else if (page == 2) {
      return Cxt.getStr(R.string.str_apply_success_empty_tips);
    } else if (page == 3) {
      return Cxt.getStr(R.string.str_apply_fail_empty_tips);
    }
    return "";
  }
}
