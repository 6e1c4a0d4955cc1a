/*
 * Shows the delivery trace of a task prize. initView reads taskId, binds a TaskCenterPresenter
 * under key 2305, sets up the trace list behind a loading view and calls fetchLogistics. Results
 * arrive through the contract methods. showLogisticsInfo keeps the tracking number and company and
 * asks for the prize trace. showPrizeLogistic or showPrizeLogisticDetail parses that trace into
 * logisticsList. Missing data shows either the empty text or a retry view whose action starts
 * again from fetchLogistics.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.text.TextUtils;
import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.contract.TaskCenterContract;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.market.activity.taskcenter.view.MarketSwindleItemView;
import com.obleto.prirarix.market.entitys.PrizeLogisticBo;
import com.obleto.prirarix.market.entitys.TaskLogisticsInfoBo;
import com.obleto.prirarix.personalized.adapter.LogistcsTraceAdapter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ACT_TaskCenterLogistics extends YJSwipeBackActivity implements
        TaskCenterContract.LogisticsInfoClick, TaskCenterContract.TaskLogisticsInfoClick {

    /**
     * Describes the catch in showLogistics for TryCatchAspect.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart;

    @BindView(9446)
    ListView mLogisticsListView;
    @BindView(10864)
    ViewStub mViewStubSwindle;
    @BindView(10774)
    TextView mTvEmpty;
    @BindView(9445)
    RelativeLayout mLogisticsInfo;

    /**
     * Filled in place by showLogistics and shown through traceAdapter, which is built over this
     * list.
     */
    public List<LogisticsBo> logisticsList = new ArrayList<>();
    public LogistcsTraceAdapter traceAdapter;
    public LoadViewHelper loadViewHelper;

    public int taskId;

    /**
     * 打开任务奖品的物流页，taskId 由 onCreate 从 intent 中读取
     */
    public static void launch(Context context, int taskId) {
        Intent intent = new Intent(context, ACT_TaskCenterLogistics.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }
    public TaskCenterPresenter presenter;
    /**
     * Both stay null until showLogisticsInfo runs; the refresh button passes whatever they hold.
     */
    public String logisticsNo;
    public String logisticsCompany;

    static {
        ajc$preClinit();
    }

    /**
     * Runs at class load so the catch in showLogistics has its static part.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_TaskCenterLogistics.java", ACT_TaskCenterLogistics.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.taskcenter.ACT_TaskCenterLogistics",
                "java.lang.Exception", "e"), 243);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_task_center_orderlogistics;
    }

    @Override
    public void initView() {
        NewTitleView titleView = new NewTitleView(this, "物流详情", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setCutlineVisibility(View.GONE);
        // The empty text and the info panel both stay hidden until a result picks one.
        mTvEmpty.setVisibility(View.GONE);
        mLogisticsInfo.setVisibility(View.GONE);
        // taskId falls back to 0 when absent. The presenter must be bound before fetchLogistics,
        // which does nothing without it. initTraceList must also run first, so the loading view
        // exists for hideLoading and showErrorRetry.
        taskId = getIntent().getIntExtra("taskId", 0);
        bindPresenter(2305);
        initTraceList();
        fetchLogistics();
    }

    //页面初始化使用
    public final void bindPresenter(int pageKey) {
        // Registers the presenter under pageKey, reads it back and attaches this activity as its
        // view under the same key.
        addPresenter(pageKey, new TaskCenterPresenter(context, pageKey));
        presenter = getPresenter(pageKey, TaskCenterPresenter.class);
        presenter.putView(pageKey, this);
    }


    public final void initTraceList() {
        traceAdapter = new LogistcsTraceAdapter(activity, logisticsList);
        mLogisticsListView.setAdapter(traceAdapter);
        // The loading view wraps the list; hideLoading and showErrorRetry both go through it.
        loadViewHelper = new LoadViewHelper(mLogisticsListView);
        loadViewHelper.showLoadingByResId(R.string.loading);
    }

    public final void fetchLogistics() {
        if (presenter != null) {
            presenter.loadLogisticsInfo(taskId);
        }
    }

    public final void hideLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    /**
     * Missing or empty invoice text shows the empty state. Entries are split on ';', and the text
     * after the first comma becomes the message: "x,shipped" gives "shipped". An entry with no
     * comma throws in substring and is skipped; one starting with a comma gets an empty date. If
     * none survive, the empty state shows and the url is not loaded.
     */
    public final void showLogistics(PrizeLogisticBo logistic) {
        if (logistic == null || logistic.getData() == null) {
            showEmpty();
            return;
        }
        if (TextUtils.isEmpty(logistic.getData().getInvoiceDesc())) {
            showEmpty();
            return;
        } else {
            // Clearing first makes a repeated result replace the trace rather than append to it.
            logisticsList.clear();
            for (String s : logistic.getData().getInvoiceDesc().split(";")) {
                try {
                    // Example: "d1,left hub;d2,arrived" yields two entries, with dates d1 and d2.
                    // Only the first comma splits, so "d,a,b" keeps "a,b" as the message.
                    int i = s.indexOf(",");
                    String d = s.substring(0, i);
                    String t = s.substring(i + 1, s.length());
                    LogisticsBo logisticsBo = new LogisticsBo();
                    logisticsBo.setInvoiceDate(d);
                    logisticsBo.setInvoiceMessage(t);
                    logisticsList.add(logisticsBo);
                } catch (Exception e) {
                    // A bad entry is reported and printed, and the loop goes on with the next one.
                    JoinPoint point = Factory.makeJP(exceptionHandlerPart, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                }
            }
            if (logisticsList.size() == 0) {
                showEmpty();
                return;
            }
            // With at least one entry, the info panel replaces the empty text and the list redraws
            // before presenter.loadLogisticsUrl is called.
            mTvEmpty.setVisibility(View.GONE);
            mLogisticsInfo.setVisibility(View.VISIBLE);
            traceAdapter.notifyDataSetChanged();
            presenter.loadLogisticsUrl();
        }

    }


    public final void showEmpty() {
        mTvEmpty.setVisibility(View.VISIBLE);
        mLogisticsInfo.setVisibility(View.GONE);
    }

    @Override
    public void showLogisticsInfo(TaskLogisticsInfoBo logistic) {
        // Missing data shows the retry view rather than the empty text, and the trace request is
        // not sent.
        if (logistic == null || logistic.getData() == null) {
            showErrorRetry();
            return;
        }
        logisticsNo = logistic.getData().getLogisticsNo();
        logisticsCompany = logistic.getData().getLogisticsCompany();
        // The stored number and company are reused later by the refresh button.
        presenter.loadPrizeLogistics(logisticsNo, logisticsCompany);
    }

    @Override
    public void showPrizeLogistic(PrizeLogisticBo logistic) {
        // Both prize callbacks do the same thing: drop the loading view, then render the trace or
        // show the empty text.
        hideLoading();
        showLogistics(logistic);
    }

    @Override
    public void showPrizeLogisticDetail(PrizeLogisticBo logistic) {
        hideLoading();
        showLogistics(logistic);
    }

    @Override
    public void onCallCourier(String msg) {
        hideLoading();
        // An empty message falls back to a fixed toast text.
        if (TextUtils.isEmpty(msg)) {
            CommonTools.showToastMessage(this, "当前已是最新物流轨迹，建议3-4小时后再查询");
        } else {
            CommonTools.showToastMessage(this, msg);
        }
    }

    /**
     * onCopyOrderNo, onCopyLogisticsNo and onTrackLogistics all show the retry view and use
     * nothing else.
     */
    @Override
    public void onCopyOrderNo(String s) {
        showErrorRetry();
    }

    @Override
    public void onCopyExpressNo(String s) {
        // Only a non-empty string is passed to the item view built on the stub.
        if (!TextUtils.isEmpty(s)) {
            new MarketSwindleItemView(mViewStubSwindle).show(s);
        }
    }

    @Override
    public void onCopyLogisticsNo(String s) {
        showErrorRetry();
    }

    @Override
    public void onTrackLogistics(String s) {
        showErrorRetry();
    }

    @OnClick(9793)
    public void onViewClicked(View view) {
        // Only the refresh_tv id acts; any other click routed here is ignored.
        if (view.getId() == R.id.refresh_tv) {
            presenter.loadPrizeLogisticsInfo(logisticsNo, logisticsCompany);
        }
    }

    public void showErrorRetry() {
        // Before initTraceList creates the helper this does nothing. The retry action shows
        // loading again and restarts from fetchLogistics with the same taskId.
        if (loadViewHelper == null) {
            return;
        }
        loadViewHelper.showErrorSimple(getResources().getString(R.string.load_error_retry)
                , R.drawable.common_empty_icon, 10, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingFromContext(context, R.string.loading);
                        fetchLogistics();
                    }
                });

    }
}
