/*
 * Shows a paged list of feedback records in a RecyclerView, ten per page, fetched through a
 * presenter registered under key 5002. The adapter drives paging: its request listener asks the
 * presenter for a page, and the presenter's answer comes back through showFeedbackList or
 * showError. The channel extra switches the title and is sent with every page request. Tapping a
 * row opens FeedbackProgressActivity for that row's work-order code, and long-pressing a row
 * copies the code.
 */
package com.obleto.prirarix.order.activity.workorder;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.workorder.adapter.FeedbackListAdapter;
import com.obleto.prirarix.order.activity.workorder.contract.FeedbackContract;
import com.obleto.prirarix.order.activity.workorder.presenter.FeedbackPresenterImpl;
import com.obleto.prirarix.order.entity.FeedbackListBo;
import com.obleto.prirarix.order.views.LoadMoreDelegate;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * @desc 功能反馈列表
 */
@Route(path = "/order/feedbacklist")
public class FeedbackListActivity extends YJSwipeBackActivity implements FeedbackContract.FeedbackListView {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    public FeedbackListAdapter adapter;
    public LoadViewHelper loadViewHelper;
    public FeedbackPresenterImpl presenter;
    /**
     * Read from the intent in initView. It stays null when the extra is absent, which selects the
     * feedback-list title rather than the complaint-list one, and it is passed unchanged, null
     * included, to each page request.
     */
    public String channel = null;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_feedback_list;
    }

    /**
     * The same key 5002 is used to add the presenter, fetch it and attach this view, so the
     * presenter stored in the field and given this view is the one just added.
     */
    public final void initPresenter() {
        addPresenter(5002, new FeedbackPresenterImpl(context, 5002));
        this.presenter = getPresenter(5002, FeedbackPresenterImpl.class);
        presenter.putView(5002, this);
    }

    @Override
    public void initView() {
        channel = getIntent().getStringExtra("channel");
        new NewTitleView(this, channel != null ? R.string.yj_order_complaint_list : R.string.yj_order_feedback_list, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Wraps the RecyclerView so loading states can be shown over it; the null guard keeps an
        // existing helper if initView runs again.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRecyclerView);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 11dp spacing, converted to pixels for this device's density, with Gravity.TOP.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(PhoneUtils.dpToPx(this, 11.0f), Gravity.TOP, 0, true));
        adapter = new FeedbackListAdapter(this, R.layout.yj_order_item_feedback_list);
        adapter.setOnRequestListener(new LoadMoreDelegate.SimpleOnRequestListener() {
            @Override
            public void onRequest(int pageNum, boolean isLoadMore) {
                // Only load-more requests show the loading text here; other requests go straight
                // to the presenter.
                if (isLoadMore && loadViewHelper != null) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                }

                if (presenter != null) {
                    // Page size is fixed at 10; pageNum comes from the adapter.
                    presenter.loadFeedbackList(pageNum, 10, channel);
                }
            }

            @Override
            public LoadViewHelper getLoadViewHelper() {
                return loadViewHelper;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for the position, and in that case the tap is ignored.
                FeedbackListBo.FeedbackListData data = (FeedbackListBo.FeedbackListData) adapter.getItem(position);
                if (data == null) {
                    return;
                }

                FeedbackProgressActivity.launch(activity, data.getWoCode());
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                FeedbackListBo.FeedbackListData data = (FeedbackListBo.FeedbackListData) adapter.getItem(position);
                if (data != null) {
                    if (!StringUtils.isNullOrEmpty(data.getWoCode())) {
                        // Only a non-empty code is copied; returning true consumes the long press
                        // even when nothing was copied.
                        StringUtils.copyText(activity, data.getWoCode());
                    }
                }
                return true;
            }
        });

        adapter.bindToRecyclerView(mRecyclerView);

        // onRequest skips the load while presenter is null, so the presenter is set up before
        // startLoadingMore asks for the first page.
        initPresenter();

        adapter.startLoadingMore();
    }

    @Override
    public void showFeedbackList(FeedbackListBo feedbackListBo) {
        if (adapter != null) {
            // Passes the page items together with the total from the same response into
            // setLoadMoreData; adapter is null only before initView has run.
            adapter.setLoadMoreData(feedbackListBo.getData(), feedbackListBo.getTotal());
        }
    }

    @Override
    public void showError(String msg) {
        // A failed page is answered by calling startLoadMore on the adapter; msg is not shown
        // here.
        if (adapter != null) {
            adapter.startLoadMore();
        }
    }
}
