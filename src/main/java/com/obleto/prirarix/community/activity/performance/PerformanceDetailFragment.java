/*
 * Shows one paged list of performance detail records in a ListView, with a footer that reports
 * loading, load-more, no-more or retry states and an empty layout that can replace the list.
 * newInstance packs the query inputs into arguments. initView2 turns them into queryParams and the
 * adapter and, unless status is -10, also sets up the presenter and list view. Each load goes
 * through loadData, which picks a filter and a presenter request by type and asks for a 20-item
 * page at pageIndex. Results come back through onActiveLoaded or onActiveEmpty, which update the
 * shared list, the page counter and the footer; reaching the end of the list or tapping the footer
 * starts the next loadData.
 */
package com.obleto.prirarix.community.activity.performance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.prirarix.yunjicore.view.FootViewManager;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.R2;
import com.obleto.prirarix.community.activity.performance.adapter.PerformanceListAdapter;
import com.obleto.prirarix.community.activity.performance.contarct.PerformanceContract;
import com.obleto.prirarix.community.activity.performance.presenter.PerformancePresenter;
import com.obleto.prirarix.community.entitys.ParameterBo;
import com.obleto.prirarix.community.entitys.PerformanceInfoBo;
import com.obleto.prirarix.community.entitys.PerformanceInfoResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PerformanceDetailFragment extends BaseYJFragment implements PerformanceContract.GetPerformanceActive {
    /**
     * Host activity, captured in onCreate and handed to the adapter and the footer manager.
     */
    private Activity activity;
    @BindView(R2.id.fragment_detail_listview)
    ListView mDetailListView;
    @BindView(R2.id.fragment_performance_empty_layout)
    LinearLayout mEmptyLayout;
    private FootViewManager footViewManager;
    /**
     * Last page response. It stays null until the first page arrives, which is how loadDataIfEmpty
     * and the scroll listener tell that nothing has loaded yet.
     */
    private PerformanceInfoResponse response;
    private ParameterBo queryParams;
    private PerformancePresenter presenter;
    private List<PerformanceInfoBo> detailList;
    private PerformanceListAdapter adapter;
    /**
     * Zero-based page to request next; onActiveLoaded advances it once per callback, so each
     * loadData asks for the following page.
     */
    private int pageIndex = 0;
    private int type;
    /**
     * Filter value copied into the type's matching queryParams flag on every load; -10 is the
     * value used when the argument is absent.
     */
    private int status;
    /**
     * Set by onScroll when the last adapter position, footer included, is on screen, and read when
     * scrolling settles.
     */
    private boolean lastItemVisible;

    /**
     * Stores every input under its own argument key so that initView2 can read them back,
     * including after the fragment is recreated.
     */
    public static PerformanceDetailFragment newInstance(int type, int teacherOrgId, int partnerOrgId, int partnerUserId, int status, long time, int titleType){
        Bundle bundle = new Bundle();
        bundle.putInt("detailType", type);
        bundle.putInt("detailTeacherOrgId", teacherOrgId);
        bundle.putInt("detailPartnerOrgId", partnerOrgId);
        bundle.putInt("detailPartnerUserId", partnerUserId);
        bundle.putInt("detailPartnerStatus", status);
        bundle.putLong("detailPartnerTime", time);
        bundle.putInt("titleType", titleType);
        PerformanceDetailFragment f = new PerformanceDetailFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this.getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView2() {
        queryParams = new ParameterBo();
        if (getArguments() != null){
            type = getArguments().getInt("detailType");
            int teaOrg = getArguments().getInt("detailTeacherOrgId");
            int parOrg = getArguments().getInt("detailPartnerOrgId");
            int userId = getArguments().getInt("detailPartnerUserId");
            status = getArguments().getInt("detailPartnerStatus", -10);
            long time = getArguments().getLong("detailPartnerTime");
            detailList = new ArrayList<>();
            adapter = new PerformanceListAdapter(activity, detailList, type);

            // A non-zero partner org takes precedence and sends userId as the manager id.
            // Otherwise a non-zero teacher org sends it as the parent id, and with both orgs zero
            // no user id is set.
            if (parOrg != 0){
                queryParams.setManagerUserId(userId);
            }else if (teaOrg != 0){
               queryParams.setParentUserId(userId);
            }

            queryParams.setQueryTime(time);

            // Returning here skips initPresenter and initListView, so no presenter, footer or
            // scroll loading is wired up for this fragment.
            if (status == -10){
                return;
            }
        }
        initPresenter();
        initListView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_community_fragment_performancedetail;
    }

    @Override
    public void onActiveLoaded(PerformanceInfoResponse response) {
        this.response = response;
        // Advancing here moves the next loadData on to the following page.
        pageIndex ++;
        if (response != null) {
            detailList.addAll(response.getDetail());
            adapter.notifyDataSetChanged();
            // Example with 20-item pages: total 0 shows no-more and swaps in the empty layout if
            // the list is still empty. Total 45 after the first page (20 < 45) shows load-more.
            // Total 45 after the third page (45 >= 45), with the footer still attached, shows
            // no-more. Any case not caught above falls through to load-more.
            int total = this.response.getTotal();
            if (this.response.getTotal() == 0) { //如果第一次请求就没返回结果，显示空页面
                footViewManager.showNoMore();//撑开listview
                if (adapter.getCount() == 0) {
                    showEmptyView(true);
                    return;
                }
            } else {
                if (adapter.getCount() < total) { //如果返回的结果不为空，并且总数小于请求总数，显示加载更多
                    footViewManager.showLoadMore();
                    showEmptyView(false);
                    return;
                } else if (adapter != null) {
                    if (adapter.getCount() == 0) {
                        footViewManager.showLoadMore();
                        return;
                    }
                    if (adapter.getCount() >= total) {
                        if (mDetailListView.getFooterViewsCount() > 0) {
                            footViewManager.showNoMore();
                            showEmptyView(false);
                            return;
                        }
                    }
                }
            }
            footViewManager.showLoadMore();
        }
    }

    @Override
    public void onActiveEmpty() {
        // Puts the footer in its retry state; tapping it runs loadData again through the footer
        // click listener.
        footViewManager.showLoadAgain();
    }

    /**
     * Triggers only the first page. Once a non-null response has been stored this does nothing, so
     * repeated calls don't append the same page twice.
     */
    public void loadDataIfEmpty(){
        if (response != null)
            return;

        loadData();
    }

    private void initListView(){
        mDetailListView.setDividerHeight(0);
        mDetailListView.setDivider(null);
        mDetailListView.setOnScrollListener(new ListViewScrollListener());
        // onActiveLoaded and the scroll listener use footViewManager without a null check, so it
        // has to be created here before any load can complete.
        initFootView();

        mDetailListView.setAdapter(adapter);
    }

    private void initFootView(){
        //设置加载更多;
        footViewManager = new FootViewManager(activity, mDetailListView);
        footViewManager.addFootView();
        footViewManager.setNoMoreTipRes(R.string.nomore);
        footViewManager.getFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while a request is running, so the same page is not requested
                // twice.
                if (!footViewManager.isLoading()) {
                    loadData();
                }
            }
        });
        footViewManager.setFootColors(R.color.bg_gray_09, R.color.text_black_08);
    }

    private void initPresenter(){
        // The same key 1006 registers the presenter, fetches it back as a PerformancePresenter and
        // attaches this fragment as its view.
        putPresenter(1006, new PerformancePresenter(context, 1006));
        presenter = getPresenter13(1006, PerformancePresenter.class);
        presenter.putView(1006, this);
    }

    private void loadData(){
        if (footViewManager != null) {
            footViewManager.showLoading();
        }
        // Each type writes status into a different queryParams flag and picks the summary, details
        // or ranking request. Every request asks for 20 items at the current pageIndex; an unknown
        // type sends nothing and leaves the footer showing loading.
        switch (type){
            case 1://等于1显示标题是否开单的明细
                queryParams.setIsBill(status);
                presenter.requestActiveSummary(20,pageIndex);
                break;
            case 2://等于2显示标题是否合格的明细
                queryParams.setIsQualify(status);
                presenter.requestActiveSummary(20,pageIndex);
                break;
            case 3://等于3显示某一类是否开单的明细
                queryParams.setIsBill(status);
                presenter.requestActiveDetails(20,pageIndex);
                break;
            case 4://等于4显示某一类是否退款的明细
                queryParams.setIsRefund(status);
                presenter.requestActiveDetails(20,pageIndex);
                break;
            case 5://等于5显示测试明细
                queryParams.setIsTest(status);
                presenter.requestActiveRanking(20,pageIndex);
                break;
            default:
                break;
        }
    }

    public void showEmptyView(boolean isShow){
        if (isShow){
            // The false branch only swaps visibility and does not add the footer back.
            footViewManager.removeFootView();
            mEmptyLayout.setVisibility(View.VISIBLE);
            mDetailListView.setVisibility(View.GONE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
            mDetailListView.setVisibility(View.VISIBLE);
        }
    }

    private class ListViewScrollListener implements AbsListView.OnScrollListener{
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only when scrolling is idle or flinging, no request is running,
            // the end of the list is visible and a first response exists.
            if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)) {
                if (footViewManager.isLoading()){
                    return;
                }
                if (lastItemVisible && response != null) {//上拉加载控制
                    // A total of 0 means the response reported no rows, so scrolling does not
                    // request again.
                    if (response.getTotal() == 0) {
                        return;
                    }
                    if (adapter != null) {
                        if (adapter.getCount() == 0 || adapter.getCount() < response.getTotal()) {
                            footViewManager.showLoading();
                            loadData();
                        } else {
                            // With every row loaded, a further load happens only if the footer has
                            // been removed.
                            if (mDetailListView.getFooterViewsCount() > 0) {
                                return;
                            }
                            footViewManager.showLoading();
                            loadData();
                        }
                    } else {
                        if (footViewManager != null) {
                            footViewManager.showLoading();
                            loadData();
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // totalItemCount counts the footer, so this becomes true once the footer row is in
            // view.
            if (mDetailListView.getLastVisiblePosition() == (totalItemCount-1)) {
                lastItemVisible = true;
            } else {
                lastItemVisible = false;
            }
        }
    }
}
