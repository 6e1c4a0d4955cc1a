/*
 * Shows a paged list of frozen-balance money log entries, fetched from AccountPresenterImpl and
 * shown through the IAccoutColdView callbacks showColdDetails and showColdEmpty. initView builds
 * the list, registers the presenter and asks for page 0 with sequence id 0. The scroll listener
 * asks for the next page only when the last page came back full. Each callback updates the paging
 * state and chooses between the list, the full-screen empty or error layouts, and the footer
 * states. pageNo, lastSeqId, lastPageSize, firstLoad, canLoadMore and the load-more flag kept by
 * RecyclerViewStateUtilsMore are shared by the listener, the retry handlers and both callbacks.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.view.SecondeTitleBarView;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.cash.contract.AccountDetailContract;
import com.obleto.prirarix.user.activity.cash.item.AccountDetailAdapter;
import com.obleto.prirarix.user.activity.cash.presenter.AccountPresenterImpl;
import com.obleto.prirarix.user.activity.entitys.UserMoneyLogBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户冻结金额明细
 */
public class AccountDetailsColdActivity extends YJSwipeBackActivity implements AccountDetailContract.IAccoutColdView {
    /**
     * Each bound view is filled by AccountDetailsColdActivity_ViewBinding from the R.id it names,
     * and set back to null on unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.cold_title)
    SecondeTitleBarView coldTitle;
    @BindView(R.id.layout_empty_has_cold)
    LinearLayout empty_has_cold_ly;
    @BindView(R.id.error_ly)
    RelativeLayout error_ly;
    @BindView(R.id.empty_ly)
    RelativeLayout empty_ly;

    private AccountPresenterImpl presenter;
    private LoadViewHelper loadViewHelper;
    private LoadingFooterMore footer;

    /**
     * This same list instance is handed to AccountDetailAdapter, so adding or clearing it and then
     * calling notifyDataSetChanged refreshes the rows; it must be created before initRecyclerView
     * runs.
     */
    private List<UserMoneyLogBo> moneyLogs;//数据集合
    /**
     * Page index sent with each request; page 0 replaces the list, and any later page is appended.
     */
    private int pageNo = 0;
    /**
     * Row count of the last page received, or 0 after an empty page; it starts at 0, so scrolling
     * before any data arrives only shows the end footer.
     */
    private int lastPageSize = 0;
    /**
     * Sequence id of the last row received, sent with the next request so the server can continue
     * after it.
     */
    private int lastSeqId = 0;
    /**
     * A page with exactly this many rows means more may follow; a shorter page ends the list.
     */
    private int pageSize = 10;
    private int footerOffset;

    /**
     * True until the first callback arrives, and set true again by the error-layout retry; it
     * decides between full-screen layouts and footer states.
     */
    private boolean firstLoad = true;
    /**
     * Set false after a failed load so the next scroll retries the same pageNo instead of skipping
     * a page.
     */
    private boolean canLoadMore = true;

    /**
     * Runs when the list is scrolled to its end. Example: page 0 returns 10 rows, so lastPageSize
     * equals pageSize, pageNo becomes 1, and page 1 is requested with the last row's seq id.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            // Bound views are null after unbind, so a late scroll event does nothing.
            if (mRecyclerView == null) {
                return;
            }
            if (lastPageSize == pageSize) {
                if(RecyclerViewStateUtilsMore.getLoadMoreEnabled()) {
                    if (canLoadMore) {
                        pageNo++;
                    }
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize
                            , LoadingFooterMore.State.Loading, null, footerOffset);
                    presenter.loadColdAccountDetailPage(pageNo, lastSeqId);
                }
                // Further triggers are blocked until showColdDetails or showColdEmpty re-enables
                // the flag, so repeated scroll events cannot send duplicate requests.
                RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
            } else {
                // Reached when the last page had fewer than 10 rows, or was empty, or when no page
                // has arrived yet.
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, lastPageSize
                        , LoadingFooterMore.State.TheEnd, null, footerOffset);
            }
        }
    };

    @Override
    public void initView() {
        // initView sets up the title and the list before creating the presenter and sending the
        // first request.
        coldTitle.setTitleTxt(getResources().getString(R.string.accountdetails_title_cold));
        tvMore.setVisibility(View.GONE);
        moneyLogs = new ArrayList<>();
        footer = new LoadingFooterMore(activity);

        // Retry after a failed first load sends the same pageNo and lastSeqId again, with
        // firstLoad reset so the result still uses the full-screen layouts.
        error_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoad = true;
                hideStateViews();
                loadViewHelper.showLoadingByResId(R.string.new_loading);
                presenter.loadColdAccountDetailPage(pageNo, lastSeqId);
            }
        });

        initRecyclerView();//初始化列表
        initPresenter(1000);//初始化【P层】

        // The loading view is shown over the recycler view and created only once.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRecyclerView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        presenter.loadColdAccountDetailPage(pageNo,lastSeqId);//请求数据
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_accountdetails;
    }

    /**
     * 关闭【错误】【空】页面
     */
    private void hideStateViews(){
        empty_has_cold_ly.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // hideStateViews also hides the recycler view, so callers that have rows must make it
        // visible again.
        if(loadViewHelper != null){
            loadViewHelper.restore();
        }
        error_ly.setVisibility(View.GONE);
        empty_ly.setVisibility(View.GONE);
    }

