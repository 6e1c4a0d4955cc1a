/*
 * Shows the combined search page: a header of matching users above a single-column list of videos,
 * both filled from one presenter call per page. onRefreshData stores the keyword and resets
 * paging, and lazyLoad, run on resume or after a failed refresh, sends the first-page request only
 * while needLoad is set. onSyntheticalLoaded rebuilds the user header only for page 0 and appends
 * videos on every page. onSyntheticalError shows a retryable error when nothing is shown yet.
 * Follow-state events from MarketEventManager update users in the header, and check-all taps go to
 * a listener set by the host.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.adapter.NewFoundAdapter;
import com.obleto.found.view.SearchSynthecialUserHeaderView;
import com.obleto.found.view.WrapContentLinearLayoutManager;
import com.obleto.foundlib.bo.FoundUserListBo;
import com.obleto.foundlib.bo.SyntheticalListResponse;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.RecWhiteListBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 综合页面的：视频和用户
 */
public class SearchSyntheticalFragment extends BaseYJFragment implements IFragmentRefreshData<String>, IMarketEventListener<MarketEventBo>, FoundSearchContract.SyntheticalListView {
    @BindView(R.id.rv_Synthetical)
    RecyclerView rvSynthetical;
    private NewFoundAdapter adapter;
    private SearchSynthecialUserHeaderView headerView;
    private String keyword;
    private int pageIndex;
    private List<RecWhiteListBo> userList;
    private List<UserTextBo> videoList;
    private FoundSearchPresenter presenter;
    private boolean needLoad = true;
    private LoadViewHelper loadViewHelper;
    /**
     * This listener is set by the host through setOnCheckAllUserListener, and the header's
     * check-all tap is passed straight to it.
     */
    private OnCheckAllUserListener checkAllListener;

    public static SearchSyntheticalFragment newInstance(String title) {
        SearchSyntheticalFragment searchGoodsFragment = new SearchSyntheticalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        searchGoodsFragment.setArguments(bundle);
        return searchGoodsFragment;
    }

