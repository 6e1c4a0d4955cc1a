/*
 * Shows a paged list of user texts for one label, loaded through ShoppingAroundPresenter with the
 * label id taken from the fragment arguments. initView2 builds the list (the item adapter wrapped
 * in a header/footer adapter, plus a loading footer) and registers the presenter under key 1002,
 * so it must run before lazyLoad, refresh or any page request. Each request sends the current
 * pageIndex. Results come back through onHotShopkeeperLoaded or onHotShopkeeperEmpty, and
 * showUserTexts advances pageIndex after a successful response. The scroll listener asks for
 * further pages, and EventBus events either remove one item or reload from page 0.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.found.aspectj.AutoPlay;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelShopkeeperHotFragment extends BaseYJFragment implements ShoppingAroundContract.LableShopkeeperHotView{

    @BindView(R2.id.fragment_label_recyclerview)
    RecyclerView mLabelRecyclerview;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private ShoppingAroundPresenter presenter;

    /**
     * Read from the "labelId" argument. It stays 0 when no bundle is given, and it is sent with
     * every page request.
     */
    private int labelId;

    private OnLabelIsEmptyListener emptyListener;
    /**
     * Index of the next page to request. A value of 0 means the response replaces the list.
     * refresh and edit events reset it to 0.
     */
    private int pageIndex = 0;
    private List<UserTextBo> userTexts;

    private LoadViewHelper loadViewHelper;
    private CommUserTextAdapter adapter;
    /**最后一页的数据条数*/
    private int lastPageSize;

    public RecyclerView.RecycledViewPool recycledViewPool;

    private HeaderAndFooterRecyclerViewAdapter headerAdapter;


    private int initialPreloadCount = 2;

    private int preloadCountLimit = 2;

    /**
     * onLoadNextPage uses the footer state as a lock. While it is Loading (a request in flight),
     * TheEnd or an error, no new request is sent, so scrolling cannot fire the same page twice.
     */
    private PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(initialPreloadCount,preloadCountLimit,true) {

        @Override
        public void onLoadNextPage(View view) {
            if (RecyclerViewStateUtilsMore.getFooterState(mLabelRecyclerview) != LoadingFooterMore.State.Normal) {
                return;
            }
            if (mLabelRecyclerview == null) {
                return;
            }
            //如果是最后一页
            if (lastPageSize == 0) {
                RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.TheEnd);
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Loading);
                presenter.loadLableShopkeeperHot(pageIndex, labelId);
            }
        }
    };


    /**
     * Runs with the fragment arguments. A null bundle leaves labelId at its default 0.
     */
    @Override public void handleArguments(Bundle bundle) {
        if (bundle != null) {
            labelId = bundle.getInt("labelId");
        }
    }

    @Override public int getLayoutId() {
        return R.layout.yj_market_label_fragment_layout;
    }

    @AutoPlay
    @Override
    public void initView2() {
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // registers once.
        EventBus.getDefault().register(this);
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        mLabelRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        ((LinearLayoutManager) mLabelRecyclerview.getLayoutManager()).setRecycleChildrenOnDetach(true);
        // Only used when a caller assigned recycledViewPool before initView2 runs. Otherwise the
        // RecyclerView keeps its own pool.
        if (recycledViewPool != null) {
            recycledViewPool.setMaxRecycledViews(17, 10);
            mLabelRecyclerview.setRecycledViewPool(recycledViewPool);
        }
        // This list is handed to the adapter. Later code mutates it in place and then notifies
        // headerAdapter, rather than passing new data.
        userTexts = new ArrayList<>();
        adapter = new CommUserTextAdapter(activity, userTexts, 4);
        adapter.setListWidth(10);
        adapter.setCardStyle(4);
        adapter.setPageSource("最热");
        adapter.bindToRecyclerView(mLabelRecyclerview);
        adapter.setContentType(104);
        adapter.setSelectedIndex(labelId);
        // The wrapper adds header and footer rows, so item positions reported to it are shifted by
        // getHeaderViewsCount.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mLabelRecyclerview.setAdapter(headerAdapter);
        if(mLabelRecyclerview.getItemAnimator() != null) ((SimpleItemAnimator)mLabelRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mLabelRecyclerview.addOnScrollListener(scrollListener);
        // The presenter is stored and fetched back under the same key, and this view is attached
        // to it with that key too.
        putPresenter(1002, new ShoppingAroundPresenter(context, 1002));
        presenter = getPresenter13(1002, ShoppingAroundPresenter.class);
        presenter.putView(1002, this);
        LoadingFooterMore loadingFooterMore = new LoadingFooterMore(activity);
        // The footer starts in Normal so the first scroll-triggered load passes the state check in
        // onLoadNextPage.
        loadingFooterMore.setState(LoadingFooterMore.State.Normal, true, 11);
        loadingFooterMore.setLoadingFooterBackGround(R.color.yj_market_bg_F3F5F7);
        RecyclerViewUtils.addFooterView(mLabelRecyclerview, loadingFooterMore);
    }

    @Override
    public void lazyLoad() {
        // The loading overlay stays until showUserTexts calls restore.
        loadViewHelper.showLoadingByResId(R.string.loading);
        presenter.loadLableShopkeeperHot(pageIndex, labelId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (this.adapter != null) {
            this.adapter.unregisterListener();
        }
    }

    @Override public void onHotShopkeeperLoaded(RelationUserTextBo relationUserTextBo) {
        showUserTexts(relationUserTextBo);
    }

    /**
     * A null result means the load failed: the error layout is shown and pageIndex is not
     * advanced, so retryAction asks for the same page. With items, page 0 replaces the list and
     * later pages append. For example, with 20 items, 1 header and a page of 10,
     * notifyItemRangeInserted(21, 10) is called. An empty page 0 clears the list and shows the
     * empty view, while an empty later page leaves the list unchanged.
     */
    private void showUserTexts(RelationUserTextBo relationUserTextBo) {
        loadViewHelper.restore();
        if (relationUserTextBo == null) {//数据加载失败
            loadViewHelper.showErrorLayout(R.layout.load_error_margintop50, retryAction);
            return;
        }
        adapter.setShowPraise(true);
        if (!CollectionUtils.isEmpty(relationUserTextBo.getUsertextList())) {//有数据
            if (pageIndex == 0) {
                userTexts.clear();//下拉刷新
            }
            int begin = userTexts.size();
            // The empty listener hears false whenever a page brings items, and true only when page
            // 0 is empty.
            if (emptyListener != null) emptyListener.onEmptyStateChanged(false);
            lastPageSize = relationUserTextBo.getUsertextList().size();
            userTexts.addAll(relationUserTextBo.getUsertextList());//添加
            if (pageIndex == 0) {
                headerAdapter.notifyDataSetChanged();
            } else {
                headerAdapter.notifyItemRangeInserted(begin + headerAdapter.getHeaderViewsCount(), userTexts.size() - begin);
            }
        } else {
            lastPageSize = 0;
            if (pageIndex == 0) {
                userTexts.clear();
                headerAdapter.notifyDataSetChanged();
                if (emptyListener != null) emptyListener.onEmptyStateChanged(true);
                showEmptyView();
            }
        }
        //如果是最后一页
        if (lastPageSize == 0) {
            RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.TheEnd);
        } else {
            RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Normal);
        }
        // pageIndex advances even after an empty page. Since lastPageSize is then 0, no further
        // page is requested until pageIndex is reset.
        pageIndex++;
    }

    @Override
    public void onHotShopkeeperEmpty() {
        // On the first page the whole area shows the error layout with retryAction. On later pages
        // only the footer shows the network error. Its click sets Loading and requests the same
        // pageIndex, which was not advanced.
        if (pageIndex == 0) {
            loadViewHelper.showErrorLayout(R.layout.load_error_margintop50, retryAction);
        } else {
            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mLabelRecyclerview, false, 10, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Loading);
                        presenter.loadLableShopkeeperHot(pageIndex, labelId);
                    }
                }
            }, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo) {
        if (eventBusBo == null) {
            return;
        }
        // With an empty list both the delete and the edit event are ignored.
        if (CollectionUtils.isEmpty(userTexts)) {
            return;
        }
        if (eventBusBo.isRefreshDeleteWenAn()) {
            // Linear search by recId. Only the first matching item is removed.
            for (UserTextBo bo : userTexts) {
                if (bo.getRecId() == eventBusBo.getDeleteRecId()) {
                    // The position is taken before removal and shifted by the header count to
                    // match the wrapper's positions.
                    int position = userTexts.indexOf(bo);
                    userTexts.remove(bo);
                    if (position != -1) {
                        headerAdapter.notifyItemRemoved(position+headerAdapter.getHeaderViewsCount());
                    }
                    // the list was modified, so the iteration cannot go on
                    break;
                }
            }
        } else if (eventBusBo.isRefreshEditMatter()) {
            // Reloading from page 0 makes showUserTexts clear and replace the list.
            pageIndex = 0;
            if (presenter != null) {
                presenter.loadLableShopkeeperHot(pageIndex, labelId);
            }
        }
    }

    /**点击重试*/
    private Consumer retryAction = new Consumer(){
        // Runs when the error layout's retry is used, asking again for the page that failed.
        @Override
        public void accept(Object objectBaseResponse) throws Exception {
            presenter.loadLableShopkeeperHot(pageIndex, labelId);
        }
    };

    private void showEmptyView() {
        // A 100dp top offset converted to pixels for the empty view.
        int mTop100 = CommonTools.dpToPxWithContext(activity, 100);
        loadViewHelper.showEmptyNoMarginTop(mTop100, 0, Cxt.getStr(R.string.load_empty), null,
                R.drawable.common_empty_list, 10, null);
    }

    /**
     * Restarts paging at page 0 without showing the loading overlay. Nothing is sent if initView2
     * has not yet created the presenter.
     */
    public void refresh() {
        pageIndex = 0;
        if (presenter != null) {
            presenter.loadLableShopkeeperHot(pageIndex, labelId);
        }
    }

    public void setOnLabelIsEmptyListener(OnLabelIsEmptyListener listener) {
        this.emptyListener = listener;
    }

    /**
     * Told whether this label's list turned out empty: true when page 0 returns no items, false
     * when any page brings items.
     */
    public interface OnLabelIsEmptyListener {
        public void onEmptyStateChanged(boolean isEmpty);
    }

}
