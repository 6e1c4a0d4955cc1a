/*
 * Shows a paged list of live playback entries for the consumer id passed in the fragment
 * arguments. initView2 builds the presenter, the refresh layout and the recycler view, and
 * lazyLoad then makes the first request while a loading view covers the list. The presenter
 * answers through onPlaybackLoaded or onPlaybackFailed, which append entries and advance page, or
 * switch to the empty, error or load-more footer states. The fields page, refreshing and liveList
 * are shared by the request methods and these callbacks, and liveList is the list handed to the
 * adapter.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.adapter.LivePlayBackAdapter;
import com.obleto.foundlib.bo.LivePlaybackResponse;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放Fragment
 */
public class LivePlaybackFragment extends BaseYJFragment implements ShoppingAroundContract.ILivePlaybackView {
    @BindView(R.id.fake)
    LinearLayout mLlFake;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    public ShoppingAroundPresenter presenter;
    public LivePlayBackAdapter adapter;
    public List<LiveTabBo> liveList;
    public boolean refreshing;
    public LoadViewHelper loadViewHelper;

    public int page;
    public int consumerId;
    public int itemType = 121;

    /**
     * The id is stored under the "consumerId" key that handleArguments reads back.
     */
    public static LivePlaybackFragment newInstance(int consumerId) {
        LivePlaybackFragment fragment = new LivePlaybackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("consumerId", consumerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_live_playback_fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // With no arguments, consumerId keeps its default of 0.
        if (bundle != null) {
            consumerId = bundle.getInt("consumerId");
        }
    }

    @Override
    public void initView2() {
        // The presenter is created before the recycler view, so the load-more listener and
        // loadData can reach it; initData does nothing.
        adjustRecyclerMargin();
        initPresenter();
        initRefreshLayout();
        initRecyclerView();
        initData();
    }

    public final void initData() {

    }

    public final void initPresenter() {
        // The presenter and this fragment are registered under the same key 1001, which lets the
        // presenter call back the ILivePlaybackView methods below.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    public final void initRecyclerView() {
        liveList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LivePlayBackAdapter(liveList);
        adapter.setFromPage(121);
        // Load-more is asked for before the last item is reached, a few items ahead of the end.
        adapter.setPreLoadNumber(4);
        mRecyclerView.setAdapter(adapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // Changed items are redrawn without the cross-fade change animation.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing refreshing makes onPlaybackLoaded append the result rather than insert
                // it at the top; each request asks for 20 entries.
                refreshing = false;
                presenter.loadLivePlayback(consumerId,page,20);
            }
        },mRecyclerView);

        CommonLoadView view = new CommonLoadView();
        adapter.setLoadMoreView(view);
         
    }

    public final void initRefreshLayout() {
        // Pull-to-refresh is off and the header is 0 high, so the layout serves as the host for
        // the loading, empty and error views.
        mSmartRefreshLayout.setEnableRefresh(false);
        //回弹动画使用减速插值器
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        //刷新时头部展示的高度设为0
        mSmartRefreshLayout.setHeaderHeight(0);
    }

    public final void adjustRecyclerMargin() {
        // This guards against the views not being bound yet; the top margin is reset only when the
        // layout params carry margins.
        if(mRecyclerView != null){
            ViewGroup.LayoutParams layoutParams1 = mRecyclerView.getLayoutParams();
            if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams1).topMargin = 0;
                mRecyclerView.requestLayout();
            }
        }
    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    public void loadData() {
        // If lazyLoad runs before initView2, there is no presenter yet and no request is made.
        if(presenter == null){
            return;
        }
        if (loadViewHelper == null) {
            // The helper is created once, wrapping the refresh layout, and is reused on later
            // calls.
            loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
        }
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        presenter.loadLivePlayback(consumerId,page, 20);
    }

    public void reloadData() {
        liveList.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        // After page is reset, the request asks for page 0 explicitly; a non-empty result then
        // moves page to 1.
        presenter.loadLivePlayback(consumerId, 0, 20);
    }

    public final void showEmptyView() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            String emptyMsg;
            boolean isFoundSelf = BoHelp.getInstance().isFoundSelf(consumerId);
            // The first message is for the user's own profile and the other is for someone else's,
            // as decided by isFoundSelf(consumerId).
            emptyMsg = isFoundSelf ? Cxt.getStr(R.string.load_empty_no_playback_video) :Cxt.getStr(R.string.load_empty_no_playback_video_ta);
            loadViewHelper.showEmptyOrError(false,false,0,emptyMsg,"",40,null);
        }
    }

    public final void showErrorView() {
        if (loadViewHelper != null) {
            // The retry callback shows the loading view again and reloads from page 0.
            loadViewHelper.showEmptyOrError(true,false,0,"","",40,new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    reloadData();
                }
            });
        }
    }


    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlaybackLoaded(LivePlaybackResponse data) {
        // A null or empty response ends paging with loadMoreEnd(false). The empty view appears
        // only when nothing has loaded yet; for example, an empty third page leaves the list as it
        // is.
        if(data == null || data.getData() == null || CollectionUtils.isEmpty(data.getData().getLiveList())){
            adapter.loadMoreEnd(false);
            if (loadViewHelper != null && CollectionUtils.isEmpty(liveList)) {
                showEmptyView();
            }
            return;
        }
        if(loadViewHelper != null){
            loadViewHelper.restore();
        }
        if (refreshing) {
            // Inserting at index 0 and notifying the whole set puts the new entries above the
            // existing ones.
            liveList.addAll(0,data.getData().getLiveList());
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(data.getData().getLiveList());
        }
        adapter.loadMoreComplete();
        // page advances only on a non-empty result; after two successful loads it is 2, so the
        // next load-more asks for page 2.
        page++;
    }

    @Override
    public void onPlaybackFailed(int param, String msg) {
        if(loadViewHelper != null){
            loadViewHelper.restore();
        }
        // With nothing shown, the full error view with retry appears; otherwise the footer shows
        // failure and page is unchanged, so retrying asks for the same page.
        if(CollectionUtils.isEmpty(liveList)){
            showErrorView();
        }else{
            adapter.loadMoreFail();
        }
    }

}
