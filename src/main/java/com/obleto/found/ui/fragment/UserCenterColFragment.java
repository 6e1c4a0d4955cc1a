/*
 * Shows one user's collected text items as a paged RecyclerView list with a loading footer,
 * getting pages from a ShoppingAroundPresenter registered under request type 8721. initView2
 * builds the adapter, its header/footer wrapper and the footer, then adds the scroll listener and
 * the EventBus subscription; refresh starts the first load. Each response reaches
 * onCollectionListLoaded, which clears or appends rows, sets the footer from lastPageSize and
 * advances page. Failures offer a retry, full-screen on the first page and in the footer after
 * that. page, lastPageSize and dataList are read and written by the scroll listener, the presenter
 * callbacks and the event handler alike.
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
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.foundlib.bo.UserCollectionBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 个人中心创作者文案收藏列表
 */
public class UserCenterColFragment extends BaseYJFragment implements ShoppingAroundContract.IUserCenterColListDataView {

    /**
     * Filled in by UserCenterColFragment_ViewBinding and set back to null on unbind, which is why
     * several methods check it for null.
     */
    @BindView(R2.id.rv)
    RecyclerView rcv;

    public HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter;
    public ShoppingAroundPresenter presenter;
    public CommUserTextAdapter adapter;
    public List<UserTextBo> dataList;
    /**
     * Read from the "ConsumerId" argument; it is also passed to the adapter as the scene type and
     * picks the empty-list message.
     */
    public int consumerId = 0;//展示策展人objid
    /**
     * Index of the next page to request, starting at 0; it grows after each response and is reset
     * to 0 to reload from the start.
     */
    public int page = 0;
    /**
     * Size of the last non-empty page, or 0 once a response carries an empty collect list; 0 stops
     * further paging.
     */
    public int lastPageSize;
    public LoadViewHelper loadViewHelper;

    //策略1 从第2项开始倒数第2 往下（从第preloadCount+1项开始0往下）滑动时加载
    //然后每preloadStep=1个item改变，也就是滑动一个item，加载preloadStep个item

    public int preloadCount = 2;
    public int preloadStep = 1;

