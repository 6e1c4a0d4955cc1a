/*
 * Shows the reward task list: a RecyclerView inside a pull-to-refresh layout, with a title bar
 * that fades in and a header background that slides up as the list scrolls. initView reads an
 * optional reward id from the intent, registers a TaskCenterPresenter, wires the adapters and
 * listeners, then calls loadData. Results arrive through the contract methods, which update the
 * adapter, the footer and the refresh state. rewardId and awardPopShown decide whether loadData
 * asks for the award pop, and onDestroy dismisses any pop dialog still held.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.adapter.TaskCenterAdapter;
import com.obleto.prirarix.market.activity.taskcenter.contract.TaskCenterContract;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailBo;
import com.obleto.prirarix.market.view.TaskCenterAwardDialog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo;
import com.obleto.prirarix.personalized.eventbusbo.H5PayDoneStatus;
import com.obleto.prirarix.personalized.view.LoadingFooter;
import com.obleto.prirarix.personalized.view.RecyclerViewStateUtils;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.List;

import javax.annotation.Nullable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 任务中心
 */
@Route(path = "/market/taskcenter")
public class ACT_TaskCenter extends YJSwipeBackActivity implements TaskCenterContract.TaskCenterListView {

    /**
     * Both are built once by the static initializer and handed to aspects with the live objects.
     * exceptionHandlerPart describes the catch in initView, and onDestroyPart describes the
     * onDestroy execution.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart;
    public static JoinPoint.StaticPart onDestroyPart;

    @BindView(9774)
    RecyclerView mRecyclerView;
    @BindView(9792)
    SmartRefreshLayout mRefreshLayout;
    @BindView(9169)
    View mHeadBackground;
    @BindView(10816)
    View mTitleBg;

    public TaskCenterAdapter taskAdapter;
    public LoadViewHelper loadViewHelper;
    public NewTitleView titleView;

    public String messageJson = "";
    public String awardDay;
    /**
     * Stays -1 unless messageJson carries a numeric rewardId; -1 stops loadData from requesting
     * the award pop.
     */
    public int rewardId = -1;

    public TaskCenterPresenter presenter;
    public LoadingFooter loadingFooter;

    static {
        ajc$preClinit();
    }

