/*
 * Shows the message box as a fragment: a pull-to-refresh list stacked from six adapters and fed by
 * a MessageBoxPresenter, which calls back through view methods such as showType, showState and
 * setRefreshing. initView2 reads the arguments, then builds the presenter, refresh header,
 * RecyclerView and adapters in that order. It starts loading at once only when a back button is
 * shown. onResume and onPause route visibility through setUserVisibleHint, which runs
 * onVisibilityChanged inside an aspect; that method loads the embedded list when it is empty and
 * forwards resume and pause to the lifecycle-observing adapters. Paging comes from a scroll
 * listener gated by canPreload, and a once-a-day guide overlay and a notification tip sit over the
 * list.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.JudgeIsFollowEvent;
import com.prirarix.yunjicore.utils.NotificationsUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.ACT_ChatRecordList;
import com.obleto.prirarix.market.activity.messagebox.adapter.MessageBoxAdapter;
import com.obleto.prirarix.market.activity.messagebox.adapter.MessageBoxFooterAdapter;
import com.obleto.prirarix.market.activity.messagebox.adapter.MessageBoxOrderAdapter;
import com.obleto.prirarix.market.activity.messagebox.adapter.MessageBoxTitleAdapter;
import com.obleto.prirarix.market.activity.messagebox.adapter.RecommendItemAdapter;
import com.obleto.prirarix.market.activity.messagebox.contract.ChatNumView;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxPresenter;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxView;
import com.obleto.prirarix.market.activity.messagebox.presenter.MessageBoxPresenter;
import com.obleto.prirarix.market.entitys.ChatNumInfoBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.behavior.tools.ReportNewUtils;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements both view contracts so that the one presenter can push list, state and chat-count
 * updates back to this fragment.
 */
public class MessageBoxFragment extends BaseFragment implements IMessageBoxView, ChatNumView {
    public static final String ARG_KEY_SHOW_BACK = "showBack";
    /**
     * Static join point descriptions built once in the static block. The first is used when the
     * animation load in showScrollGuide fails, and the second for each setUserVisibleHint call.
     */
    public static JoinPoint.StaticPart exceptionHandlerJoinPoint;
    public static JoinPoint.StaticPart setUserVisibleHintJoinPoint;
    /**
     * Cached CatchException annotation of setUserVisibleHint, looked up by reflection on the first
     * call and reused after that.
     */
    public static Annotation catchExceptionAnnotation;
    /**
     * True until the page has been shown once. It gates the one-time report in onVisibilityChanged
     * and makes onResume skip the big-id reload on the first resume.
     */
    public boolean firstVisit = true;

    public IMessageBoxPresenter presenter;
    /**
     * Stays false until the first visibility change, so that change is not forwarded to the
     * lifecycle registry; every later change is.
     */
    public boolean lifecycleEventSent;

    @BindView(10091)
    SmartRefreshLayout mRefreshLayout;
    @BindView(9921)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView and filled in initAdapters; it is the RecyclerView's only
     * adapter.
     */
    public DelegateAdapter delegateAdapter;
    /**
     * Allows one next-page request at a time: it is cleared when a page load starts and set again
     * only by setRefreshing(false).
     */
    public boolean canPreload = true;
    /**
     * Wraps the refresh layout to swap in loading, error and empty views; it is created in
     * initView2 before any load.
     */
    public LoadViewHelper loadViewHelper;
    //是否显示返回按钮
    public boolean showBack;

    /**
     * Order is fixed by initAdapters. showType, showTypeAt, notifyItemRangeChanged and the
     * follow-event handler reach adapters by index, so reordering this list breaks them.
     */
    public List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    @BindView(8961)
    ImageView mIvBack;

    @BindView(9220)
    LottieAnimationView mAnimView;
    @BindView(8993)
    ImageView mIvTipText;
    @BindView(8780)
    Group mGroupGuide;

    @BindView(9315)
    View mLlNotificationOpenTip;

