/*
 * Shows a paged list of the users a consumer follows, fetched through the presenter with a row-key
 * cursor. initView2 picks the consumer id, then sets up the presenter and the list;
 * pull-to-refresh clears rowKey and reloads the first page, while the scroll listener asks for the
 * next page only after a full page came back. onAttentionUsersLoaded merges each response into
 * userList, keeps account managers at the top and sets the footer state. The divider callback
 * reads the same lists to mark the row after the managers.
 */
package com.obleto.found.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.MineAttentionUserAdapter;
import com.obleto.found.decoration.CommonListDividerDecoration;
import com.obleto.foundlib.bo.AttentionUserBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注列表
 */
public class UserAttentionFragment extends BaseYJFragment implements ShoppingAroundContract.AttentionUserView, CommonListDividerDecoration.GetLastManagerPositionCallback {

    /**
     * Filled in by the generated binding class from the inflated layout.
     */
    @BindView(R2.id.mine_attention_radiogroup_group_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mine_attention_radiogroup_group_refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public LoadViewHelper loadViewHelper;
    public ShoppingAroundPresenter presenter;
    public int consumerId;

    /**
     * Cursor from the last response; when null or empty the next response is treated as a first
     * page and replaces the list.
     */
    public String rowKey;

    /**
     * Page size reported by the last response, compared with userCount to decide whether more
     * pages exist.
     */
    public int pageSize;

    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public MineAttentionUserAdapter adapter;
    public List<AttentionUserBo.UserItemBo> userList;
    /**
     * Ordinary users in the latest response only, managers excluded; zero means nothing more to
     * page.
     */
    public int userCount;
    public int fromFlag; //是否是from型的  0 否 1是
    /**
     * Set after the first usable response so loadDataIfEmpty does not fetch again.
     */
    public boolean dataLoaded = false;

    /**账户管理员 */
    public List<AttentionUserBo.UserItemBo> accountManagerList = new ArrayList<>();

    @Override
    public void onAttentionUsersLoaded(AttentionUserBo attentionUserBo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        // A null response or null user list falls to the else branch, which shows a retry view or
        // ends paging.
        if (attentionUserBo != null && attentionUserBo.getUserList() != null) {
            // An empty cursor means this is the first page (initial load or refresh), so old rows
            // are dropped.
            if (StringUtils.isNullOrEmpty(rowKey)) {
                userList.clear();
            }
            this.rowKey = attentionUserBo.getRowKey();
            userCount = attentionUserBo.getUserList().size();

            // Old managers are removed (matched by equals) before the new ones go in at index 0,
            // so only one set stays at the head even when every page returns them.
            if (!CollectionUtils.isEmpty(accountManagerList)){//是否有账户管理员
                userList.removeAll(accountManagerList);
                accountManagerList.clear();
            }
            if (!CollectionUtils.isEmpty(attentionUserBo.getAccountManagerList())){//是否有新的账户管理员
                accountManagerList.addAll(attentionUserBo.getAccountManagerList());
                userList.addAll(0, attentionUserBo.getAccountManagerList());
            }

            pageSize = attentionUserBo.getPageSize();
            userList.addAll(attentionUserBo.getUserList());

            dataLoaded = true;
            // Reached when managers plus users are both empty after merging.
            if (userList.size() == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty_no_user_attention), "", 0, null);
            } else {
                adapter.notifyDataSetChanged();
                // A full page, e.g. 20 rows with pageSize 20, leaves the footer Normal so
                // scrolling can fetch more; 7 of 20, or 0, marks TheEnd.
                if (userCount != 0) {
                    if (userCount == pageSize) {
                        RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
                    } else {
                        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
                    }
                } else {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
                }
            }
        } else {
            // On a first-page failure the retry view shows loading and refetches with the current
            // cursor; on a later page paging just ends.
            if (StringUtils.isNullOrEmpty(rowKey)) {
                if (loadViewHelper != null) {
                    loadViewHelper.showEmptyOrError(true, false, 0, "", "", 0, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            loadViewHelper.showLoadingFromContext(context, R.string.loading);
                            presenter.loadAttentionUser(consumerId, rowKey);
                        }
                    });
                }
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_attention_group_fragment;
    }

    @Override
    public void initView2() {
        // A missing extra reads as 0, meaning the signed-in consumer's own list; any other value
        // takes consumerId from the intent, which also defaults to 0.
        fromFlag = activity.getIntent().getIntExtra("fromFlag",0);
        if (fromFlag == 0){
            consumerId = BoHelp.getInstance().getConsumerId();
        }else {
            consumerId = activity.getIntent().getIntExtra("consumerId",0);
        }
        // Wraps the refresh layout, so it must exist before any load shows loading, empty or error
        // views.
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        initPresenter();
        initRecyclerView();
    }

    /**
     * Registers the presenter under key 1003 and this fragment as its view for that key, so its
     * results arrive in the callbacks here.
     */
    public final void initPresenter() {
        putPresenter(1003, new ShoppingAroundPresenter(context, 1003));
        presenter = getPresenter13(1003, ShoppingAroundPresenter.class);
        presenter.putView(1003, this);
    }

    public final void initRecyclerView() {
        // Load-more is off on the refresh layout because paging is driven by the scroll listener
        // and footer.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);
        YJRefreshHeader header = new YJRefreshHeader(context);
        mRefreshLayout.setRefreshHeader(header);

        // The same list instance goes to the adapter, so edits followed by notifyDataSetChanged
        // update the rows.
        this.userList = new ArrayList<>();
        adapter = new MineAttentionUserAdapter(activity, userList);
        // Wrapping lets a footer view follow the user rows.
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        mRecyclerView.setAdapter(headerFooterAdapter);
        CommonListDividerDecoration commonListDividerDecoration = new CommonListDividerDecoration();
        commonListDividerDecoration.setCallback(this);
        mRecyclerView.addItemDecoration(commonListDividerDecoration);

        mRecyclerView.addOnScrollListener(scrollListener);
        final LoadingFooterMore footer = new LoadingFooterMore(activity);
        // The footer starts Normal, which onLoadNextPage requires before it will request a page.
        footer.setState(LoadingFooterMore.State.Normal, true, 4);
        footer.setLoadingFooterBackGround(R.color.yj_market_bg_F3F5F7);
        RecyclerViewUtils.addFooterView(mRecyclerView, footer);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the cursor makes the reply treated as a first page; the header closes
                // after 1.5 s whether or not the reply has come.
                rowKey = null;
                if (presenter != null){
                    presenter.loadAttentionUser(consumerId, rowKey);
                }
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            // Only a Normal footer starts a request, so while Loading or TheEnd no duplicate
            // request is sent.
            if (RecyclerViewStateUtilsMore.getFooterState(mRecyclerView) == LoadingFooterMore.State.Normal) {
                if (mRecyclerView != null) {
                    if (userCount != 0) {
                        // Same full-page test as after a load: only a full last page implies
                        // another may exist.
                        if (userCount == pageSize) {
                            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.Loading, null, 0);
                            presenter.loadAttentionUser(consumerId, rowKey);
                        } else {
                            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, true, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
                        }
                    } else {
                        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, true, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
                    }

                }
            }
        }
    };

    @Override
    public int[] getSpecialPositions() {
        // Gives the index of the last manager row for the special divider, or -1 when there are no
        // managers or only managers; 2 managers and 10 users give [1].
        return new int[]{
                (CollectionUtils.isEmpty(accountManagerList) || userList.size() == accountManagerList.size()) ? -1 : accountManagerList.size() - 1
        };
    }

    @Override
    public boolean shouldShowLastDivider() {
        return false;
    }

    @Override
    public void onAttentionUsersEmpty() {
        if (loadViewHelper != null && StringUtils.isNullOrEmpty(rowKey)) {
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingFromContext(context, R.string.loading);
                    presenter.loadAttentionUser(consumerId, rowKey);
                }
            });
        }
    }

    /**
     * Lazy first load: skipped after any usable response or when rows already exist, and it uses
     * the current cursor.
     */
    public void loadDataIfEmpty(){
        if (dataLoaded){
            return;
        }
        if (userList != null && userList.size() == 0){
            loadViewHelper.showLoadingByResId(R.string.loading);
            presenter.loadAttentionUser(consumerId, rowKey);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null){
            adapter.unregisterMarketListener();
        }
    }
}
