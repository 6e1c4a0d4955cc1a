/*
 * Shows a paged list of UserTextBo entries for one consumerId, with inline video playback.
 * initView2 sets up the player option, the disabled refresh layout, the list and adapter, the
 * presenter and the load-state helper. lazyLoad then requests page 0, and the adapter's load-more
 * callback requests each following page. Results come back through showUserCircle and
 * onUserCircleFailed, which replace or append entries, or roll the page back. The scrollable flag,
 * set on resume and cleared on pause, gates vertical scrolling and the delayed video pause.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.UserCircleAdapter;
import com.obleto.found.view.WrapContentLinearLayoutManager;
import com.obleto.foundlib.bo.UserCircleResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCircleFragment extends BaseYJFragment implements ShoppingAroundContract.IUserCicleView {
    @BindView(R2.id.recyclerview) RecyclerView mRecyclerview;
    @BindView(R2.id.smartRefresh) SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.fl_container) FrameLayout mFlContainer;

    public ShoppingAroundPresenter presenter;
    public UserCircleAdapter adapter;
    public List<UserTextBo> userTextBos;
    public LoadViewHelper loadViewHelper;

    /**
     * Read from the arguments in handleArguments; it is 0 when the key is absent, since
     * Bundle.getInt defaults to 0.
     */
    public int consumerId;

    /**
     * Zero-based page index sent to the presenter; it is incremented before a load-more request
     * and decremented again if that request fails, so a retry asks for the same page.
     */
    public int page;
    /**
     * True until the first non-empty page has been shown; it decides between replacing and
     * appending results, and whether a failure shows the full error view.
     */
    public boolean firstPage = true;
    /**
     * True only between onFragmentResume(boolean) and onFragmentPause; the layout manager returns
     * it from canScrollVertically, so the list cannot be scrolled while paused.
     */
    public boolean scrollable;

    private void initVideoOptions(){
        // Hands the shared GSYVideoManager a one-element option list carrying rtsp_transport set
        // to tcp; the manager is a singleton, so the setting is not scoped to this fragment.
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    private void addScrollListener() {
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initPresenter() {
        // The presenter is registered with the base fragment, and this view with the presenter,
        // under the same key 1001.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    private void initRecyclerView(){
        // Must exist before initAdapter runs, because initAdapter hands this list to the adapter
        // constructor.
        userTextBos = new ArrayList<>();
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Reads the field on every call, so toggling scrollable takes effect without
                // rebuilding the layout manager.
                return scrollable;
            }
        });
        initAdapter();
        // Turning off change animations avoids the cross-fade on item changes; the cast assumes
        // the animator is a SimpleItemAnimator, as RecyclerView's default animator is.
        if(mRecyclerview.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setLoadMoreView(new CommonLoadView());
        // Load-more fires once the list is scrolled to within 2 items of its end.
        adapter.setPreLoadNumber(2);
        mRecyclerview.setAdapter(adapter);
        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing firstPage before requestData routes the call to the page branch; for
                // example, after page 0 the first load-more requests page 1.
                firstPage = false;
                page++;
                requestData();
            }
        }, mRecyclerview);

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // When scrolling settles while the fragment is paused, video playback is
                    // paused after a 50 ms delay posted through GoHandler.
                    if(!scrollable) {
                        GoHandler.getInstance().postDelayed(new Runnable() {//延迟暂停
                            @Override
                            public void run() {
                                GSYVideoManager.onPause();
                            }
                        }, 50);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void initRefreshLayout(){
        // Pull-to-refresh and the layout's own load-more are both off, because paging comes from
        // the adapter; a zero header height leaves nothing to drag.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(0);
        mRefreshLayout.setEnableOverScrollBounce(false);
    }

    public static UserCircleFragment newInstance(int consumerId) {
        UserCircleFragment userCircleFragment = new UserCircleFragment();
        Bundle bundle = new Bundle();
        // Stored under the same "consumerId" key that handleArguments reads back.
        bundle.putInt("consumerId", consumerId);
        userCircleFragment.setArguments(bundle);
        return userCircleFragment;
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered with EventBus, from
     * onFragmentResume(boolean) until onFragmentPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo bo) {
    }

    @Override
    public void showUserCircle(UserCircleResponse.UserCircleBo bo) {
        // Restores the content view first, so either branch replaces the loading state.
        hideLoading();
        if (bo != null && bo.getUserTextBos() != null && bo.getUserTextBos().size() > 0) {
            // The first page replaces the list and redraws everything, then clears firstPage so
            // that later pages append.
            if(firstPage) {
                firstPage = false;
                userTextBos.clear();
                userTextBos.addAll(bo.getUserTextBos());
                resetItemTypes();
                adapter.notifyDataSetChanged();
            }else {
                // Appends after the current end: with 10 items held and 10 returned, the insert is
                // reported as range (10, 10).
                int startPosition = userTextBos.size();
                userTextBos.addAll(bo.getUserTextBos());
                resetItemTypes();
                adapter.notifyItemRangeInserted(startPosition, bo.getUserTextBos().size());
            }
            // Lets the adapter accept the next load-more trigger.
            adapter.loadMoreComplete();
        } else {

            // A null or empty response on page 0 shows the empty view; on a later page it marks
            // the list as fully loaded.
            if(page == 0){
                loadViewHelper.showEmpty(false, 0);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        consumerId = bundle.getInt("consumerId");
    }

    @Override
    public void initView2() {
        initVideoOptions();
        initRefreshLayout();
        initRecyclerView();
        initPresenter();

        // The helper wraps mRefreshLayout, so it is created after the views are bound; the null
        // check keeps a single instance if initView2 runs again.
        if(loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
        }
        addScrollListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_user_circle_fragment;
    }

    /**
     * 将所有条目的itemType置为0
     */
    public void resetItemTypes(){
        // Every entry, old and new, ends with itemType 0 before the adapter is notified.
        if(userTextBos != null && userTextBos.size() > 0) {
            for (int i = 0; i < userTextBos.size(); i++) {
                UserTextBo bo = userTextBos.get(i);
                bo.setItemType(0);
            }
        }
    }

    public void hideLoading() {
        if(loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    public void initAdapter(){
        adapter = new UserCircleAdapter(userTextBos);
        adapter.bindToRecyclerView(mRecyclerview);
        adapter.setFromPage(120);
    }

    public void showLoading() {

        if(loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    public void requestData() {
        // The first page always requests index 0 and resets page to match; other calls use the
        // current page, with a page size of 10 in both cases.
        if(firstPage) {
            page = 0;
            presenter.loadUserCircle(consumerId, 0, 10);
        } else {
            presenter.loadUserCircle(consumerId, page, 10);
        }
    }

    public void handleLoadError(String message) {
        hideLoading();
        // Marks the adapter's load-more as failed.
        adapter.loadMoreFail();
        if(message != null) {
            CommonTools.showGlobalToastMessage(message);
        }
        // A failed later page only undoes the increment, for example from 2 back to 1, so the next
        // load-more asks for page 2 again; the full error view is reserved for a failed first
        // page.
        if(!firstPage) {
            page--;
            return;
        }
        loadViewHelper.showErrorView(false, 0, new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Retry starts over from page 0 as a first-page request.
                page = 0;
                firstPage = true;
                requestData();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The loading view is shown before the first request; the tracking id is passed unchanged.
        showLoading();
        requestData();
        ReportNewUtils.trackWithDefaultChannel("80240", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Clearing scrollable locks the list and lets the idle scroll listener pause video.
        scrollable = false;
        // The isRegistered guards here and on resume keep unregister and register balanced, since
        // EventBus rejects registering the same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) {EventBus.getDefault().unregister(this);}
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onUserCircleFailed(int errorCode, String errorMsg) {
        // The error code is dropped; only the message reaches handleLoadError.
        handleLoadError(errorMsg);
    }

    @Override
    public void onFragmentResume(boolean onlyRegisterEventBus) {
        super.onFragmentResume(onlyRegisterEventBus);
        // From here on, events are delivered to this fragment, and the list becomes scrollable
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {EventBus.getDefault().register(this);}
        scrollable = true;
    }
}