    /**
     * Runs at class load, before any instance exists, so both static parts are ready for initView
     * and onDestroy; the trailing numbers are passed through unchanged.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_TaskCenter.java", ACT_TaskCenter.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.taskcenter.ACT_TaskCenter",
                "java.lang.Exception", "exception"), 113);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.market.activity.taskcenter.ACT_TaskCenter",
                "", "", "", "void"), 281);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_task_center;
    }

    @Override
    public void initView() {

        titleView = new NewTitleView(this, "奖励中心", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setTitleColor("#FFFFFF");
        titleView.setTitleBold(true);
        titleView.setTitleSize(18);
        titleView.setTitle("销售奖励");

        // Example: {"rewardId":"12","awardDay":"3"} gives rewardId 12 and awardDay "3". A
        // non-numeric rewardId keeps -1, and optString yields an empty string for a missing key. A
        // digit string too large for int makes parseInt throw; the catch absorbs it and rewardId
        // stays -1.
        try {
            messageJson = getIntent().getStringExtra("messageJson");
            if (StringUtils.hasLength(messageJson)) {
                JSONObject jsonObject = new JSONObject(messageJson);
                String rewardIdStr = jsonObject.optString("rewardId");
                awardDay = jsonObject.optString("awardDay");

                if (StringUtils.isNumeric(rewardIdStr)) {
                    rewardId = Integer.parseInt(rewardIdStr);
                }
            }
        } catch (Exception e) {
            // The failure is reported to TryCatchAspect and printed, and setup carries on, so a
            // bad extra does not stop the screen from loading.
            JoinPoint point = Factory.makeJP(exceptionHandlerPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }

        titleView.setCutlineVisibility(View.GONE);
        titleView.setBarColor("#00000000");
        titleView.tintBackIcon("#FFFFFF");

        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        mRefreshLayout.setHeaderHeight(100);
        // Load more is off in the refresh layout; further pages come from the endless scroll
        // listener and the footer instead.
        mRefreshLayout.setEnableLoadMore(false);
        YJRefreshHeader header = new YJRefreshHeader(this);
        header.setColorType(1);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        // Pulling down reruns loadData, which includes a fresh first page of tasks.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });

        // The presenter is stored under key 2304, read back, and given this activity as its view
        // under the same key; the task adapter then shares that presenter.
        addPresenter(2304, new TaskCenterPresenter(context, 2304));
        presenter = getPresenter(2304, TaskCenterPresenter.class);
        presenter.putView(2304, this);
        taskAdapter = new TaskCenterAdapter(this, presenter);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(taskAdapter);
        loadingFooter = new LoadingFooter(this);
        // The RecyclerView holds the header/footer wrapper, so getAdapter returns the wrapper, and
        // notify calls elsewhere go through it rather than through taskAdapter.
        mRecyclerView.setAdapter(headerAndFooterAdapter);

        showTaskTab(0);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {

                // The title background reaches full opacity after 20dp of scroll. At 3x density
                // that is 60px, so an offset of 30px gives alpha 0.5, and anything past 60px is
                // clamped to 1. The header background moves up by the full offset.
                final int scrolledY = recyclerView.computeVerticalScrollOffset();
                float aIndex = scrolledY * 1.0f / CommonTools.dpToPxWithContext(activity, 20);
                aIndex = aIndex < 0 ? 0 : (aIndex > 1 ? 1 : aIndex);

                mTitleBg.setAlpha(aIndex);
                mHeadBackground.setTranslationY(-scrolledY);

            }
        });

        //设置recyclerView滑动加载监听
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                //防止在数据加载时未初始化
                if (null == mRecyclerView || null == mRecyclerView.getAdapter()) {
                    // With no list or adapter the footer is set to TheEnd, and since only a
                    // Loading footer triggers a fetch, no further page is asked for.
                    RecyclerViewStateUtils.updateFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
                    return;
                }

                // Only a footer already in Loading triggers the next page; loadTaskList(false) is
                // the non-refresh call, unlike the true passed by loadData.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    presenter.loadTaskList(false);
                }
            }
        });

        // The loading view stays until a refreshing showTaskList call restores it.
        loadViewHelper.showLoadingByResId(R.string.loading);
        loadData();
    }

    public final void loadData() {
        if (presenter == null) return;
        presenter.loadTaskList(true);
        //参与人数
        presenter.loadParticipation();
        presenter.loadHelpSubjectId();

        //获取弹窗, 如果已经展示过的话，就忽略
        if (rewardId != -1 && !awardPopShown) {
            // Pull-to-refresh and the payment event also end up in loadData, so the flag keeps an
            // already shown pop from being requested again; showAwardPop with null clears it.
            presenter.loadAwardPop(rewardId, awardDay);
        }

    }


    @Override
    public void showTaskList(boolean isRefresh, String errorMsg, int type) {
        if (isRefresh && mRefreshLayout != null) {
            // finishRefresh is given a 1500 ms delay before the header closes.
            mRefreshLayout.finishRefresh(1500);
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            if (taskAdapter != null) {
                // The adapter receives the empty/error type before the wrapper is notified, so the
                // redraw uses it.
                taskAdapter.setEmptyErrorState(type);
            }
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        // Only refreshing loads remove the loading view shown in initView; a next-page result
        // leaves it as it is.
        if (isRefresh && loadViewHelper != null) {
            loadViewHelper.restore();
        }

        if (errorMsg != null) {
            CommonTools.showGlobalToastMessage(errorMsg);
        }
    }

    @Override
    public void showTaskCount(int taskCount) {

    }

    @Override
    public void showDayRewardDetail(MultiTaskDayRewardDetailBo multiTaskDayRewardDetailBo) {
        taskAdapter.updateDayReward(multiTaskDayRewardDetailBo);
    }

    public boolean awardPopShown = false;
    public TaskCenterAwardDialog awardDialog;

    @Override
    public void showAwardPop(@Nullable TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop awardPop) {

        // A null pop resets the flag so a later loadData asks again; a real one is kept in
        // awardDialog so onDestroy can dismiss it.
        if (awardPop == null) {
            awardPopShown = false;
        } else {
            awardPopShown = true;

            awardDialog = new TaskCenterAwardDialog(this, awardPop);
            awardDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPayStatus(H5PayDoneStatus h5StatusEvent) {
        // autoRefresh fires the OnRefreshListener set in initView, which calls loadData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request 1000 returns unGetNum, which defaults to 0 when absent. pendingCount
            // changes, and position 0 of the wrapper adapter is redrawn, only when the value
            // differs.
            if (requestCode == 1000) {
                if (null != data) {
                    int unGetNum = data.getIntExtra("unGetNum", 0);
                    if (null != presenter) {
                        if (presenter.pendingCount != unGetNum) {
                            presenter.pendingCount = unGetNum;
                            if (null != mRecyclerView && null != mRecyclerView.getAdapter()) {
                                mRecyclerView.getAdapter().notifyItemChanged(0);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showTaskTab(int status) {
        // Three states: 0 removes the footer, 2 shows it as TheEnd with a task count, and any
        // other value shows it as Loading, which the endless scroll listener needs before it
        // fetches the next page.
        if (status == 0) {
            RecyclerViewUtils.removeFooter(mRecyclerView);
        } else if (status == 2) {
            if (!RecyclerViewUtils.hasFooterView(mRecyclerView)) {
                RecyclerViewUtils.addFooterView(mRecyclerView, loadingFooter);
            }
            // Example: tasks of type 1001, 5 and 7 give a count of 2.
            List<TaskCenterBo> bos = presenter.getTasks();
            int size = bos.size();
            // a first item of taskType 1001 is not counted as a task
            if (bos.size() > 0 && bos.get(0).taskType == 1001) size--;
            loadingFooter.setLoadEndTv(Cxt.getStr(R.string.yj_market_task_count_hint, size));
            RecyclerViewStateUtils.updateFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
        } else {
            if (!RecyclerViewUtils.hasFooterView(mRecyclerView)) {
                RecyclerViewUtils.addFooterView(mRecyclerView, loadingFooter);
            }

            //list loading
            RecyclerViewStateUtils.updateFooterState(mRecyclerView, LoadingFooter.State.Loading);
        }

    }


    @Override
    public String getPageId() {
        return "page-10213";
    }

    @Override
    public void onDestroy() {
        // the body runs in onDestroyAroundBody, wrapped by RenderAspect
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        // The state array order, activity then join point, must match the casts in the closure's
        // run method.
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new ACT_TaskCenter$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * super.onDestroy runs first; then any award dialog is dismissed and its field cleared, so no
     * stale dialog reference remains.
     */
    public static final void onDestroyAroundBody(ACT_TaskCenter center, JoinPoint point) {
        center.super$onDestroy();
        BaseDialog awardDialog = center.awardDialog;
        if (awardDialog != null) {
            awardDialog.dismiss();
            center.awardDialog = null;
        }
    }

    /**
     * Lets the static body reach the superclass onDestroy, which a static method cannot call
     * through super itself.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
