/*
 * Shows a paged list of activity labels in a RecyclerView, fetched 10 at a time through a
 * FoundPresenter that answers through onActivityListLoaded and onActivityListFailed. onDataBound
 * sets up the refresh layout, the presenter and the adapter. lazyLoad then sends the first request
 * only once, guarded by firstLoad. pageIndex and loadingMore are shared by the pull-to-refresh
 * listener, the adapter's load-more listener and the two callbacks: a refresh goes back to page 0
 * and replaces the list, while load more appends. An empty or failed first load puts in an error
 * view whose retry button asks for the current page again.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.FoundActivityAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.found.databinding.LabelActivityBinding;
import com.obleto.foundlib.bo.FoundActivityBo;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.foundlib.widget.refresh.FastRebounceFooter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FoundActivityFragment extends BaseYJFragment implements FoundContract.FoundActivityListView {
    // AspectJ join point of initView, used by the auto play aspect
    private static JoinPoint.StaticPart initViewStaticPart = null;
    private LabelActivityBinding binding;
    private FoundActivityAdapter adapter;
    private List<LabelBo> labels;
    private FoundPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * True while the pending request came from the adapter's load-more listener. It decides
     * whether a response is appended or replaces the list, and how a failure is shown.
     */
    private boolean loadingMore = false;
    /**
     * Next page to request, starting at 0. It goes up on every delivered response, even an empty
     * one, and is reset to 0 on pull-to-refresh. For example, after the first load it is 1, so the
     * first load-more asks for page 1.
     */
    private int pageIndex;
    private int listSize;
    /**
     * Set only by the retry button, so the network-failure toast appears once after a failed retry
     * and not on the first error.
     */
    private boolean showNetworkError;
    /**
     * Makes lazyLoad set the empty view and send the first request only the first time it runs.
     */
    private boolean firstLoad = true;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory;
        initViewStaticPart = (factory = new Factory("FoundActivityFragment.java", FoundActivityFragment.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.FoundActivityFragment", "", "", "",
                "void"), 244);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void onDataBound() {
        // Casts the base class's binding to this layout's generated binding type, so getLayoutId's
        // layout must produce LabelActivityBinding.
        binding = (LabelActivityBinding) super.binding;
        // initData must run before initRecyclerView, which hands labels to the adapter. lazyLoad
        // later relies on the adapter built here.
        initData();
        initRefreshLayout();
        initEvents();
        initPresenter();
        initRecyclerView();
    }

    private void initData() {
        labels = new ArrayList<>();
    }

    @Override
    public void lazyLoad() {
        if(firstLoad) {
            // Sets the adapter's empty view of type 1 before the first request goes out.
            showLoading();
            requestData();
            firstLoad = false;
        }
    }

    private void initRefreshLayout() {
        binding.refreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        // Snap-back after a pull takes 250 ms and slows down toward its end.
        binding.refreshLayout.setReboundDuration(250);
        binding.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        binding.refreshLayout.setHeaderHeight(100);
        // Pull-to-refresh starts off and is turned on only when a response arrives, so it can't
        // fire before the first page.
        binding.refreshLayout.setEnableRefresh(false);
        // The refresh layout's own load more stays off, because paging is driven by the adapter's
        // load-more listener.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setFooterHeight(60);
        binding.refreshLayout.setRefreshFooter(new FastRebounceFooter(context));
        binding.refreshLayout.setBackgroundColor(Cxt.getColor(R.color.bg_F2F2F2));
        binding.refreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        // REFRESH_FOOTER_ALLLOADED is a static field, so this text applies across the whole
        // process, not just this fragment.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.list_footer_end);
        binding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts over: clearing loadingMore and pageIndex makes the next
                // response replace the list from page 0 instead of appending.
                loadingMore = false;
                pageIndex = 0;
                requestData();
            }
        });
    }

    private void initEvents() {

    }

    private void initRecyclerView() {
        // The adapter is built over labels and binds each row through the BR.item variable.
        adapter = new FoundActivityAdapter(R.layout.yj_market_found_activity_list_item_layout, BR.item, labels);
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setEnableLoadMore(true);
        // Asks for the next page once the user scrolls within 5 items of the end of the list.
        adapter.setPreLoadNumber(5);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingMore = true;
                // Requests whatever page pageIndex holds now, with the same page size of 10 as
                // requestData.
                presenter.loadActivityList(pageIndex, 10);
            }
        }, binding.recyclerView);

        CommonLoadView loadView = new CommonLoadView();
        adapter.setLoadMoreView(loadView);
        // Keeps any header and footer visible while the empty or error view is shown.
        adapter.setHeaderFooterEmpty(true, true);

    }

    private void initPresenter() {
        // The same key 507 registers the presenter with the base fragment and this fragment as the
        // presenter's view.
        presenter = new FoundPresenter(context, 507);
        putPresenter(507, presenter);
        presenter.putView(507, this);
    }

    private void showLoading() {
        adapter.setEmptyViewByType(1);
    }

    private void hideLoading() {

    }

    private void requestData() {
        // Page size is fixed at 10. The page is whatever pageIndex holds, which is 0 on first load
        // or refresh.
        presenter.loadActivityList(pageIndex, 10);
    }

    @Override
    public void onActivityListLoaded(FoundActivityBo bo) {
        hideLoading();
        // Every response ends a running pull-to-refresh and turns on the gesture, which starts
        // off.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.setEnableRefresh(true);
        // Increased before the data is checked, so an empty page also moves the index forward.
        pageIndex++;
        if (bo != null && !CollectionUtils.isEmpty(bo.getData())) {
            List<LabelBo> labelBos = bo.getData();
            listSize = labelBos.size();
            // Load more appends. A first load or refresh clears labels, refills it in place, and
            // then notifies the adapter.
            if (loadingMore) {
                adapter.addData(labelBos);
            } else {
                labels.clear();
                labels.addAll(labelBos);
                adapter.notifyDataSetChanged();
            }
            // Resets the footer so the adapter can ask for another page later.
            adapter.loadMoreComplete();
        } else {
            if (loadingMore) {
                // An empty load-more page ends paging. Passing false keeps the end-of-list footer
                // visible instead of hiding it.
                adapter.loadMoreEnd(false);
            } else {
                showErrorView();
            }
        }
        // Catches a load-more page that came back empty while the list holds nothing, so the error
        // view takes the place of a blank list.
        if (labels.size() == 0) {
            showErrorView();
        }

    }

    @Override
    public void onActivityListFailed(int rspCode) {
        hideLoading();
        if (loadingMore) {
            // A load-more failure while pageIndex is still 0 shows the full error view. Later
            // pages only mark the load-more footer as failed and keep the loaded items.
            if (pageIndex == 0) {
                showErrorView();
            } else {
                adapter.loadMoreFail();
            }
        } else {
            // A first-load or refresh failure stops the refresh animation and replaces the list
            // area with the error view.
            binding.refreshLayout.finishRefresh();
            showErrorView();
        }
    }

    private void showErrorView() {
        if (showNetworkError) {
            CommonTools.showToastFromResource(context, R.string.network_failure);
            showNetworkError = false;
        }
        // Pull-to-refresh stays off while the error view is shown. The retry listener turns it
        // back on.
        binding.refreshLayout.setEnableRefresh(false);
        adapter.setEmptyViewWithRetryOnly(R.layout.load_error, retryListener);

    }

    /**
     * Asks again for the current pageIndex. Setting showNetworkError first makes a failure of this
     * retry show the toast once.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNetworkError = true;
            binding.refreshLayout.setEnableRefresh(true);
            requestData();
        }
    };

    @Override
    public void initView2() {
        // Builds a runtime join point from the static part made in preClinit, with this fragment
        // as both this and target, and hands it to the AutoPlayAspectj singleton's onInitView.
        JoinPoint point = Factory.makeJP(initViewStaticPart, this, this);
        AutoPlayAspectj.aspectOf().onInitView(point);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_activity_fragment;
    }
}
