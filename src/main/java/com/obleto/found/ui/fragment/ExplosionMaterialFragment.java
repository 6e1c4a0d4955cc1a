/*
 * Drives a feed screen: a presenter loads pages of UserTextBo items, ten at a time, into a
 * RecyclerView adapter. Pull-to-refresh restarts at page 0 and the adapter's load-more advances
 * the page. The page counter and the firstLoad7 flag decide whether each response replaces the
 * list and may show the update reminder, or is appended. While resumed, the fragment takes dislike
 * events from EventBus, sends them to the same presenter and, on success, removes the matching
 * row. Pausing blocks scrolling, unregisters from EventBus and reports the exposed positions, and
 * a scroll that stops while paused also pauses video.
 */
package com.obleto.found.ui.fragment;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.obleto.found.R;
import com.obleto.found.adapter.MainFoundAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.found.view.WrapContentLinearLayoutManager;
import com.obleto.found.view.YJMarketRemindView;
import com.obleto.foundlib.bo.FocusRecInfoBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:爆料首页fragment
 */
public class ExplosionMaterialFragment extends BaseYJFragment implements ShoppingAroundContract.IExplosionMaterialView, ShoppingAroundContract.QueryAddDislikeView {
    /**
     * Join-point descriptor built once in the static initializer and handed to AutoPlayAspectj
     * when initView2 finishes.
     */
    public static JoinPoint.StaticPart initViewStaticPart;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.yjmrv)
    YJMarketRemindView mYjmrv;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    /**
     * Zero-based page index sent to the presenter; refresh and error retry reset it to 0, and
     * load-more increments it.
     */
    public int page;
    public ShoppingAroundPresenter presenter;
    public List<UserTextBo> userTextList;
    public MainFoundAdapter mainAdapter;
    public LoadViewHelper loadViewHelper;
    /**
     * Set by onFragmentResume(boolean) and cleared by onFragmentPause; the layout manager refuses
     * vertical scrolling while it is false.
     */
    public boolean resumed;
    /**
     * When true, the next successful response replaces the list and may show the update reminder;
     * when false, the response is appended.
     */
    public boolean firstLoad7 = true;
    public int recCount = 0;
    public int recId;
    public int updateCount;
    /**
     * Adapter positions collected for exposure reporting; onFragmentPause reads the list and then
     * empties it.
     */
    public List<Integer> exposedPositions = new ArrayList<>();
    /**
     * clickPosition, consumerId and dislikeType are stored by EventRefresh and consumed by
     * onAddDislikeSucceeded; -1 means nothing is pending.
     */
    public int clickPosition = -1;
    public int dislikeType = -1;
    public int consumerId = -1;

    static {
        // initView 执行时交给自动播放切面处理
        Factory factory = new Factory("ExplosionMaterialFragment.java", ExplosionMaterialFragment.class);
        // The "method-execution" kind with a no-argument void signature describes the initView run
        // that AutoPlayAspectj receives.
        initViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.ExplosionMaterialFragment", "", "",
                        "", "void"), 108);
    }

    public static ExplosionMaterialFragment newInstance() {
        return new ExplosionMaterialFragment();
    }

    /******************************** 用户反馈 *************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo) {
        // Only events flagged for interest deletion are handled; the clicked position and consumer
        // id are kept so onAddDislikeSucceeded can find the row once the server answers.
        if (eventBusBo != null && eventBusBo.isRefreshDeleteInterest()) {
            clickPosition = eventBusBo.getClickPosition();
            consumerId = eventBusBo.getConsumerId();
            // Types 1 and 2 both call queryAddDislike with that type; any other type sends nothing
            // and leaves dislikeType unchanged, though clickPosition and consumerId have already
            // been overwritten.
            if (1 == eventBusBo.getDislikeType()) {//不感兴趣
                dislikeType = 1;
                presenter.queryAddDislike(eventBusBo.getDeleteRecId(), 1);
            } else if (2 == eventBusBo.getDislikeType()) {//减少此人信息
                dislikeType = 2;
                presenter.queryAddDislike(eventBusBo.getDeleteRecId(), 2);
            }
        }
    }

    /********************************* 视图相关 *************************************/
    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initView2() {
        JoinPoint joinPoint = Factory.makeJP(initViewStaticPart, this, this);
        // The setup steps run inside try so that the finally block still passes the join point to
        // AutoPlayAspectj if one of them throws.
        try {
            initVideoOptions();
            initRefreshLayout();
            initRecyclerView();
            initPresenter();
            // The helper wraps the refresh layout and is created only once, so a repeated
            // initView2 keeps the existing helper.
            if (null == loadViewHelper) {
                loadViewHelper = new LoadViewHelper(mRefreshLayout);
            }
            initScrollListener();
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_explosion_material_fragment;
    }

    public final void initVideoOptions() {
        // Sets a single player option telling RTSP streams to use TCP transport; the list given to
        // GSYVideoManager holds only this entry.
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    public final void showLoading() {
        // The null check lets this run before initView2 has created the helper without failing.
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    @Override
    public void onExplosionMaterialFailed(int errorCode, String errorDesc) {
        // A failure clears the loading state and marks the adapter's load-more as failed before
        // the error view is shown.
        hideLoading();
        mainAdapter.loadMoreFail();
        if (null != errorDesc) {
            CommonTools.showGlobalToastMessage(errorDesc);
        }
        // The error view's retry callback restarts at page 0 with firstLoad7 set, so the retried
        // response replaces the list instead of appending to it.
        loadViewHelper.showErrorView(false, 0, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                page = 0;
                firstLoad7 = true;
                requestFocusRec();
            }
        });
    }

    public final void hideLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    public final void initScrollListener() {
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

    /**
     * 初始化Presenter
     */
    public final void initPresenter() {
        // The same key, 1001, registers the presenter with the fragment and this view with the
        // presenter, so callbacks for that request come back here.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    @Override
    public void onExplosionMaterialLoaded(FocusRecInfoBo recommendBo) {
        hideLoading();
        if (recommendBo != null) {
            // The counters are stored from every non-null response, but the reminder is shown only
            // when updateCount is positive and this response is a first load.
            recCount = recommendBo.getRecCount();
            recId = recommendBo.getRecId();
            updateCount = recommendBo.getUpdateCount();
            if (updateCount > 0 && firstLoad7) {
                // Counts above 99 use the fixed capped string and other counts are formatted into
                // the template: updateCount 12 fills the template with 12, while 150 shows the
                // capped text.
                if (updateCount > 99) {
                    mYjmrv.showRemind(Cxt.getStr(R.string.yj_market_remind_cound_99));
                } else {
                    String tips = String.format(Cxt.getStr(R.string.yj_market_remind_cound), updateCount);
                    mYjmrv.showRemind(tips);
                }
            }

        }
        if (recommendBo != null && recommendBo.getRecList() != null && recommendBo.getRecList().size() > 0) {
            // On a first load the list is replaced, item types are normalised and the whole
            // adapter is notified, because earlier rows may no longer exist.
            if (firstLoad7) {
                firstLoad7 = false;
                userTextList.clear();
                userTextList.addAll(recommendBo.getRecList());
                resetItemTypes();
                mainAdapter.notifyDataSetChanged();
            } else {
                // Appended rows are announced at an offset that includes the header rows: with 10
                // existing items, 1 header and 10 new items, the insertion starts at position 11
                // and covers 10 items.
                int curDataSize = userTextList.size();
                userTextList.addAll(recommendBo.getRecList());
                mainAdapter.notifyItemRangeInserted(curDataSize + mainAdapter.getHeaderLayoutCount(), recommendBo.getRecList().size());
            }

            mainAdapter.loadMoreComplete();
        } else if (page == 0) {
            loadViewHelper.showEmpty(false, 0);
        } else {
            mainAdapter.loadMoreEnd();
        }
    }

    public final void initRecyclerView() {
        userTextList = new ArrayList<>();
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling follows the resumed flag, so the list cannot scroll while the
                // fragment is paused.
                return resumed;
            }
        });
        mainAdapter = new MainFoundAdapter(userTextList);
        mainAdapter.bindToRecyclerView(mRecyclerview);
        mainAdapter.setFromPage(132);
        if (mRecyclerview.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mainAdapter.setLoadMoreView(new WhiteLoadView());
        // Load-more fires when two items remain before the end of the list.
        mainAdapter.setPreLoadNumber(2);
        mRecyclerview.setAdapter(mainAdapter);
        mainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more clears firstLoad7 before it requests, so the response is appended
                // rather than replacing the list.
                firstLoad7 = false;
                page++;
                requestFocusRec();

            }
        }, mRecyclerview);
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止时，如果页面不在前台则暂停视频播放。
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!resumed) {
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GSYVideoManager.onPause();
                            }
                        }, 50);
                    }
                }
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void lazyLoad() {
        // The loading view shown here is cleared by whichever presenter callback receives the
        // response.
        showLoading();
        requestFocusRec();
        ReportNewUtils.trackWithDefaultChannel("", "");
    }

    /**
     * 初始化刷新控件属性
     */
    public final void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);//最大显示下拉高度/Header标准高度
        mRefreshLayout.setHeaderHeight(100);//Header标准高度
        mRefreshLayout.setEnableOverScrollBounce(false);
        SimpleRefreshHeader simpleMRefreshHeader = new SimpleRefreshHeader(getActivity());
        mRefreshLayout.setRefreshHeader(simpleMRefreshHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 0 with firstLoad7 set, so the response replaces the list
                // and can show the reminder again.
                page = 0;
                firstLoad7 = true;
                requestFocusRec();
                // The header closes after a fixed 1500 ms, however long the response takes to
                // arrive.
                refreshLayout.finishRefresh(1500);
                ReportNewUtils.trackWithDefaultChannel("", "");
            }
        });
    }

    /************************** 关注推荐接口请求 *************************************/

    /**
     * 关注推荐
     */
    public final void requestFocusRec() {
        // Every request asks for the current page with a page size of 10.
        presenter.loadExplosionMaterial(page, 10);
    }

    /*****************************
     * 生命周期
     *************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        resumed = false;
        mRecyclerview.setNestedScrollingEnabled(false);
        // The exposure report covers every integer from the smallest to the largest collected
        // position, joined by commas with the trailing comma dropped: positions 5, 3 and 4 give
        // "3,4,5".
        if (exposedPositions.size() > 0) {
            Integer max = Collections.max(exposedPositions);
            Integer min = Collections.min(exposedPositions);
            StringBuilder reportPTids = new StringBuilder();
            for (int i = min; i < max + 1; i++) {
                reportPTids.append(i).append(",");
            }
            reportPTids = new StringBuilder(reportPTids.substring(0, reportPTids.length() - 1));
            YJReportTrack.trackButtonClick("btn_曝光", "推荐关注栏曝光", reportPTids.toString(), BoHelp.getInstance().getConsumerId() + "");
            int lastSize = exposedPositions.size();
            if (lastSize > 1) {
                int fGrid = exposedPositions.get(lastSize - 2);
                exposedPositions.add(fGrid);
                exposedPositions.add(fGrid + 1);
                exposedPositions.add(fGrid + 2);
            }
            exposedPositions.clear();
        }
        // Because this unregisters and onFragmentResume(boolean) registers, dislike events reach
        // the fragment only while it is resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
    }

    public final void resetItemTypes() {
        if (userTextList != null && userTextList.size() > 0) {
            for (int i = 0; i < userTextList.size(); i++) {
                // Items of type 2 or 3 keep their type, and every other item is reset to type 0.
                if (userTextList.get(i).getItemType() == 2 || userTextList.get(i).getItemType() == 3) {
                } else {
                    userTextList.get(i).setItemType(0);
                }
            }
        }
    }

    @Override
    public void onAddDislikeSucceeded(BaseYJBo resultBo) {
        // Only a response with error code 0 shows the toast and removes a row.
        if (resultBo != null && resultBo.getErrorCode() == 0) {
            if (1 == dislikeType) {//不感兴趣
                CommonTools.showGlobalToastMessage(getResources().getString(R.string.yj_market_reduce_user_item_context));
            } else if (2 == dislikeType) {//减少此人信息
                CommonTools.showGlobalToastMessage(getResources().getString(R.string.yj_market_reduce_user_context));
            }
            dislikeType = -1;
            // The row is found by consumer id, checking clickPosition first, then the row before
            // it, then the row after it, and at most one row is removed; for example, if
            // clickPosition is 4 and row 4 has a different consumer but row 3 matches, row 3 is
            // removed.
            if (userTextList != null && userTextList.size() > 0 && clickPosition < userTextList.size() && clickPosition >= 0) {
                if (consumerId ==userTextList.get(clickPosition).getConsumerId()){
                    userTextList.remove(clickPosition);
                    mainAdapter.notifyItemRemoved(clickPosition);
                }else {
                    if (clickPosition > 0 && consumerId == userTextList.get(clickPosition-1).getConsumerId()) {
                        userTextList.remove(clickPosition - 1);
                        mainAdapter.notifyItemRemoved(clickPosition - 1);
                    }else if (clickPosition +1 < userTextList.size() && consumerId == userTextList.get(clickPosition+1).getConsumerId()) {
                        userTextList.remove(clickPosition +1);
                        mainAdapter.notifyItemRemoved(clickPosition +1);

                    }
                }
                // The pending position and consumer are cleared only when clickPosition fell
                // inside the list.
                consumerId=-1;
                clickPosition = -1;
            }
        }
    }

    @Override
    public void onAddDislikeFailed(int errorCode, String errorDesc) {
        if (null != errorDesc) {
            CommonTools.showGlobalToastMessage(errorDesc);
        }
    }
    @Override
    public void onFragmentResume(boolean resume) {
        super.onFragmentResume(resume);
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each resume sets firstLoad7, so the next response counts as a first load unless
        // load-more clears the flag first.
        firstLoad7 = true;
        resumed = true;
        GSYVideoManager.onResume(true);
    }

}
