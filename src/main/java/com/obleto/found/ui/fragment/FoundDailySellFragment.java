/*
 * Shows a paged list of discovery items in a RecyclerView with pull-to-refresh and adapter-driven
 * load-more, fed by a FoundPresenter that this fragment registers itself with as the view.
 * requestData, the refresh listener, the error retries and the load-more listener all call
 * loadFoundList with pageIndex and pageSize, and results come back through onListV2Loaded or
 * onListV2Error. Page 0 clears the synchronized items list the adapter holds, and later pages
 * append to it. The needLoad flag gates requestData, and refreshing decides whether the update
 * banner and request timestamp are handled. Exceptions while handling a response or scrolling are
 * passed to TryCatchAspect with static join points built at class load.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.FoundDailySellAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.found.manager.CatchExLinearLayoutManager;
import com.obleto.found.view.YJMarketRemindView;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.FoundResponseV2;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FoundDailySellFragment extends BaseYJFragment implements FoundContract.FoundListViewV2 {
    /**
     * Static, so every instance shares it; starts at 5 and is overwritten by any nonzero page size
     * a response reports.
     */
    private static int pageSize = 5;

    @BindView(R2.id.found_listview)
    RecyclerView foundRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.yjmrv)
    YJMarketRemindView mYjmrv;

    private FoundDailySellAdapter adapter;
    private List<FoundBo> items;
    /**
     * Guard for requestData: true at start and set again by pull-to-refresh and the retry
     * handlers, cleared after each non-null response, so repeated lazyLoad calls do not
     * re-request.
     */
    private boolean needLoad = true;
    /**
     * Item to scroll to, read from the arguments; reset to 0 once a loaded page contains it, so
     * the scroll happens only once.
     */
    private int targetDiscoverId;
    /**
     * Page number sent with the next request; 0 marks a first page, which replaces the list
     * instead of appending.
     */
    private int pageIndex = 0;
    private FoundPresenter presenter;
    private LoadViewHelper loadViewHelper;
    private int lastPageCount = 0;
    /**
     * True while a pull-to-refresh request is in flight and false after a load-more; only refresh
     * responses may show the banner and save the request time.
     */
    private boolean refreshing;
    private int updateCount;
    /**
     * Preference key for the time in milliseconds of the last refresh response, used for the
     * 60-second banner window.
     */
    private String lastRequestTimeKey = "last_request_time";
    private PullRefreshCallback pullRefreshCallback;

    /**
     * Packs a fixed title and the discoverId into the arguments; handleArguments reads discoverId
     * back into targetDiscoverId.
     */
    public static FoundDailySellFragment newInstance(int discoverId){
        FoundDailySellFragment dailySellFragment = new FoundDailySellFragment();
        Bundle args = new Bundle();
        args.putString("title", "素材中心");
        args.putInt("discoverId", discoverId);
        dailySellFragment.setArguments(args);
        return dailySellFragment;
    }

    public static int getPageSize(){
        return pageSize;
    }

    @Override
    public void onListV2Loaded(FoundResponseV2 foundResponseV2) {
        if (foundResponseV2 == null || foundResponseV2.getData() == null){
            return;
        }
        try {
            FoundResponse foundResponse = foundResponseV2.getData();
            if(!CollectionUtils.isEmpty(foundResponse.getDiscoverList())){
                long lastRequestTime = MarketFoundPreference.getInstance3().getLong(lastRequestTimeKey);
                long lastRequestDuration = System.currentTimeMillis() - lastRequestTime;
                // Banner needs all three: updates reported, a refresh in progress, and more than
                // 60 000 ms since the saved refresh time; e.g. last saved 30 000 ms ago shows
                // nothing, 90 000 ms ago shows it.
                if (foundResponse.getUpdateCount() > 0 && refreshing && lastRequestDuration > 60000L){
                    // Counts above 99 use a separate string; otherwise the count is formatted into
                    // the message.
                    if (foundResponse.getUpdateCount() > 99){
                        mYjmrv.showRemind(String.format(Cxt.getStr(R.string.yj_market_remind_cound_99)));
                    }else {
                        mYjmrv.showRemind(String.format(Cxt.getStr(R.string.yj_market_remind_cound), foundResponse.getUpdateCount()));
                    }
                }
                // The saved total is read back as updateCount and sent with every later request.
                MarketFoundPreference.getInstance3().saveInt(Constants.datSellRecCountKey, foundResponse.getTotalCount());
                // Only refreshes move the timestamp, so load-more pages do not restart the
                // 60-second window.
                if (refreshing){
                    MarketFoundPreference.getInstance3().saveLong(lastRequestTimeKey, System.currentTimeMillis());
                }
                if (foundResponse.getPageSize() != 0){
                    pageSize = foundResponse.getPageSize();
                }
                if (pageIndex == 0) {
                    if (loadViewHelper != null) {
                        loadViewHelper.restore();
                    }
                /*adapter持有list的引用，使用clear*/
                    if (items != null) {
                        items.clear();
                    }
                    sortByViewType();
                }
                List<FoundBo> list = foundResponse.getDiscoverList();
                try {
                    // i is the index within this page only, and the scan stops at the first match.
                    if (targetDiscoverId != 0 && list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getDiscoverId() == targetDiscoverId) {
                                targetDiscoverId = 0;
                                // requireNonNull throws if no layout manager is set; the catch
                                // below reports it and the page is still added.
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) Objects.requireNonNull(foundRecyclerView.getLayoutManager());
                                linearLayoutManager.scrollToPosition(i);
                                break;
                            }
                        }
                    }
                }catch (Exception e){
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(scrollCatchPoint, this, null, e));
                    e.printStackTrace();
                }

                // The adapter receives the view types of the new page before the items are
                // appended.
                adapter.setItemViewType(list);
                items.addAll(list);
                lastPageCount = list.size();
                if(CollectionUtils.isEmpty(items)){
                    loadViewHelper.showEmptyNoListener("您还没有发现记录哦", R.drawable.common_empty_list,8);
                }else {
                    loadViewHelper.restore();
                }
                // Marks the current load as done so the adapter can ask for the next page.
                adapter.loadMoreComplete();
                adapter.setShowAttention(true);
                adapter.notifyDataSetChanged();
            }else if (loadViewHelper != null && CollectionUtils.isEmpty(items)){
                loadViewHelper.restore();
                loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingFromContext(context, R.string.new_loading);
                        pageIndex = 0;
                        needLoad = true;
                        requestData(0);
                    }
                });
            }else {
                // An empty page after items are already shown tells the adapter there are no more
                // pages.
                adapter.loadMoreEnd();
            }
        }catch (Exception e){
            // Reported with responseCatchPoint; execution falls through so needLoad and pageIndex
            // are still updated.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(responseCatchPoint, this, null, e));
            e.printStackTrace();
        }

        // Runs after every non-null response, empty ones included; e.g. the first page moves
        // pageIndex from 0 to 1, so the next load-more asks for page 1.
        needLoad = false;
        pageIndex++;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null){
            targetDiscoverId = bundle.getInt("discoverId", 0);
        }
    }

    @Override
    public void initView2() {
        JoinPoint initViewJoinPoint = Factory.makeJP(initViewPoint, this, this);
        try {
            CommonTools.cancelNotifications();
            initPresenter();
            initRefreshLayout();
            initRecyclerView();
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(initViewJoinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_official_fragment;
    }

    @Override
    public void onListV2Error(int code) {
        loadViewHelper.restore();
        if (CollectionUtils.isEmpty(items)){
            loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingFromContext(context, R.string.new_loading);
                    needLoad = true;
                    requestData(0);
                }
            });
        }else {
            adapter.loadMoreFail();
        }
    }

    private void initPresenter(){
        // Key 507 is used both to store the presenter and to register this fragment as its view;
        // getPresenter13 fetches it by the same key.
        putPresenter(507, new FoundPresenter(context, 507));
        presenter = this.<FoundPresenter>getPresenter13(507, FoundPresenter.class);
        presenter.putView(507, this);
    }

    private void initRecyclerView(){
        // The adapter keeps this same list instance, which is why responses mutate it in place
        // rather than replacing it.
        items = Collections.synchronizedList(new ArrayList<FoundBo>());
        foundRecyclerView.setLayoutManager(new CatchExLinearLayoutManager(activity));
        adapter = new FoundDailySellAdapter(items);
        adapter.setQueryChannel(4);
        adapter.setShowFollow(true);
        adapter.setItemStyle(106);
        // The adapter asks for the next page when two items remain before the end.
        adapter.setPreLoadNumber(2);
        foundRecyclerView.setAdapter(adapter);
        if(foundRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) foundRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Load-more skips the needLoad guard and clears refreshing, so its responses never show
        // the banner or save the timestamp.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshing = false;
                updateCount = MarketFoundPreference.getInstance3().getInt(Constants.datSellRecCountKey, 0);
                presenter.loadFoundList(0,pageIndex, getPageSize(), updateCount);
            }
        },foundRecyclerView);
        adapter.setLoadMoreView(new CommonLoadView());
    }

    private void initRefreshLayout(){
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setHeaderHeight(100f);
        // The layout's own load-more is turned off because paging is driven by the adapter's
        // listener.
        mSmartRefreshLayout.setEnableLoadMore(false);
        YJRefreshHeader headerView = new YJRefreshHeader(foundRecyclerView.getContext());
        mSmartRefreshLayout.setRefreshHeader(headerView);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 0 and sets needLoad so requestData passes its guard;
                // finishRefresh(1500) ends the header animation after 1.5 s whether or not the
                // response has arrived.
                mSmartRefreshLayout.setNoMoreData(false);
                refreshing = true;
                pageIndex = 0;
                needLoad = true;
                requestData(0);
                if (pullRefreshCallback != null){
                    pullRefreshCallback.onPullRefresh(true);
                }
                mSmartRefreshLayout.finishRefresh(1500);
            }
        });
    }
    /**
     * 数据加载
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first call starts page 0, since needLoad begins true.
        requestData(0);
    }

    /**
     * loadType is passed straight to the presenter; the loading view is created and shown only on
     * the first request, and later calls reuse it.
     */
    public void requestData(int loadType){
        if (needLoad && presenter != null) {
            this.updateCount = MarketFoundPreference.getInstance3().getInt(Constants.datSellRecCountKey, 0);
            presenter.loadFoundList(loadType,pageIndex, getPageSize(), updateCount);
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
                loadViewHelper.showLoadingByResId(R.string.new_loading);
            }
        }
    }

    protected void sortByViewType(){
        // Descending by viewType; Collections.sort is stable, so equal types keep their order,
        // e.g. types 1, 3, 2 become 3, 2, 1.
        Collections.sort(items, new Comparator<FoundBo>() {
            @Override
            public int compare(FoundBo o1, FoundBo o2) {
                if (o1.getViewType() > o2.getViewType()){
                    return -1;
                }else if (o1.getViewType() == o2.getViewType()){
                    return 0;
                }else {
                    return 1;
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        // The null checks cover a view that was never fully set up; scroll listeners and the
        // adapter's market listener are released with the view.
        super.onDestroyView();
        if (foundRecyclerView != null) {
            foundRecyclerView.clearOnScrollListeners();
        }
        if (adapter != null) {
            adapter.unregisterMarketListener();
        }
    }



    /**
     * Built once in the static block and combined with Factory.makeJP to report initView execution
     * and the two catch clauses to the aspects.
     */
    private static JoinPoint.StaticPart initViewPoint;
    private static JoinPoint.StaticPart scrollCatchPoint;
    private static JoinPoint.StaticPart responseCatchPoint;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit(){
        // Makes one method-execution part for initView and two exception-handler parts, one for
        // each catch of Exception.
        Factory factory = new Factory("FoundDailySellFragment.java", FoundDailySellFragment.class);
        initViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.FoundDailySellFragment", "", "", "", "void"), 110);
        scrollCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.FoundDailySellFragment", "java.lang.Exception", "e"), 244);
        responseCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.FoundDailySellFragment", "java.lang.Exception", "e"), 278);
    }
    public interface ClearNotifyListener{
    }
    public interface FoundDailySellFragmentCallBack {
    }
    public interface PullRefreshCallback{
        /**
         * Called with true on every pull-to-refresh, after the page 0 request has been sent.
         */
        void onPullRefresh(boolean show);
    }

}