    @Override
    public void onRefreshData(HashMap<String, String> params) {
        // A null or empty map gives an empty keyword.
        keyword = (params != null && params.size() > 0) ? params.get("keyword") : "";
        needLoad = true;
        pageIndex = 0;
        // Only the videos are cleared here; userList is cleared when page 0 of the new keyword
        // arrives.
        if (adapter != null && !CollectionUtils.isEmpty(videoList)) {
            videoList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void lazyLoad() {
        if (needLoad) {
            requestData();
            needLoad = false;
        }
    }

    @Override
    public void initView2() {
        // The event listener is added here and removed in onDestroyView, so it receives events
        // only while the view exists.
        MarketEventManager.getInstance().addListener(this);
        // Both lists are created before initRecyclerView hands videoList to the adapter.
        videoList = new ArrayList<>();
        userList = new ArrayList<>();
        initPresenter();
        initRecyclerView();
    }

    /**
     * 初始化P层
     */
    private void initPresenter() {
        putPresenter(507, new FoundSearchPresenter(context, 507));
        presenter = getPresenter13(507, FoundSearchPresenter.class);
        presenter.putView(507, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_new_found_search_synthetical;
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        headerView = new SearchSynthecialUserHeaderView(activity);
        rvSynthetical.setLayoutManager(new WrapContentLinearLayoutManager(context));
        adapter = new NewFoundAdapter(videoList);
        adapter.bindToRecyclerView(rvSynthetical);
        adapter.setPageType(116);
        // Load-more fires once the list is scrolled to within 2 items of its end.
        adapter.setPreLoadNumber(2);
        rvSynthetical.setAdapter(adapter);
        if (rvSynthetical.getItemAnimator() != null) {
            ((SimpleItemAnimator) rvSynthetical.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        WhiteLoadView loadView = new WhiteLoadView();
        adapter.setLoadMoreView(loadView);
        headerView.setOnCheckAllUserListener(new SearchSynthecialUserHeaderView.OnCheckAllUserListener() {
            @Override
            public void onCheckAllClick() {
                checkAllListener.onCheckAll();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses the keyword and the current pageIndex and shows no loading
                // view.
                presenter.searchSyntheticalList(keyword, pageIndex, 10);
            }
        }, rvSynthetical);
    }

    /**
     * 开始请求数据
     */
    public void requestData() {
        if (needLoad && presenter != null) {
            if (loadViewHelper == null) {
                // The loading helper is created on first use and wraps the list itself.
                loadViewHelper = new LoadViewHelper(rvSynthetical);
            }
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            presenter.searchSyntheticalList(keyword, pageIndex, 10);
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo model) {
        if (model == null || CollectionUtils.isEmpty(userList)) {
            return;
        }
        for (int i = 0; i < userList.size(); i++) {
            RecWhiteListBo userTextBo = userList.get(i);
            // A user is updated only when the consumer id matches and the event asks for an
            // attention refresh. Every matching entry is updated, not just the first.
            if (model.getConsumerId() == userTextBo.getConsumerId() && model.isRefreshAttention()) {
                userTextBo.setIsFocused(model.getIsFocused());
                headerView.updateAttention(userTextBo);
            }
        }
    }

    @Override
    public void onFragmentResume() {
        lazyLoad();
    }

    @Override
    public void onRefreshFailed() {
        lazyLoad();
    }

    @Override
    public void onSyntheticalLoaded(SyntheticalListResponse data) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (data != null) {
            // The user header belongs to page 0 only. It is rebuilt from that response, added if
            // it is absent, and removed when page 0 has no users.
            if (pageIndex == 0) {
                userList.clear();
                if ((data.getUserListBo() != null) && (data.getUserListBo().getData() != null) && !CollectionUtils.isEmpty(data.getUserListBo().getData().getSearchConsumerList())) {
                    FoundUserListBo.DataBean foundUserListBo = data.getUserListBo().getData();
                    List<RecWhiteListBo> list = foundUserListBo.getSearchConsumerList();
                    userList.addAll(list);
                    headerView.setData(foundUserListBo, keyword, 30);
                    if (adapter.getHeaderLayoutCount() == 0) {
                        adapter.addHeaderView(headerView.getRootView());
                    }
                } else if (adapter.getHeaderLayoutCount() > 0) {
                    adapter.removeAllHeaderView();
                }
            }
            if ((data.getSearchVideoResponse() != null) && !CollectionUtils.isEmpty(data.getSearchVideoResponse().getData())) {
                List<UserTextBo> list = data.getSearchVideoResponse().getData();
                for (int i = 0; i < list.size(); i++) {
                    UserTextBo userTextBo = list.get(i);
                    if (userTextBo != null) {
                        // Each video's recommendation type is copied into its item type before the
                        // videos enter the list.
                        userTextBo.setItemType(userTextBo.getRecommendationType());
                    }
                }
                videoList.addAll(list);
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            } else if (pageIndex > 0) {
                adapter.loadMoreEnd(false);
            }
            // The empty view appears only when both users and videos are empty.
            if (loadViewHelper != null && CollectionUtils.isEmpty(userList) && CollectionUtils.isEmpty(videoList)) {
                showEmptyView();
            }
        } else {
            if (loadViewHelper != null && CollectionUtils.isEmpty(userList) && CollectionUtils.isEmpty(videoList)) {
                showEmptyView();
            }
        }
        // pageIndex also advances for a null response; for example, a null page 0 makes the next
        // request ask for page 1.
        needLoad = false;
        pageIndex++;

    }

    @Override
    public void onSyntheticalError(int code, String message) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // With no users and no videos shown, a full-screen error offers a retry of the same
        // keyword and page. Otherwise only the load-more footer reports the failure.
        if (CollectionUtils.isEmpty(videoList) && CollectionUtils.isEmpty(userList)) {
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    presenter.searchSyntheticalList(keyword, pageIndex, 10);
                }
            });
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * 显示数据为空页面
     */
    private void showEmptyView() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            // The empty view has no message text and no retry action.
            loadViewHelper.showEmptyOrError(false, false, 0, "", "", 0, null);
        }
    }

    /**
     * The host implements this interface to be told when the header's check-all entry is tapped.
     */
    public interface OnCheckAllUserListener {
        void onCheckAll();
    }

    public void setOnCheckAllUserListener(OnCheckAllUserListener listener) {
        this.checkAllListener = listener;
    }
}
