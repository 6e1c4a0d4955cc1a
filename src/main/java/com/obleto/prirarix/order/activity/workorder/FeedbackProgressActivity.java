/*
 * Shows the progress entries of one work order, whose id arrives as the workOrderId extra set by
 * launch. initView shows a loading state over the content layout, sets up a non-paging list,
 * attaches a presenter under key 5003 and requests the progress. The presenter answers through
 * showProgress or showError. An empty answer shows the empty text, a non-empty one replaces the
 * list, and an error offers a retry that repeats the same request.
 */
package com.obleto.prirarix.order.activity.workorder;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.workorder.adapter.FeedbackProgressAdapter;
import com.obleto.prirarix.order.activity.workorder.contract.FeedbackContract;
import com.obleto.prirarix.order.activity.workorder.presenter.FeedbackPresenterImpl;
import com.obleto.prirarix.order.entity.FeedbackProgressBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * @desc 功能反馈进度跟踪页
 */
public class FeedbackProgressActivity extends YJSwipeBackActivity implements FeedbackContract.FeedbackProgressView {

    @BindView(R2.id.content_layout)
    FrameLayout mContentLayout;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    public FeedbackProgressAdapter adapter;
    public LoadViewHelper loadViewHelper;
    public FeedbackPresenterImpl presenter;
    /**
     * Null if the activity was started without the extra; it is passed as is to every loadProgress
     * call, both the first one and each retry.
     */
    public String workOrderId; // 工单号

    /**
     * Entry point used by FeedbackListActivity; the extra key must match the one read in initView.
     */
    public static void launch(Activity activity, String workOrderId) {
        Intent intent = new Intent(activity, FeedbackProgressActivity.class);
        intent.putExtra("workOrderId", workOrderId);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_feedback_progress;
    }

    public final void initPresenter() {
        addPresenter(5003, new FeedbackPresenterImpl(context, 5003));
        this.presenter = getPresenter(5003, FeedbackPresenterImpl.class);
        presenter.putView(5003, this);
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_order_feedback_progress, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        workOrderId = getIntent().getStringExtra("workOrderId");

        if (loadViewHelper == null) {
            // Covers the whole content layout and shows loading at once, because the first request
            // starts at the end of initView.
            loadViewHelper = new LoadViewHelper(mContentLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackProgressAdapter(this, R.layout.yj_order_item_feedback_progress);
        // Load-more is off because the entries come from a single loadProgress call that takes no
        // page number.
        adapter.setEnableLoadMore(false);
        adapter.bindToRecyclerView(mRecyclerView);

        // The presenter must exist before loadProgress on the next line, which calls it without a
        // null check.
        initPresenter();

        presenter.loadProgress(workOrderId);
    }

    @Override
    public void showProgress(FeedbackProgressBo feedbackProgressBo) {
        if (CollectionUtils.isEmpty(feedbackProgressBo.getData())) {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyText();
            }
            // Returns before restore, so the empty text stays over the content and the adapter
            // keeps whatever it already held.
            return;
        }

        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        if (adapter != null) {
            // replaceData swaps out the whole list, so a successful retry does not append to
            // earlier entries.
            adapter.replaceData(feedbackProgressBo.getData());
        }
    }

    @Override
    public void showError(String msg) {
        loadViewHelper.showErrorRetry(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Retry puts the loading state back before asking again with the same workOrderId.
                if (loadViewHelper != null) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                }

                if (presenter != null) {
                    presenter.loadProgress(workOrderId);
                }
            }
        });
    }
}
