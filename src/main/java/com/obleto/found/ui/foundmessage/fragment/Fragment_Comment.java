/*
 * Shows the user's comment messages as a paged list with pull-to-refresh and a tappable loading
 * footer. initView2 reads the stored newest comment id, builds the list and footer, sets up the
 * refresh header and registers the presenter, and kn then starts the first load once. Every
 * request goes through ln to FoundMessagePresenter, with this fragment registered as its view, so
 * results come back through onMessageListLoaded or showLoadError. Those callbacks fill items, save
 * the newest id on the first page, set the footer state and advance pageIndex, which the scroll,
 * refresh and footer-tap handlers also read or reset.
 */
package com.obleto.found.ui.foundmessage.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CollectionUtils;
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
import com.obleto.found.ui.foundmessage.adapter.FoundCommentMessageAdapter;
import com.obleto.found.ui.foundmessage.contract.FoundMessageContract;
import com.obleto.found.ui.foundmessage.presenter.FoundMessagePresenter;
import com.obleto.foundlib.bo.FoundMessageListBo;
import com.obleto.foundlib.bo.FoundMessageListDataBean;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Comment extends BaseYJFragment implements FoundMessageContract.FoundMessageListDataView {
    public List<FoundMessageListDataBean> items;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public LoadingFooterMore loadingFooter;
    /**
     * Lets kn start the first load only once; later calls do nothing.
     */
    public boolean firstLoad3 = true;
    public LoadViewHelper loadViewHelper;
    public int pageSize = 5;
    /**
     * Page to request next: starts at 0, is reset to 0 by pull-to-refresh and is advanced after
     * each response.
     */
    public int pageIndex;
    /**
     * Size of the latest non-empty page, or 0 after an empty or null response; the scroll listener
     * stops paging when it is 0.
     */
    public int lastPageSize;
    /**
     * Newest comment id saved for this consumer, sent with every request.
     */
    public int lastCommentId;
    /**
     * Stays 0 until the user taps the footer in its HistoryRecord state, then 1 for later
     * requests.
     */
    public int historyFlag;
    @BindView(11352)
    RecyclerView mRecyclerview;
    @BindView(11365)
    SmartRefreshLayout mRefreshLayout;
    public RequestLoadDataCalback loadDataCallback;
    public FoundMessagePresenter presenter;

    public static Fragment_Comment newCommentFragment() {
        Fragment_Comment fragment = new Fragment_Comment();
        return fragment;
    }

    @Override
    public void initView2() {
        int consumerId = BoHelp.getInstance().getConsumerId();
        // The key adds the consumer id to a fixed prefix, so each account keeps its own marker;
        // onMessageListLoaded rewrites it after each first-page response.
        lastCommentId = MarketFoundPreference.getInstance().getInt("found_message_new_commentId"+consumerId);
        in();
        jn();
        hn();
    }

    /**
     * The callback gets onFirstPageLoaded each time a page-0 response carries data.
     */
    public void mn(RequestLoadDataCalback loadDataCallback) {
        this.loadDataCallback = loadDataCallback;
    }

    /**
     * items is handed to the adapter by reference, so onMessageListLoaded changes this same list
     * and then notifies the wrapping header/footer adapter.
     */
    public final void in() {
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        items = new ArrayList<>();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        FoundCommentMessageAdapter commentAdapter = new FoundCommentMessageAdapter(context, items);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        mRecyclerview.setAdapter(headerFooterAdapter);
        this.loadingFooter = new LoadingFooterMore(context);
        RecyclerViewUtils.addFooterView(mRecyclerview, this.loadingFooter);
        mRecyclerview.addOnScrollListener(scrollListener);
        loadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the footer shows HistoryRecord.
                if (RecyclerViewStateUtilsMore.getFooterViewState(mRecyclerview) == LoadingFooterMore.State.HistoryRecord) {
                    historyFlag = 1;
                    int consumerId = BoHelp.getInstance().getConsumerId();
                    // Reread so the history request uses the id saved by the latest first-page
                    // response, not the one read at startup.
                    lastCommentId = MarketFoundPreference.getInstance().getInt("found_message_new_commentId"+consumerId);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.Loading);
                    ln(pageIndex);
                }
            }
        });
    }


    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            if (mRecyclerview == null) {
                return;
            }
            // Any footer state but Normal (Loading, TheEnd, HistoryRecord) blocks a new request,
            // so only one page load runs at a time.
            if (RecyclerViewStateUtilsMore.getFooterViewState(mRecyclerview) != LoadingFooterMore.State.Normal) {
                return;
            }
            // After an empty page lastPageSize is 0, so reaching the bottom marks the end instead
            // of asking for more.
            if (lastPageSize != 0) {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.Loading);
                ln(pageIndex);
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.TheEnd);
            }
        }
    };

    public final void jn() {
        mRefreshLayout.setEnableLoadMore(false);//是否启用加载更多
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);//设置头部高度
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Restarting at page 0 makes the response clear and replace the list.
                pageIndex = 0;
                ln(pageIndex);
                // The header closes on a timer, not on the response: after 500 ms
                // finishRefresh(1500) asks SmartRefreshLayout to finish 1500 ms later, about 2 s
                // after the pull.
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefresh(1500);
                    }
                }, 500);
            }
        });
    }




    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_message_fragment;
    }

    /**
     * Does nothing unless hn has set presenter first, because ln skips the request while presenter
     * is null.
     */
    public void kn() {
        if (firstLoad3) {
            firstLoad3 = false;
            if (loadViewHelper != null) loadViewHelper.showLoadingByResId(R.string.loading);
            ln(pageIndex);
        }
    }


    public final void hn() {
        putPresenter(10001, new FoundMessagePresenter(context, 10001));
        presenter = getPresenter13(10001, FoundMessagePresenter.class);
        presenter.putView(10001, this);
    }

    /**
     * The last four arguments are always 0 here.
     */
    public final void ln(int pageIndex) {
        if (presenter != null) {
            presenter.loadMessageList(lastCommentId,pageSize,pageIndex, historyFlag,0,0,0,0);
        }
    }


    @Override
    public void showLoadError() {
        // Only a first-page failure swaps the list for the error view, whose retry reloads the
        // same pageIndex; failures on later pages leave the footer as it was.
        if (pageIndex == 0 && loadViewHelper != null) {
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 110, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ln(pageIndex);
                }
            });
        }
    }

    @Override
    public void onMessageListLoaded(FoundMessageListBo data) {

        // Clears the loading or error view left by the previous request.
        if (loadViewHelper != null) loadViewHelper.restore();

        if (data != null && data.getData() != null) {
            // A page-0 response replaces the list instead of adding to it.
            if (pageIndex == 0) {
                if (loadDataCallback != null) {
                    loadDataCallback.onFirstPageLoaded();
                }
                items.clear();
            }
            if (!CollectionUtils.isEmpty(data.getData().getMaterialMessageBos())) {
                items.addAll(data.getData().getMaterialMessageBos());
                //保存第一条数据的ID
                if (!CollectionUtils.isEmpty(items)){
                    // Only the first page's top item counts as newest; e.g. if page 0's first item
                    // has materialId 42, 42 becomes the next lastCommentId.
                    if (pageIndex==0){
                        int consumerId = BoHelp.getInstance().getConsumerId();
                        MarketFoundPreference.getInstance().saveInt("found_message_new_commentId"+consumerId,items.get(0).getMaterialId());
                    }
                }

                lastPageSize = data.getData().getMaterialMessageBos().size();
                headerFooterAdapter.notifyDataSetChanged();
            } else {
                lastPageSize = 0;
            }
        } else {
            lastPageSize = 0;
        }


        // An empty list shows the no-comments text with no retry handler.
        if (CollectionUtils.isEmpty(items)) {
            loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.yj_market_comment_empty), "", 110, null);
        } else {
            loadViewHelper.restore();
            // Server flag 1 gives the tappable history footer; otherwise a non-empty page keeps
            // paging (Normal) and an empty one ends it (TheEnd).
            if (data!=null && data.getData()!=null && data.getData().getFlag()==1){
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.HistoryRecord);
            }else if (lastPageSize != 0) {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.Normal);
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.TheEnd);
            }
        }
        // With flag 1 the page advances only when exactly 10 items came back, e.g. 7 items leaves
        // pageIndex unchanged; without flag 1 it advances after every response, empty or not.
        if (data!=null && data.getData()!=null && data.getData().getFlag()==1) {
            if (lastPageSize == 10) {
                pageIndex++;
            }
        }else {
            pageIndex++;
        }

    }


    /**
     * Lets the host react whenever first-page data arrives, set through mn.
     */
    public interface RequestLoadDataCalback {
        /**
         * 第一页数据加载完成时回调
         */
        void onFirstPageLoaded();
    }

}