    @BindView(8964)
    ImageView mIvChat;
    @BindView(8982)
    ImageView mIvSetting;
    @BindView(8347)
    ViewGroup mViewGroup;
    /**
     * Read from the arguments, with 0 when they are absent. Only 0 pages on scroll; 1 turns off
     * pull-to-refresh and makes reloads call updateBigId only.
     */
    public int listType;

    static {
        // The join point descriptions must exist before any setUserVisibleHint or showScrollGuide
        // call uses them.
        initJoinPoints();
    }

    public MessageBoxFragment() {
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MessageBoxFragment.java", MessageBoxFragment.class);
        setUserVisibleHintJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint",
                "com.obleto.prirarix.market.activity.messagebox.MessageBoxFragment", "boolean", "isVisibleToUser", "",
                "void"), 375);
        exceptionHandlerJoinPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.messagebox.MessageBoxFragment",
                "java.lang.Exception", "e"), 549);
    }

    @Override
    public void initView2() {
        addLifecycleObserver(new EventBusObserver(this));
        Bundle bundle = getArguments();
        // Null arguments mean no back button and listType 0.
        showBack = bundle != null && bundle.getBoolean(ARG_KEY_SHOW_BACK, false);
        if (bundle != null) {
            listType = bundle.getInt("listType", 0);
        }
        // With a back button the screen is a standalone page. Otherwise the root is padded by the
        // status bar height so the content sits below the bar.
        if (showBack) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mViewGroup.setPadding(0, SmartStatusBarUtil.getStatusBarHeight(activity2), 0, 0);
        }
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        // Order matters here. The adapters take the presenter, so it must exist first.
        // initRecyclerView creates delegateAdapter, which initAdapters fills. initRefreshLayout
        // needs listType already read.
        initPresenter();
        initRefreshLayout();
        initRecyclerView();
        initAdapters();

        // A standalone page loads at once; the embedded page waits for onVisibilityChanged.
        if (showBack) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            // List type 1 only hands the cached big ids to updateBigId. Other types clear unread
            // counts, start and reset the presenter, set the big ids and load the first page.
            if (listType == 1) {
                presenter.updateBigId(loadMessageBoxBigId());
            } else {
                presenter.clearUnread();
                presenter.start();
                presenter.refreshAll();
                presenter.setBigId(loadMessageBoxBigId());
                presenter.loadData(true);
            }

        }
        // Each JudgeIsFollowEvent redraws the order adapter at index 0 on the main thread; nothing
        // happens while the list is empty.
        RxBus.getInstance().toAutoLifecycleObservable(this, JudgeIsFollowEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JudgeIsFollowEvent>() {
            @Override
            public void accept(JudgeIsFollowEvent followEvent) throws Throwable {
                if (adapters != null && adapters.size() > 0) {
                    ((DelegateAdapter.Adapter) adapters.get(0)).notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_fragment_message_box;
    }

    /**
     * Drives paging. onLoadNextPage and the at-end check below use the same guard, so only list
     * type 0 pages. Only one request runs until setRefreshing(false) resets canPreload.
     */
    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(4, 0, false) {
        @Override
        public void onLoadNextPage(View view) {

            if (canPreload
                    && !presenter.isLoading()
                    && MessageBoxFragment.this.listType == 0) {
                canPreload = false;
                presenter.loadData(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            loadMoreIfAtEnd(recyclerView);
        }

        // Loads the next page once the last item is visible. Example: with 20 items and last
        // visible position 19, lastIndex becomes 19, and 19 >= 19 triggers a load. A last position
        // of 0 or less never triggers.
        public final void loadMoreIfAtEnd(RecyclerView recyclerView) {
            VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            if (recyclerView.getAdapter() == null) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            int lastIndex = adapter.getItemCount();
            if (lastPos > 0 && lastPos >= --lastIndex) {
                //滑到底部了
                if (canPreload
                        && !presenter.isLoading()
                        && MessageBoxFragment.this.listType == 0) {
                    canPreload = false;
                    presenter.loadData(false);
                }
            }

        }

    };

    /**
     * Adapter notifications are dropped while the list is computing a layout. RecyclerView throws
     * if it is notified while it is computing a layout.
     */
    public final boolean isRecyclerIdle() {
        return mRecyclerView != null && !mRecyclerView.isComputingLayout();
    }

    /**
     * Starts from the stored MessageBoxBigIdBo and overwrites each id with a per-user value whose
     * key ends with the consumer id, so each user reads separate values. Six of the eight reads
     * default to 0 when unset.
     */
    public final MessageBoxBigIdBo loadMessageBoxBigId() {
        int consumer = BoHelp.getInstance().getConsumerId();
        MessageBoxBigIdBo messageBoxBigIdBo = MarketPreference.getInstance8().getMessageBoxBigId(false);
        // 新的 big id 缓存
        messageBoxBigIdBo.downloadId = MarketPreference.getInstance8().getInt("found_message_new_downloadid" + consumer);
        messageBoxBigIdBo.likeId = MarketPreference.getInstance8().getInt("found_message_new_likeid" + consumer);
        messageBoxBigIdBo.followId = MarketPreference.getInstance8().getInt("found_message_new_followid" + consumer, 0);
        messageBoxBigIdBo.useId = MarketPreference.getInstance8().getInt("found_message_new_useid" + consumer, 0);
        messageBoxBigIdBo.commentId = MarketPreference.getInstance8().getInt("found_message_new_commentId" + consumer, 0);
        messageBoxBigIdBo.activityMessageId = MarketPreference.getInstance8().getInt("found_message_new_activityMessageId" + consumer, 0);
        messageBoxBigIdBo.systemNoticeId = MarketPreference.getInstance8().getInt("found_message_new_systemNoticeId" + consumer, 0);
        messageBoxBigIdBo.editSuggestId = MarketPreference.getInstance8().getInt("found_message_new_editSuggestId" + consumer, 0);
        return messageBoxBigIdBo;
    }


    /**
     * This order fixes the indexes used elsewhere: 0 orders, 1 and 2 message lists (flag true,
     * then false), 3 title, 4 recommended items, 5 footer. All but the title and footer observe
     * the fragment lifecycle, so they follow the events forwarded in onVisibilityChanged.
     */
    public final void initAdapters() {
        MessageBoxOrderAdapter orderAdapter = new MessageBoxOrderAdapter(activity2, presenter);
        getLifecycle().addObserver(orderAdapter);
        adapters.add(orderAdapter);
        MessageBoxAdapter undealtMessageAdapter = new MessageBoxAdapter(activity2, presenter, listType,true);
        getLifecycle().addObserver(undealtMessageAdapter);
        adapters.add(undealtMessageAdapter);
        MessageBoxAdapter boxAdapter = new MessageBoxAdapter(activity2, presenter, listType,false);
        getLifecycle().addObserver(boxAdapter);
        adapters.add(boxAdapter);
        MessageBoxTitleAdapter titleAdapter = new MessageBoxTitleAdapter(activity2, presenter);
        adapters.add(titleAdapter);
        RecommendItemAdapter itemAdapter = new RecommendItemAdapter(activity2, presenter);
        getLifecycle().addObserver(itemAdapter);
        adapters.add(itemAdapter);
        // The footer gets the presenter's item list directly rather than the presenter.
        MessageBoxFooterAdapter footerAdapter = new MessageBoxFooterAdapter(activity2, presenter.getItems());
        adapters.add(footerAdapter);
        // setAdapters replaces the whole set, and one full notify then draws it.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeChanged(int start, int count) {
        if (!isRecyclerIdle()) {
            return;
        }
        adapters.get(4).notifyItemRangeChanged(start, count);
    }

    @Override
    public void showType(int type) {
        switch (type) {
            case 1:
                adapters.get(0).notifyDataSetChanged();
                break;
            case 2:
                adapters.get(1).notifyDataSetChanged();
                break;
            case 3:
                adapters.get(2).notifyDataSetChanged();
                break;
            case 4:

                // The footer state changes only when there are items: 1 while the presenter is
                // loading, otherwise 0. With no items it keeps its last state.
                MessageBoxFooterAdapter footerAdapter = (MessageBoxFooterAdapter) adapters.get(5);
                if (presenter.getItems().size() > 0) {
                    if (presenter.isLoading()) {
                        footerAdapter.setState(1);
                    } else {
                        footerAdapter.setState(0);
                    }
                }
                adapters.get(4).notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showChatNumInfo(@NotNull ChatNumInfoBo bo) {
        if (mIvChat != null) {
            if (bo.data != null) {
                new QBadgeView(context).bindTarget(mIvChat).setBadgeNumber(bo.data.unReadNum).setBadgeTextSize(8f, true).setBadgePadding(3f, true)
                        .setGravityOffset(0, 0, true).setShowShadow(false).stroke(ContextCompat.getColor(context, R.color.white), 2f, true).setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.text_F10D3B))
                        .setBadgeTextColor(ContextCompat.getColor(context, R.color.white)).setBadgeGravity(8388661);
            }
        }
    }

    @Override
    public void showTypeAt(int type, int index) {
        if (!isRecyclerIdle()) {
            return;
        }
        switch (type) {
            case 2:
                adapters.get(1).notifyItemRemoved(index);
                break;
            case 3:
                adapters.get(2).notifyItemRemoved(index);
                break;
        }
    }

    public final void initPresenter() {
        // The presenter is stored and given this view under the same key.
        presenter = putPresenter(10001, new MessageBoxPresenter(activity2, 10001));
        presenter.putView(10001, this);
    }

    @Override
    public void onDestroy() {
        if (mAnimView != null && mAnimView.isAnimating()) {
            mAnimView.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first visit, each resume reloads the cached big ids: list type 1 goes through
        // updateBigId, other types through setBigId.
        if (!firstVisit) {
            if (listType == 1) {
                presenter.updateBigId(loadMessageBoxBigId());
            } else {
                presenter.setBigId(loadMessageBoxBigId());
            }
        }
        // For the standalone page firstVisit is cleared here; the embedded page clears it in
        // onVisibilityChanged.
        if (showBack && firstVisit) {
            firstVisit = false;
        }
        // Notification permission can change in system settings while the page is away, so the tip
        // is checked again on every resume.
        showNotificationTip();
        setUserVisibleHint(true);
    }

    /**
     * Runs onVisibilityChanged inside SecureAspectJ.aroundCatchException. It packs this fragment,
     * the boxed flag and a new join point into a MessageBoxFragment$AjcClosure1 and passes the
     * method's CatchException annotation. Any Throwable is rethrown unchecked through sneakyThrow.
     */
    @Override
    @CatchException
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setUserVisibleHintJoinPoint, this, this, Conversions.booleanObject(isVisibleToUser));
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] closureState = {this, Conversions.booleanObject(isVisibleToUser), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MessageBoxFragment$AjcClosure1(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = MessageBoxFragment.catchExceptionAnnotation;
            // The reflective annotation lookup happens once; later calls reuse the static cache.
            if (annotation == null) {
                annotation = MessageBoxFragment.class.getDeclaredMethod("setUserVisibleHint", boolean.class)
                        .getAnnotation(CatchException.class);
                MessageBoxFragment.catchExceptionAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body that setUserVisibleHint runs through the closure. Only the embedded page, with no back
     * button, reacts, and the branch follows getUserVisibleHint().
     */
    public static final void onVisibilityChanged(MessageBoxFragment fragment, boolean isVisibleToUser, JoinPoint joinPoint) {
        if (!fragment.showBack) {
            if (fragment.getUserVisibleHint()) {
                if (fragment.presenter != null) {
                    // Loads only when orders, messages and the main list are all empty, so showing
                    // the tab again with data keeps that data.
                    if (fragment.presenter.getOrders().isEmpty() && fragment.presenter.getMessageList().isEmpty() && fragment.presenter.getMainList().isEmpty()) {
                        fragment.loadViewHelper.showLoadingByResId(R.string.new_loading);
                        fragment.presenter.clearUnread();
                        fragment.presenter.refreshAll();
                        fragment.presenter.setBigId(fragment.loadMessageBoxBigId());
                        fragment.presenter.loadData(true);
                    }
                }
                // The first change only sets lifecycleEventSent. Later ones move the
                // LifecycleRegistry to resumed or paused, and the lifecycle-observing adapters
                // follow it. The cast needs getLifecycle() to return a LifecycleRegistry.
                if (fragment.lifecycleEventSent) {
                    ((LifecycleRegistry) fragment.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
                fragment.lifecycleEventSent = true;
                if (fragment.firstVisit) {
                    //首次展示页面，才需要进行数据埋点上报
                    ReportNewUtils.trackWithParams("page-10005", "1178", null);
                }
                fragment.firstVisit = false;
            } else {
                if (fragment.lifecycleEventSent) {
                    ((LifecycleRegistry) fragment.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                fragment.lifecycleEventSent = true;
            }
        }

    }

    @Override
    public void showState(int state, @Nullable String msg) {
        switch (state) {
            case 1:
                loadViewHelper.restore();
                if (listType == 0){
                    // The guide tip is only for list type 0 on the standalone page, and only when
                    // there are orders to scroll.
                    if (showBack && !presenter.getOrders().isEmpty()) {
                        showGuideTip();
                    }
                }
                break;
            case 3:

                // An empty message becomes null. Retry repeats the reload that fits the current
                // list type.
                loadViewHelper.showErrorSimple("".equals(msg) ? null : msg, 0, 10, new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if (MessageBoxFragment.this.listType == 1) {
                            presenter.updateBigId(loadMessageBoxBigId());
                        } else {
                            presenter.refreshAll();
                            presenter.setBigId(loadMessageBoxBigId());
                            presenter.loadData(true);
                        }
                    }
                });
                break;
            case 2:

                loadViewHelper.showEmptyNoListener("当前还没有消息哦！", R.drawable.common_empty_list_circle, 8);

                break;
            default:
                break;
        }
    }

    @OnClick({8961, 8982, 8664, 10798, 8663, 8343})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            YjReportEvent.others().withPageId("10005").withPointName("退出消息盒子").withPointId("1186").send();
            activity2.finish();
        } else if (id == R.id.ivSetting) {
            YjReportEvent.others().withPageId("10005").withOperationName("btn_消息设置").withPointName("消息设置").withPointId("1180").send();
            ACTLaunch.getInstance().openNotifications();
        } else if (id == R.id.flChat) {
            YjReportEvent.others().withPageId("10005").withOperationName("btn_私信").withPointName("私信消息").withPointId("1169").send();
            startActivityForResult(new Intent(activity2,
                    ACT_ChatRecordList.class),
                    10011);
        } else if (id == R.id.vGuideTop || id == R.id.flAnim || id == R.id.clGuideBottom) {
            boolean showStep = mAnimView.getVisibility() == View.GONE;
            if (showStep) {
                showScrollGuide();
            } else {
                mAnimView.cancelAnimation();
                mGroupGuide.setVisibility(View.GONE);
            }
        }
    }

    public final void initRecyclerView() {
        // Change and move animations are instant, so rebinding rows does not animate. Adds and
        // removes take 500 ms, so removals from showTypeAt do animate.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity2);
        mRecyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(delegateAdapter);
    }

    public final void initRefreshLayout() {
        // Pull-to-refresh reloads the first page. Load-more is off because paging comes from
        // scrollListener. List type 1 turns refresh off, so listType must already be set.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);//关闭越界回弹
        YJRefreshHeader smartHeader = new YJRefreshHeader(activity2);
        smartHeader.setColorType(0);
        mRefreshLayout.setRefreshHeader(smartHeader);
        if (listType == 1) {
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshAll();
                presenter.setBigId(loadMessageBoxBigId());
                presenter.loadData(true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void riskSwitch(CustomRecommendSwitchEvent event) {
        if (event.isSwitch()) {
            presenter.loadData(true);
        } else {
            presenter.detachView();
        }
    }

    public final void showNotificationTip() {
        // When notifications are off, the tip text, rounded button and both listeners are set
        // again on each resume. Closing the tip only hides it until the next resume.
        if (NotificationsUtils.isNotificationEnabled()) {
            mLlNotificationOpenTip.setVisibility(View.GONE);
        } else {
            mLlNotificationOpenTip.setVisibility(View.VISIBLE);
            ((TextView) mLlNotificationOpenTip.findViewById(R.id.tvNotificationTip)).setText("打开消息通知，不再错过重要的通知信息");
            TextView tvOpen = mLlNotificationOpenTip.findViewById(R.id.tvOpenNotification);
            tvOpen.setBackground(new ShapeBuilder().solidRes(R.color.c_EE2532).radius(12.0F).build());
            tvOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationsUtils.openNotificationSetting(activity2);
                }
            });
            mLlNotificationOpenTip.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLlNotificationOpenTip.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(1500);
            }
        } else {
            canPreload = true;
        }
    }

    public final void showScrollGuide() {
        // The scroll guide shows only while its per-user step-two flag is unset and there are at
        // least two orders; otherwise the guide group is hidden.
        boolean showStep2 = !MarketPreference.getInstance8().getBoolean("message_box_tip_step2_" + BoHelp.getInstance().getConsumerId(), false) && presenter.getOrders().size() > 1;
        if (showStep2) {
            mIvTipText.setImageResource(R.drawable.icon_message_box_guide_scroll);
            mGroupGuide.setVisibility(View.VISIBLE);
            mAnimView.setVisibility(View.VISIBLE);
            // The looping Lottie animation loads from an asset. A load failure is passed to
            // TryCatchAspect and the animation is cancelled, but the guide stays visible.
            try {
                mAnimView.setAnimation("message_box.json");
                mAnimView.setRepeatCount(-1);
                mAnimView.playAnimation();
            }catch (Exception e){
                JoinPoint joinPoint = Factory.makeJP(exceptionHandlerJoinPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(joinPoint);
                mAnimView.cancelAnimation();
            }
            // Saving the time restarts the one-day wait checked in showGuideTip.
            MarketPreference.getInstance8().saveLong("message_box_tip_time_" + BoHelp.getInstance().getConsumerId(), System.currentTimeMillis());

        } else {
            mGroupGuide.setVisibility(View.GONE);
        }
    }

    public final void showGuideTip() {
        // Shows a guide at most once a day per user; 24*60*60_000 is 86,400,000 ms. Example: a tip
        // shown 23 hours ago gives 82,800,000 ms, which is not over the limit, so nothing shows. A
        // stored 0 always passes.
        long preTipTime = MarketPreference.getInstance8().getLong("message_box_tip_time_" + BoHelp.getInstance().getConsumerId(), 0L);
        boolean showTip = System.currentTimeMillis() - preTipTime > 24 * 60 * 60_000L;
        if (showTip) {
            // With the step-one flag set it goes straight to the scroll guide. Otherwise it shows
            // the tap guide and stores the time.
            boolean showStep2 = MarketPreference.getInstance8().getBoolean("message_box_tip_step1_" + BoHelp.getInstance().getConsumerId(), false);
            if (showStep2) {
                showScrollGuide();
            } else {
                mIvTipText.setImageResource(R.drawable.icon_message_box_guide_click);
                mGroupGuide.setVisibility(View.VISIBLE);
                MarketPreference.getInstance8().saveLong("message_box_tip_time_" + BoHelp.getInstance().getConsumerId(), System.currentTimeMillis());
            }
        }
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to T is unchecked, so a checked
     * exception passes through unchanged, and the RuntimeException return type lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
