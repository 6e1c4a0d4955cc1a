/*
 * A search results tab that lists users matching a keyword. The users are loaded page by page
 * through a FoundSearchPresenter and shown in a RecyclerView. onRefreshData stores a new keyword
 * and resets paging, then lazyLoad, run on resume or on refresh failure, fetches page 0 once; the
 * adapter's load-more callback asks for the later pages. Responses arrive in onUserListLoaded,
 * which fills users and advances pageIndex, while onUserListComplete shows a retry error view when
 * no rows exist and otherwise marks load-more as failed. A LoadViewHelper over the refresh layout
 * swaps in the loading, empty and error views.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.foundsearch.adapter.SearchUserListAdapter;
import com.obleto.foundlib.bo.FoundUserListBo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.RecWhiteListBo;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTalentUserFragment extends BaseYJFragment implements FoundSearchContract.FoundUserListView, IFragmentRefreshData<String>
{
    @BindView(R2.id.search_refresh)
    SmartRefreshLayout mRefreshLayout;

    private FoundSearchPresenter presenter;
    /**
     * Gate for lazyLoad: while true, the next lazyLoad fetches page 0. It starts true, is cleared
     * after that fetch and is set again by onRefreshData.
     */
    private boolean needLazyLoad = true;
    private String keyword;
    /**
     * Page the next request asks for. It is reset to 0 for a new search and incremented after
     * every successful response, including an empty one, so after pages 0 and 1 arrive it is 2.
     */
    private int pageIndex;
    /**
     * Set by onRefreshData so that only the first non-empty result after a new search scrolls the
     * list back to the top.
     */
    private boolean shouldScrollToTop;
    @BindView(R2.id.sec_recyle)
    RecyclerView userList;

    private SearchUserListAdapter userAdapter;
    /**
     * The list handed to the adapter at construction; it is changed in place, and each change is
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<RecWhiteListBo> users = new ArrayList<>();

    private LoadViewHelper loadViewHelper;

    public static SearchTalentUserFragment newInstance(String keyword)
    {
        SearchTalentUserFragment talentUserFragment = new SearchTalentUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", keyword);
        talentUserFragment.setArguments(bundle);
        return talentUserFragment;
    }

    @Override
    public void onUserListLoaded(FoundUserListBo data)
    {
        // Hides the loading view before any branch, so every outcome below starts from the plain
        // list.
        if (loadViewHelper != null)
            loadViewHelper.restore();

        boolean success = data != null && data.getData() != null;
        if (success)
        {
            // Page 0 replaces the earlier results; later pages append to them.
            if (pageIndex == 0)
            {
                users.clear();
            }
            // An empty page tells the adapter that paging has ended; a non-empty page is appended
            // and lets load-more fire again.
            if (CollectionUtils.isEmpty(data.getData().getSearchConsumerList()))
            {
                userAdapter.loadMoreEnd(false);
            } else
            {
                users.addAll(data.getData().getSearchConsumerList());
                userAdapter.loadMoreComplete();
            }
            // This is checked on the accumulated list, not on the page, so an empty later page
            // still keeps earlier rows visible; only a search with no rows at all shows the empty
            // view.
            if (users.size() > 0)
            {
                userAdapter.setKeyword(keyword);
                userAdapter.notifyDataSetChanged();
                if (shouldScrollToTop)
                {
                    RecyclerViewUtil.scrollToTop(userList);
                    shouldScrollToTop = false;
                }
            } else
            {
                showEmptyView();
            }
            pageIndex++;
        } else
        {
            // A null response or null data shows the empty view and leaves pageIndex unchanged.
            showEmptyView();
        }
    }

    @Override
    public void onUserListComplete()
    {
        // With no rows yet, the whole area becomes an error view with retry; with rows already
        // shown, only the load-more footer reports the failure.
        if (CollectionUtils.isEmpty(users))
        {
            showErrorView();
        } else
        {
            userAdapter.loadMoreFail();
        }
    }

    @Override
    public void initView2()
    {
        // The presenter is created before the adapter because the adapter's load-more listener
        // calls it.
        initParams();
        initPresenter();
        initAdapter();
        initExtras();
        initRefreshLayout();
    }

    protected void initExtras()
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.yj_market_serach_talent_layout;
    }

    private void initParams()
    {

    }

    private void initPresenter()
    {
        // 1001 is the key the presenter is registered under, the key getPresenter13 reads it back
        // with, and the key this view is attached with.
        putPresenter(1001, new FoundSearchPresenter(context, 1001));
        presenter = getPresenter13(1001, FoundSearchPresenter.class);
        presenter.putView(1001, this);
    }

    private void initAdapter()
    {
        userAdapter = new SearchUserListAdapter(context, users);
        userAdapter.setShowFoundUser(false);
        userAdapter.bindToRecyclerView(userList);
        userAdapter.setPageType(118);
        userList.setLayoutManager(new LinearLayoutManager(context));
        userList.setHasFixedSize(true);
        // Load-more asks for the current pageIndex with the same arguments as requestData, but
        // without the full-screen loading view.
        userAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                presenter.searchUsers(keyword, pageIndex, 10, 0);
            }
        }, userList);
        WhiteLoadView whiteLoadView = new WhiteLoadView();
        userAdapter.setLoadMoreView(whiteLoadView);
        userAdapter.setHeaderFooterEmpty(true, true);
    }

    private void initRefreshLayout()
    {
        //设置回弹差值器
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void onRefreshFailed()
    {
        lazyLoad();
    }

    @Override
    public void lazyLoad()
    {
        if (needLazyLoad)
        {
            // Only page 0 is fetched here; later pages come from the adapter's load-more callback.
            pageIndex = 0;
            requestData();
            needLazyLoad = false;
        }
    }

    @Override
    public void onRefreshData(HashMap<String, String> hashMap)
    {
        if (hashMap != null && hashMap.size() > 0)
        {
            // A map without a keyword entry yields null here, and that null is passed on to the
            // presenter as is.
            keyword = hashMap.get("keyword");
        } else
        {
            keyword = "";
        }
        needLazyLoad = true;
        pageIndex = 0;
        shouldScrollToTop = true;
        // userAdapter is null until initView2 runs, hence the check.
        if (userAdapter != null && users != null)
        {
            userAdapter.clear();
        }
    }

    private void requestData()
    {
        showLoading();
        presenter.searchUsers(keyword, pageIndex, 10, 0);
    }

    private void showLoading()
    {
        // Created on the first request and kept afterwards; showEmptyView and showErrorView do
        // nothing until it exists.
        if (loadViewHelper == null)
        {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
        }
        loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    private void showEmptyView()
    {
        if (loadViewHelper != null)
        {
            loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.yj_market_search_not_found_talent_user), "", 0, null);
        }
    }

    private void showErrorView()
    {
        if (loadViewHelper != null)
        {
            loadViewHelper.restore();
            // The retry callback reissues the request for the current pageIndex.
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 0, new Consumer()
            {
                @Override
                public void accept(Object o) throws Exception
                {
                    showLoading();
                    requestData();
                }
            });
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // The null check covers a detach that happens before initView2 has created the adapter.
        if (userAdapter != null)
            userAdapter.unregisterMarketEvent();
    }

    @Override
    public void onFragmentResume()
    {
        lazyLoad();
    }
}
