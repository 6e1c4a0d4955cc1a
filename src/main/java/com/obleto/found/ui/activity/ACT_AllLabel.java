/*
 * Shows a paged list of labels with a load-more footer and keeps each label's follow flag in step
 * with events. initView sets up the adapter, footer and presenter 1001, then asks for a flagged
 * load. onFoundLabelsRefreshed replaces the list and requests page 0, and each onFoundLabelsLoaded
 * appends a page, advances pageIndex and sets the footer. The scroll listener requests the next
 * page only while the footer is Normal, the last page was full and no request is pending.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.LableListAdapter;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.FoundLableListBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部话题
 */
@Route(path = "/found/alllabel")
public class ACT_AllLabel extends YJSwipeBackActivity implements ShoppingAroundContract.FoundLableView {

    @BindView(R2.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R2.id.rl_content)
    RelativeLayout mRelativeLayout;

    /**
     * Made visible whenever onFoundLabelsLoaded runs and labels is still empty, hidden otherwise.
     */
    @BindView(R2.id.empty_layout)
    RelativeLayout mEmptyLayout;

    /**
     * Backing list shared with the adapter; it is changed in place, so each change needs a notify
     * call.
     */
    private List<LabelBo> labels;

    private LableListAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    private LoadViewHelper loadViewHelper;

    /**
     * Collects every appended page; a refresh does not clear it.
     */
    private List<LabelBo> cachedLabels;
    private List<LabelBo> currentLabelList;

    /**
     * Size of the most recent page, 0 when it came back empty; compared with pageSize to choose
     * between Normal and TheEnd footers.
     */
    private int lastPageSize ;
    /**
     * Index of the next page to request; reset to 0 on refresh and raised by one after each
     * non-null page result.
     */
    private int pageIndex = 0;
    /**
     * Stops a second page request while one is pending. It is set right after loadFoundLabelList is called and
     * cleared only when onFoundLabelsLoaded receives a non-null result.
     */
    private boolean loading = false;

    /**
     * A page of exactly this many labels means more may follow.
     */
    private int pageSize = 10;
    private ShoppingAroundPresenter presenter;

    @Override
    public String getPageId() {
        return "page-10110";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_all_label;
    }

    @Override
    public void initView() {
        new NewTitleView(this, getString(R.string.yj_market_all_lable), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        labels = new ArrayList<>();
        cachedLabels = new ArrayList<>();

        // The adapter is built on labels itself, so the addAll and clear calls below change what
        // it shows.
        adapter = new LableListAdapter(this, labels);
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(wrapperAdapter);

        // Registers the presenter under key 1001, then fetches it and binds this activity as its
        // view under the same key.
        addPresenter(1001, new ShoppingAroundPresenter(context, 1001));
        presenter = getPresenter(1001, ShoppingAroundPresenter.class);
        presenter.putView(1001, this);

        loadViewHelper = new LoadViewHelper(mRelativeLayout);
        // The overlay stays until onFoundLabelsLoaded calls restore, or until onFoundLabelsEmpty
        // replaces it with the error view.
        loadViewHelper.showLoadingByResId(R.string.loading);

        presenter.loadFoundLabelListByFlag(true);

        LoadingFooterMore loadingFooter = new LoadingFooterMore(this);
        loadingFooter.setState(LoadingFooterMore.State.Normal, true, 4);
        loadingFooter.setLoadingFooterBackGround(R.color.white);

        RecyclerViewUtils.addFooterView(mRecyclerView, loadingFooter);

        mRecyclerView.addOnScrollListener(scrollListener);

        // Paired with the unregister in onDestroy; dataRefresh receives events only between the
        // two.
        EventBus.getDefault().register(this);
    }


    /**
     * 列表滚动到底部加载更多
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {

            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(mRecyclerView);
            // Loading or TheEnd means a request is already shown or paging has ended, so scrolling
            // does nothing.
            if (state != LoadingFooterMore.State.Normal) {
                return;
            }

            if (mRecyclerView == null) return;

            // With pageSize 10: a last page of 0 gives TheEnd; 10 shows Loading and requests page
            // pageIndex; 7 gives TheEnd, as a short page is taken to be the last.
            if (lastPageSize == 0) {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, true, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
            } else if (lastPageSize == pageSize) {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.Loading, null, 0);

                if (!loading) {
                    presenter.loadFoundLabelList(pageIndex);
                    loading = true;
                }

            } else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, true, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
            }
        }
    };

    @Override
    public void onFoundLabelsLoaded(FoundLableListBo foundLableListBo) {

        if (null != foundLableListBo) {

            // An empty or missing list sets lastPageSize to 0 so the footer below switches to
            // TheEnd.
            if (!CollectionUtils.isEmpty(foundLableListBo.getLabelList())) {
                lastPageSize = foundLableListBo.getLabelList().size();
                cachedLabels.addAll(foundLableListBo.getLabelList());
                labels.addAll(foundLableListBo.getLabelList());
                wrapperAdapter.notifyDataSetChanged();
            }else {
                lastPageSize = 0;
            }

            if (lastPageSize == 0) { //没有更多数据了
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
            } else if (lastPageSize == pageSize) {
                // A full page puts the footer back to Normal so the next scroll to the bottom can
                // request more.
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
            } else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
            }

            // Reached only for a non-null result, so a null result leaves pageIndex, the overlay
            // and the loading flag unchanged.
            pageIndex++;
            loadViewHelper.restore();
            loading = false;
        }

        // Checked even for a null result, so the empty view matches what is already shown.
        if (labels.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFoundLabelsRefreshed(FoundLableListBo foundLableListBo) {
        // A refresh discards the displayed labels and restarts paging at page 0.
        labels.clear();
        pageIndex = 0;
        if (foundLableListBo != null) {

            currentLabelList = foundLableListBo.getLabelList();
            labels.addAll(foundLableListBo.getLabelList());
            adapter.setLabels(currentLabelList);
            wrapperAdapter.notifyDataSetChanged();
        }

        // Follows the refresh with a request for page 0, whose result arrives in
        // onFoundLabelsLoaded and is appended after the refreshed labels; skipped while a request
        // is pending.
        if (presenter != null && !loading) {
            presenter.loadFoundLabelList(pageIndex);
            loading = true;
        }
    }

    @Override
    public void onFoundLabelsEmpty() {
        if (loadViewHelper != null) {
            // The retry action restores the loading overlay and repeats the same flagged load used
            // in initView.
            loadViewHelper.showErrorSimple("网络异常，单击重试", R.drawable.common_empty_icon, 8, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingFromContext(context, R.string.loading);
                    presenter.loadFoundLabelListByFlag(true);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataRefresh(EventBusBo bo) {
        if(bo!=null){
            if(bo.isRefreshAttention()){
                long labelId = bo.getLabelId();
                // An id of 0 is ignored.
                if(labelId!=0){
                    for (int i=0;i<labels.size();i++){
                        if(labels.get(i).getLabelId() ==labelId){
                            // XOR with 1 toggles the flag: 1 becomes 0 and 0 becomes 1. Only the
                            // first label with a matching id changes, then the loop returns.
                            labels.get(i).setIsFollow(labels.get(i).getIsFollow()^1);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the event bus from calling dataRefresh on a destroyed activity.
        EventBus.getDefault().unregister(this);
        if(adapter!=null){
            adapter.unregisterEventListener();
        }
    }
}