    /**
     * 初始化【P层】
     * @param module 模块标识
     */
    private void initPresenter(int module) {
        // The presenter and this view are registered under the same module key, 1000 as passed
        // from initView.
        presenter = addPresenter(module, new AccountPresenterImpl(context, module));
        presenter.putView(module, this);
    }

    /**
     * 初始化【RecyclerView】
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        // The adapter reads moneyLogs directly, and the header/footer wrapper lets the loading
        // footer sit after the rows.
        AccountDetailAdapter isshwoAdapter = new AccountDetailAdapter(this,moneyLogs,false);
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(isshwoAdapter);

        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
        RecyclerViewUtils.addFooterView(mRecyclerView, footer);
    }

    @Override
    public void showColdDetails(int type,List<UserMoneyLogBo> moneyLogBos) {
        // A non-empty page shows the list. An empty or null page falls to the branch that ends the
        // list or shows the empty layout.
        if(!CollectionUtils.isEmpty(moneyLogBos)){
            hideStateViews();
            mRecyclerView.setVisibility(View.VISIBLE);
            if(pageNo == 0){
                lastSeqId = 0;
                moneyLogs.clear();
            }

            lastPageSize = moneyLogBos.size();
            // Example: a page whose rows end with seq id 41 makes 41 the cursor for the next
            // request.
            lastSeqId = moneyLogBos.get(moneyLogBos.size()-1).getSeqId();

            moneyLogs.addAll(moneyLogBos);
            if(mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            // A full page leaves the footer to the scroll listener, which asks for the next page.
            if (lastPageSize < pageSize) {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, lastPageSize
                        , LoadingFooterMore.State.TheEnd, null, footerOffset);
            }
        } else {
            // An empty later page leaves the rows already shown untouched and ends the list.
            lastPageSize = 0;
            // Only an empty result on the first load switches to the full-screen empty layout.
            if (firstLoad) {
                hideStateViews();
                empty_ly.setVisibility(View.VISIBLE);
            } else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, lastPageSize
                        , LoadingFooterMore.State.TheEnd, null, footerOffset);
            }
        }

        // Any result, even an empty one, re-enables loading, and canLoadMore lets the next scroll
        // advance pageNo.
        firstLoad = false;
        canLoadMore = true;
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    @Override
    public void showColdEmpty() {
        if(firstLoad){
            hideStateViews();
            error_ly.setVisibility(View.VISIBLE);
        } else {
            RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize
                    , LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The footer retry requests the same pageNo, which was already
                            // advanced before the failed request, and blocks the scroll listener
                            // until the callback returns.
                            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize
                                    , LoadingFooterMore.State.Loading, null, footerOffset);
                            presenter.loadColdAccountDetailPage(pageNo,lastSeqId);
                            RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                        }
                    }, footerOffset);
        }
        firstLoad = false;
        // With canLoadMore false, a scroll retry repeats the failed page rather than incrementing
        // pageNo again.
        canLoadMore = false;
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }
}
