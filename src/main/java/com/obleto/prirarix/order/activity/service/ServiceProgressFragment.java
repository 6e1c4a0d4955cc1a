/*
 * Shows a paged list of service-progress items, requesting pages through an OrderPresenter
 * registered under id 1018 and receiving results back through the ServiceProgressView callbacks.
 * loadProgress stores the whole query (key, type, status, sort, page) in fields, so the load-more
 * listener, the retry button and EventBus refreshes can all reissue it. showServiceProgress merges
 * each result into the serviceGoods list and advances pageIndex. initView2 sets up the loading
 * overlay, the presenter and the adapter with its list, which showServiceProgress depends on; the
 * EventBus registration made there is undone in onDestroyView.
 */
package com.obleto.prirarix.order.activity.service;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.service.adapter.ServiceProgressAdapter;
import com.obleto.prirarix.order.entity.FindServiceProgressResponse;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;
import com.obleto.prirarix.order.eventbusbo.EventServiceBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceProgressFragment extends BaseYJFragment implements OrderContract.ServiceProgressView {

    @BindView(R2.id.rv_progress)
    RecyclerView mRvProgress;

    /**
     * Created in initAdapter and handed to the adapter; cleared when page 0 arrives and appended
     * to for every later page.
     */
    public List<ServiceGoodsBo> serviceGoods;
    public ServiceProgressAdapter adapter;
    public OrderPresenter presenter;
    /**
     * Set from outside through setOnLoadSuccessListener; may stay null, so every use is guarded.
     */
    public onLoadSuccessListener loadSuccessListener;
    public LoadViewHelper loadViewHelper;
    /**
     * Read from the "progressType" argument, default 0, then overwritten by each loadProgress
     * call.
     */
    public int progressType;
    public String progressKey;
    public int sortType;
    /**
     * Page to request next: set by loadProgress and incremented after each non-null response is
     * shown, so load-more asks for the following page; retry and event refreshes reset it to 0.
     */
    public int pageIndex;
    public int serviceStatus;

    @Override
    public void showServiceProgress(FindServiceProgressResponse response) {
        // Restored before the null check, so the loading or retry overlay is removed even when no
        // response arrives.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (response == null) {
            return;
        }
        // Page 0 is a fresh query, so earlier rows are dropped before the new page is added.
        if (pageIndex == 0) {
            serviceGoods.clear();
        }
        // A non-empty page lets the adapter offer another load-more; an empty page ends load-more
        // for this query.
        if (!CollectionUtils.isEmpty(response.getData())) {
            serviceGoods.addAll(response.getData());
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }

        // Reached with an empty list when page 0 returns nothing, which swaps in the empty
        // placeholder.
        if (serviceGoods.size() <= 0) {
            showEmptyView();
        }

        // Only type 0 reports response.getTotal() to the listener.
        if (progressType == 0) {
            if (loadSuccessListener != null) {
                loadSuccessListener.onSuccess(response.getTotal());
            }
        }

        adapter.notifyDataSetChanged();
        // Advanced even for an empty page; for example, after page 0 is shown the next load-more
        // requests page 1.
        pageIndex++;
    }

    @Override
    public void initView2() {
        // The loading overlay covers the list until the first response calls restore.
        loadViewHelper = new LoadViewHelper(mRvProgress);
        loadViewHelper.showLoadingByResId(R.string.loading);

        // Needed for refreshFragmentData to receive EventServiceBo events; paired with unregister
        // in onDestroyView.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            progressType = getArguments().getInt("progressType", 0);
        }

        initPresenter();

        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_service_progress;
    }

    /**
     * Registers an OrderPresenter under id 1018, reads the same instance back, and attaches this
     * fragment as the view for that id, so the presenter's results come back to this fragment.
     */
    public final void initPresenter() {
        putPresenter(1018, new OrderPresenter(context, 1018));
        presenter = getPresenter13(1018, OrderPresenter.class);
        presenter.putView(1018, this);
    }

    /**
     * Builds the list with a vertical layout, an adapter over a new serviceGoods list, a custom
     * load-more footer, and a load-more listener that requests the current pageIndex with the
     * stored query.
     */
    public final void initAdapter() {
        serviceGoods = new ArrayList<>();
        mRvProgress.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ServiceProgressAdapter(serviceGoods);
        adapter.bindToRecyclerView(mRvProgress);
        // Change animations are switched off so notifyDataSetChanged does not animate rows that
        // are only refreshed; the cast relies on the animator being a SimpleItemAnimator, which
        // the default one is.
        if (mRvProgress.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRvProgress.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setLoadMoreView(new CommonLoadView());

        mRvProgress.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadProgress(progressKey, progressType, serviceStatus, sortType, pageIndex);
            }
        }, mRvProgress);

    }

    /**
     * Saves every query parameter before requesting, so later load-more, retry and refresh calls
     * repeat the same query; passing page 0 starts over, and the list is cleared when that page's
     * result arrives.
     */
    public void loadProgress(String key, int type, int status, int sort, int page) {
        this.progressKey = key;
        this.serviceStatus = status;
        this.sortType = sort;
        this.progressType = type;
        this.pageIndex = page;
        // Creates the presenter on demand when a load comes before initView2 has run.
        if (presenter == null) {
            initPresenter();
        }
        presenter.loadFindServiceProgress(key, progressType, serviceStatus, sortType, pageIndex);
    }

    public void setOnLoadSuccessListener(onLoadSuccessListener loadSuccessListener) {
        this.loadSuccessListener = loadSuccessListener;
    }

    /**
     * Shows the empty-state text with no retry action.
     */
    public final void showEmptyView() {
        if (loadViewHelper != null) {
            loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty), "", 0, null);
        }
    }

    /**
     * Replaces the list with a retry view; tapping retry shows the loading overlay again and
     * reloads page 0 with the stored query.
     */
    public final void showRetryView() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object object) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.loading);
                    loadProgress(progressKey, progressType, serviceStatus, sortType, 0);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any event flagged as loaded, visible or finished reloads page 0 with the last stored query,
     * posted 500 ms later through GoHandler; null events and events with none of these flags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragmentData(EventServiceBo eventServiceBo) {
        if (eventServiceBo != null && (eventServiceBo.getLoaded() || eventServiceBo.getVisible() || eventServiceBo.getFinished())) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadProgress(progressKey, progressType, serviceStatus, sortType, 0);
                }
            }, 500);
        }
    }

    /**
     * With no rows yet, the whole list becomes the retry view; with rows already shown, only the
     * load-more footer reports the failure, so existing items stay visible.
     */
    @Override
    public void showServiceProgressEmpty() {
        if (CollectionUtils.isEmpty(serviceGoods)) {
            showRetryView();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Receives the total count that a type-0 response reports.
     */
    public interface onLoadSuccessListener {

        void onSuccess(int total);
    }
}
