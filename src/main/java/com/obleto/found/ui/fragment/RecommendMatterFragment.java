/*
 * Shows a paged, pull-to-refresh list of text items fetched through MatterPresenter in one of
 * three modes chosen from the arguments: recommended items when itemId is 0, otherwise an official
 * selection, or a type-1 range when showColligation is set. Requests start in loadData (page 0),
 * in the load-more listener or in a retry view. Results return through the MatterContract
 * callbacks into handleListData, handleNoData or onLoadError. dataList is the list shown by the
 * adapter, and firstLoad decides whether a result replaces or extends it. After each page, follow
 * status is requested and merged back, and EventBus events remove an item or trigger a reload.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.RecommendMatterAdapter;
import com.obleto.foundlib.bo.UserTextFocusBo;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew1;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew2;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements five MatterContract view interfaces so the one MatterPresenter registered under key
 * 1000 can deliver all of its results to this fragment.
 */
public class RecommendMatterFragment extends BaseYJFragment implements MatterContract.OfficialSelectionClickDataView,
        MatterContract.OfficialSelectionViewType1, MatterContract.OfficialSelectionView, MatterContract.UserTextFocusDataView,
        MatterContract.RecommendMatterView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_tab_content)
    RecyclerView mRecyclerView;
    private MatterPresenter presenter;
    private LoadViewHelper loadViewHelper;
    private RecommendMatterAdapter adapter;
    private int itemId;
    /**
     * Next page to request; loadData resets it to 0, and it is incremented only after a page with
     * data arrives.
     */
    private int pageIndex;
    private int categoryId;
    private int showHot;
    private int fromRecId;
    private int fromRecType;
    private String tabName;
    /**
     * True when itemId is non-zero; it selects the official modes instead of recommendations.
     */
    private boolean hasItemId;
    private boolean showColligation;
    /**
     * Holds only the most recently received page, which is used for the follow-status and praise
     * lookups.
     */
    private List<UserTextBo> currentList;
    private List<UserTextFocusBo> focusList;
    /**
     * While true, the next result replaces dataList instead of being appended; pull-to-refresh
     * sets it again and handleListData clears it.
     */
    private boolean firstLoad = true;
    /**
     * Makes checkHasUpdate run only on the first loadData of this instance.
     */
    private boolean firstRequest = true;
    /**
     * Backing list given to the adapter; it is changed in place before each notify call rather
     * than replaced.
     */
    private List<UserTextBo> dataList = new ArrayList<>();

    /**
     * Only these five values are packed; handleArguments also reads categoryId and tabName, which
     * stay 0 and null unless a caller adds them to the bundle.
     */
    public static RecommendMatterFragment newInstance(int itemId, int fromRecId, int fromRecType,
                                                      boolean isShowColligation, int isShowHot) {
        RecommendMatterFragment fragment = new RecommendMatterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("itemId", itemId);
        bundle.putInt("fromRecId", fromRecId);
        bundle.putInt("fromRecType", fromRecType);
        bundle.putInt("isShowHot", isShowHot);
        bundle.putBoolean("isShowColligation", isShowColligation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_tab_content_fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        categoryId = arguments.getInt("categoryId");
        tabName = arguments.getString("tabName");
        itemId = arguments.getInt("itemId");
        fromRecId = arguments.getInt("fromRecId");
        fromRecType = arguments.getInt("fromRecType");
        showHot = arguments.getInt("isShowHot");
        showColligation = arguments.getBoolean("isShowColligation");
        // Example: newInstance(0, ...) gives hasItemId false and recommendation mode; any non-zero
        // itemId selects an official mode.
        if (itemId != 0) {
            hasItemId = true;
        } else {
            hasItemId = false;
        }
    }

    /**
     * loadData and the load-more listener use both adapter and presenter, so all three setup steps
     * must finish before lazyLoad or a refresh sends a request.
     */
    @Override
    public void initView2() {
        initRefreshLayout();
        initRecyclerView();
        initPresenter();
    }


    private void initPresenter() {
        // The presenter is registered, fetched back with its type and given this fragment as its
        // view, all under the same key 1000.
        putPresenter(1000, new MatterPresenter(context, 1000));
        presenter = getPresenter13(1000, MatterPresenter.class);
        presenter.putView(1000, this);
    }

    @Override
    public void lazyLoad() {
        // firstLoad stays true only until a page with data arrives, so returning to a filled tab
        // does not refetch; after an empty or failed first result it stays true and the next
        // lazyLoad retries.
        if (firstLoad) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // adapter is still null if the view is torn down before initRecyclerView has run.
        if (adapter != null) {
            adapter.unregister();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // The single official view (item id present, no colligation) starts with a limit of 1;
        // every other mode starts with 9.
        int linelimit = hasItemId && !showColligation ? 1 : 9;
        adapter = new RecommendMatterAdapter(activity, dataList, null, linelimit, hasItemId);
        adapter.setMargins(fromRecId, fromRecType);
        // Column count and item gap go in pairs: 7/6 for the single-item official view, 22/4
        // otherwise.
        if (hasItemId && !showColligation) {
            adapter.setColumnCount(7);
            adapter.setItemGap(6);
        } else {
            adapter.setColumnCount(22);
            adapter.setItemGap(4);
        }
        adapter.setSourceTag(tabName);
        adapter.setPageSize(125);
        // In that same mode the limit is then replaced by showHot; for example itemId 5,
        // showColligation false and showHot 3 ends with setLineLimit(3).
        if (hasItemId && !showColligation) {
            adapter.setLineLimit(showHot);
        }
        adapter.bindToRecyclerView(mRecyclerView);
        // Dropping the animator goes further than the change-animation switch above, so inserts
        // and removals also appear without animation.
        mRecyclerView.setItemAnimator(null);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Picks the same loader as loadData but passes the current pageIndex; once the
                // first page has arrived, pageIndex is 1, so this asks for page 1.
                if (hasItemId) {
                    if(showColligation ){
                        presenter.loadOfficialType1Range(itemId,pageIndex);
                    }else{
                        presenter.loadOfficialViewSelection(itemId, pageIndex, showHot);
                    }
                } else {
                    presenter.loadRecommendMatters(pageIndex);
                }
            }
        }, mRecyclerView);

        CommonLoadView commonLoadView = new CommonLoadView();
        adapter.setLoadMoreView(commonLoadView);
    }

    /**
     * 下拉刷新
     */
    private void initRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setHeaderHeight(25f);
        mSmartRefreshLayout.setHeaderTriggerRate(0.8f);

        SimpleRefreshHeader simpleRefreshHeader = new SimpleRefreshHeader(getActivity());
        mSmartRefreshLayout.setRefreshHeader(simpleRefreshHeader);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting firstLoad makes the next result replace the list instead of being
                // appended to it.
                firstLoad = true;
                loadData();
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData() {
        if(firstRequest){
            firstRequest = false;
            checkHasUpdate();
        }
        // pageIndex is reset and 0 is passed explicitly, so every call restarts from the first
        // page; handleListData then moves pageIndex to 1.
        pageIndex = 0;
        if (hasItemId) {
            if(!showColligation){
                presenter.loadOfficialViewSelection(itemId, 0, showHot);
            }else{
                presenter.loadOfficialType1Range(itemId, 0);
            }
        } else {
            presenter.loadRecommendMatters(0);
        }
        // The helper wraps the refresh layout and is created once, then reused by every loading,
        // error and retry view.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
        }
        loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    /**
     * 检测是否有权限
     */
    private void checkHasUpdate() {
        String checkWhiteListURL = BaseYJConstants.checkWhiteListUrl();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the adapter may be touched.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(checkWhiteListURL, emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        try {
                            // Only a data value of 1 turns highlighting on; other values leave the
                            // adapter as it is, and a missing or non-integer data field lands in
                            // the caught JSONException.
                            if (jsonObject.getInt("data") == 1) {
                                adapter.setHighlighted(true);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                    }
                });
    }


    @Override
    public void onRecommendLoaded(ItemMatterBoNew2 itemMatterBo) {
        // A null body or an empty list is handled like reaching the end: load-more stops and, if
        // nothing is shown yet, the retry page appears.
        if(itemMatterBo != null && !CollectionUtils.isEmpty(itemMatterBo.getData().getDataList())){
            handleListData(itemMatterBo.getData().getDataList());
        }else{
            handleNoData();
        }
    }

    @Override
    public void onRecommendComplete() {
        // Routed to the same handling as a failed official load.
        onLoadError();
    }

    /**
     * 官方选品
     *
     * @param matterBo
     */
    @Override
    public void onOfficialLoaded(ItemMatterBo matterBo) {
        if (matterBo != null && !CollectionUtils.isEmpty(matterBo.getItemTextList())) {
            handleListData(matterBo.getItemTextList());
        } else {
            handleNoData();
        }

    }

    @Override
    public void onOfficialType1Loaded(ItemMatterBoNew1 matterBo) {
        if (matterBo != null && !CollectionUtils.isEmpty(matterBo.getData())) {
            handleListData(matterBo.getData());
        } else {
            handleNoData();
        }
    }

    @Override
    public void onOfficialError() {
        onLoadError();
    }

    /**
     * 加载失败
     */
    private void onLoadError() {
        // The loading overlay goes first; then an empty list gets a full-page error with a retry
        // action, while a partly filled list only marks the load-more footer as failed.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (CollectionUtils.isEmpty(dataList)) {
            showLoadView();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * 展示页面
     */
    private void showLoadView() {
        // Its retry action re-requests the current pageIndex in the current mode, unlike
        // showRetryView, which restarts from page 0 through loadData.
        loadViewHelper.showEmptyOrError(true, false, 0, "", "",
                40, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingByResId(R.string.new_loading);
                        if (hasItemId) {
                            if(showColligation){
                                presenter.loadOfficialType1Range(itemId, pageIndex);
                            }else {
                                presenter.loadOfficialViewSelection(itemId, pageIndex, showHot);
                            }
                        } else {
                            presenter.loadRecommendMatters(pageIndex);
                        }
                    }
                });
    }

    /**
     * 返回数据
     * @param listData
     */
    private void handleListData(List<UserTextBo> listData) {
        if(loadViewHelper != null){
            loadViewHelper.restore();
        }
        // First result after creation or refresh replaces the whole list and redraws; later pages
        // are appended through addData.
        if (firstLoad) {
            firstLoad = false;
            try {
                dataList.clear();
                dataList.addAll(0, listData);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                YjLog.appInfoLog("RecommendMatterFragment", "getListDataSuccess 异常捕获");
                e.printStackTrace();
            }
        } else {
            adapter.addData(listData);
        }
        // Follow-status and praise lookups cover only the page just received. Example: the first
        // page replaces the list and pageIndex goes from 0 to 1; the next load-more fetches page
        // 1, appends it and moves pageIndex to 2.
        currentList = listData;
        adapter.setShowAttention(true);
        buildFocusList(currentList);
        presenter.praiseItemsById(currentList);
        adapter.loadMoreComplete();
        pageIndex++;
    }

    /**
     * 空数据
     */
    private void handleNoData() {
        // Ends load-more so that no further page is requested; false keeps the end footer instead
        // of hiding it.
        adapter.loadMoreEnd(false);
        if (loadViewHelper != null && CollectionUtils.isEmpty(dataList)) {
            showRetryView();
        }
    }

    /**
     * 展示重试页面
     */
    private void showRetryView() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            // Retry goes through loadData, so it restarts at page 0.
            loadViewHelper.showErrorView(false, 0, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadData();
                }
            });
        }
    }

    private void buildFocusList(List<UserTextBo> listData) {
        // The list is created once, then cleared and refilled on each call with one entry per
        // received item, carrying that item's recId and consumerId.
        if (focusList == null) {
            focusList = new ArrayList<>();
        }
        focusList.clear();
        for (int i = 0; i < listData.size(); i++) {
            UserTextFocusBo bo = new UserTextFocusBo();
            UserTextBo userTextBo = listData.get(i);
            bo.setRecId(userTextBo.getRecId());
            bo.setConsumerId(userTextBo.getConsumerId());
            focusList.add(bo);
        }
        // The answer comes back in onTextFocusLoaded or onTextFocusError.
        presenter.submitUserTextFocus(focusList);
    }


    /**
     * 关注文案
     *
     * @param responseBo
     */
    @Override
    public void onTextFocusLoaded(UserTextFocusResponseBo responseBo) {
        if (responseBo != null && responseBo.getData() != null) {
            // This local dataList is the response and shadows the field, which is reached as
            // this.dataList.
            List<UserTextFocusResponseBo.UserTextFocusResponseBean> dataList = responseBo.getData();
            // Every displayed item, not only the latest page, takes the flag of the first response
            // entry with the same consumerId, so two items from one consumer get the same flag;
            // items with no match keep their current flag.
            for (UserTextBo count : this.dataList) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (count.getConsumerId() == dataList.get(i).getConsumerId()) {
                        count.setIsFocused(dataList.get(i).getIsFocused());
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTextFocusError(int code, String msg) {

    }

    @Override
    public void onOfficialSelectionClick() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onOfficialSelectionSecondClick() {

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo) {
        if (eventBusBo != null) {
            // A delete event removes the first item whose recId matches; the method returns
            // straight after the removal, so the for-each loop never goes on over the changed
            // list.
            if (eventBusBo.isRefreshDeleteWenAn() && !CollectionUtils.isEmpty(dataList)) {
                for (UserTextBo userTextBo : dataList) {
                    if (userTextBo.getRecId() == eventBusBo.getDeleteRecId()) {
                        if (dataList.remove(userTextBo)) {
                            // Removing the last item leaves nothing to show, so the retry page
                            // takes the list's place.
                            if (CollectionUtils.isEmpty(dataList)) {
                                if (loadViewHelper != null && CollectionUtils.isEmpty(dataList)) {
                                    showRetryView();
                                }
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // If the removal does not succeed, or no item matches (below), the
                            // list is reloaded from page 0.
                            loadData();
                        }
                        return;
                    }
                }
                loadData();
            } else if (eventBusBo.isRefreshEditMatter()) {// 编辑后刷新
                loadData();
            }
        }
    }
}