    /**
     * Asks for more only while the footer is Normal, so scrolling during a Loading or TheEnd
     * footer sends no duplicate request.
     */
    public PreloadRecyclerOnScrollListener preloadScrollListener = new PreloadRecyclerOnScrollListener(preloadCount, preloadStep, true) {
        @Override
        public void onLoadNextPage(View view) {
            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(rcv);
            if (state == LoadingFooterMore.State.Normal) {
                if (rcv != null) {
                    // A zero lastPageSize means the last page was empty, so the footer switches to
                    // TheEnd instead of requesting again.
                    if (lastPageSize != 0) {
                        RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.Loading);
                        setLoading(false);
                        presenter.loadUserCollectionList(page);
                    } else {
                        setLoading(true);
                        RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.TheEnd);
                    }
                }
            }
        }
    };

    public static UserCenterColFragment newInstance(int consumerId) {
        UserCenterColFragment fragment = new UserCenterColFragment();
        Bundle args = new Bundle();
        args.putInt("ConsumerId", consumerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_user_center_list;
    }

    @Override
    public void initView2() {
        // Runs before setSceneType below, so the adapter gets the argument value and not the
        // default 0.
        readArguments();
        rcv.setLayoutManager(new LinearLayoutManager(rcv.getContext()));
        dataList = new ArrayList<>();
        adapter = new CommUserTextAdapter(context, dataList, 0);
        adapter.setListWidth(13);
        adapter.setCardStyle(6);
        adapter.setContentType(111);
        adapter.setPageSource("收藏");
        adapter.setIsPreview(true);
        adapter.setPageType(1);
        adapter.setSceneType(consumerId);
        headerAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        // The presenter must exist before the scroll listener is added, because onLoadNextPage
        // calls it without a null check.
        initPresenter(8721);
        if (rcv.getItemAnimator() != null) {
            ((SimpleItemAnimator) rcv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rcv.setAdapter(headerAndFooterAdapter);
        LoadingFooterMore footerView = new LoadingFooterMore(context);
        // The footer is added after the adapter is set; its state is what onLoadNextPage reads to
        // decide whether to load.
        RecyclerViewUtils.addFooterView(rcv, footerView);
        rcv.addOnScrollListener(preloadScrollListener);
        loadViewHelper = new LoadViewHelper(rcv);
        // Paired with the unregister call in onDestroyView; each view creation registers once.
        EventBus.getDefault().register(this);
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            consumerId = bundle.getInt("ConsumerId");
        }
    }

    /**
     * Stores the presenter in the base fragment under requestType, reads it back with its type,
     * and makes this fragment the view for that same key, so its results come back to the
     * callbacks below.
     */
    public final void initPresenter(int requestType) {
        putPresenter(requestType, new ShoppingAroundPresenter(context, requestType));
        presenter = getPresenter13(requestType, ShoppingAroundPresenter.class);
        presenter.putView(requestType, this);
    }

    /**
     * Returns true and shows the empty view when no rows are held; the message is the "self"
     * variant when BoHelp.isFoundSelf(consumerId) is true.
     */
    public final boolean showEmptyIfNeeded() {
        if (CollectionUtils.isEmpty(dataList)) {
            int resId = BoHelp.getInstance().isFoundSelf(consumerId) ? R.string.yj_market_self_nocollection : R.string.yj_market_nocollection;
            String emptyMessage = Cxt.getStr(resId);
            loadViewHelper.showEmptyOrError(false, false, 0, emptyMessage, "", 40, null);
            return true;
        }
        return false;
    }

    /**
     * Does nothing once any response has been handled and page is above 0, unless something has
     * set page back to 0.
     */
    public void refresh() {
        if (page == 0 && presenter != null) {
            loadViewHelper.showLoadingByResId(R.string.loading);
            presenter.loadUserCollectionList(page);
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onCollectionListLoaded(UserCollectionBo result) {
        // Clearing before the result is examined means a first page that comes back empty or null
        // still removes old rows.
        if (page == 0) {
            //是第一页先清空数据
            dataList.clear();
            headerAndFooterAdapter.notifyDataSetChanged();
        }
        // Taken after the clear, so on page 0 it is 0.
        int start = dataList.size();
        // When result or its data is null, lastPageSize keeps its earlier value, so the footer
        // repeats the previous decision.
        if (result != null && result.getData() != null) {
            if (!CollectionUtils.isEmpty(result.getData().getCollectList())) {
                lastPageSize = result.getData().getCollectList().size();
                dataList.addAll(result.getData().getCollectList());
                if (page == 0) {
                    headerAndFooterAdapter.notifyDataSetChanged();
                } else {
                    // Positions are shifted by the header count: with 1 header, 20 rows and 10 new
                    // ones, items 21 to 30 are inserted.
                    headerAndFooterAdapter.notifyItemRangeInserted(headerAndFooterAdapter.getHeaderViewsCount() + start, dataList.size() - start);
                }
            } else {
                lastPageSize = 0;
            }
        }

        if (lastPageSize != 0) {
            if (preloadScrollListener != null) {
                preloadScrollListener.setLoading(false);
                if (headerAndFooterAdapter != null) {
                    // Gives the listener the number of footer rows that follow the data rows.
                    preloadScrollListener.setExtraItemCount(headerAndFooterAdapter.getFooterViewsCount());
                }
            }
            RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.Normal);
        } else {
            if (preloadScrollListener != null) {
                preloadScrollListener.setLoading(true);
            }
            RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.TheEnd);
        }
        if (!showEmptyIfNeeded()) {
            loadViewHelper.restore();
        }
        // Advanced even when the page was empty, so page counts handled responses rather than
        // non-empty ones.
        page++;
    }

    @Override
    public void onCollectionListFailed(int anInt, String aBoolean) {
        if (page == 0) {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingByResId(R.string.loading);
                        presenter.loadUserCollectionList(page);
                    }
                });
                return;
            }
        }
        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, rcv, false, 10, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.Loading);
                    presenter.loadUserCollectionList(page);
                }
            }
        }, -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(com.obleto.prirarix.personalized.eventbusbo.EventBusBo bo) {
        if (bo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        // Reloads from page 0, without a loading indicator, only when a loaded row has the event's
        // label id; the reload clears the list in onCollectionListLoaded.
        if (bo.isRefreshAttention() && bo.getLabelId() != 0) {
            boolean needRefresh = false;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getLabelId() == bo.getLabelId()) {
                    needRefresh = true;
                    break;
                }
            }
            if (needRefresh) {
                page = 0;
                presenter.loadUserCollectionList(page);
            }
        } else if (bo.isRefreshDeleteWenAn() && bo.getDeleteRecId() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getRecId() == bo.getDeleteRecId()) {
                    dataList.remove(i);
                    // The adapter position adds the header count: with 1 header, row 3 is adapter
                    // item 4.
                    headerAndFooterAdapter.notifyItemRemoved(i + headerAndFooterAdapter.getHeaderViewsCount());
                    break;
                }
            }
        }else if(bo.getCollectRecId() > 0){
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getRecId() == bo.getCollectRecId()) {
                    dataList.remove(i);
                    if(!showEmptyIfNeeded()){
                        headerAndFooterAdapter.notifyItemRemoved(i + headerAndFooterAdapter.getHeaderViewsCount());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rcv != null) {
            // Stops preloadScrollListener from firing after the view is gone.
            rcv.clearOnScrollListeners();
        }
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.unregisterListener();
        }
    }
}
