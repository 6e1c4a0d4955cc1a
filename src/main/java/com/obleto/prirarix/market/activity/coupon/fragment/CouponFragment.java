/*
 * Shows one tab of the user's coupons, chosen by the type in the arguments, as a paged list; on
 * tab 0 it shows a paged list of recommended items once the coupons run out. initView2 registers
 * with EventBus, stacks the adapters in one DelegateAdapter and asks CouponPresenter for page 0;
 * the presenter answers through the four show callbacks. pageIndex, recommendPage and noMoreData
 * decide whether a pull-up loads more coupons or more recommendations. Coupons within a day of
 * their end time go into validCoupons, which a one-second CountDownTimer decrements while
 * redrawing the visible CouponItemView rows.
 */
package com.obleto.prirarix.market.activity.coupon.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.coupon.adapter.CouponAdapter;
import com.obleto.prirarix.market.activity.coupon.adapter.CouponRecommendAdapter;
import com.obleto.prirarix.market.activity.coupon.contract.CouponContract;
import com.obleto.prirarix.market.activity.coupon.presenter.CouponPresenter;
import com.obleto.prirarix.market.activity.coupon.view.CouponItemView;
import com.obleto.prirarix.market.activity.yunbi.adapter.YunBiEmptyAdapter;
import com.obleto.prirarix.market.entitys.CouponEventBusBo;
import com.obleto.prirarix.market.entitys.CouponRefreshBo;
import com.obleto.prirarix.market.entitys.CouponResponse;
import com.obleto.prirarix.market.entitys.ShareMixCouponInfoBo;
import com.obleto.prirarix.market.view.LoadingNoMoreDataFooter;
import com.obleto.prirarix.market.view.LoadingRefreshFooter;
import com.obleto.prirarix.personalized.adapter.RecommendTitleAdapter;
import com.obleto.prirarix.personalized.adapter.VLayoutFooterAdapter;
import com.obleto.prirarix.personalized.bo.ExchangeRefreshBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.eventbusbo.RedDotBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the coupon-list view and the recommendation view, so the single presenter
 * registered under key 1000 drives every list callback below.
 */
public class CouponFragment extends BaseYJFragment implements CouponContract.CouponView, CouponContract.IRecommendView {

    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mRvCouponList)
    RecyclerView mRvCouponList;

    /**
     * Sections are stacked in delegateAdapter in this order: coupon rows or the empty adapter,
     * then the recommendation title, then the recommendations, plus a VLayoutFooterAdapter added
     * after the last recommendation page.
     */
    private CouponAdapter couponAdapter;
    private RecommendTitleAdapter recommendTitleAdapter;
    private DelegateAdapter delegateAdapter;
    private YunBiEmptyAdapter emptyAdapter;
    private CouponRecommendAdapter couponRecommendAdapter;
    private CouponPresenter presenter;

    /**可用优惠券，不可用,已用优惠券*/
    private int fragmentType = 0;
    /**
     * Next coupon page to request. Zero marks a refresh, which showShareCouponInfo uses to clear
     * couponList, and it only advances when a response carries data.
     */
    private int pageIndex = 0;
    /**
     * Next recommendation page to request. It is reset to 0 whenever the tab-0 sections are
     * rebuilt and only advances on a non-empty page.
     */
    private int recommendPage = 0;
    /**
     * Accumulates coupon rows across pages and is cleared only when page 0 comes back.
     */
    private final List<MultiItemEntity> couponList = new ArrayList<>();
    private final List<ItemBo> recommendList = new ArrayList<>();

    /**
     * Stays -1 until handleArguments runs. exchangeComplete compares its decimal text against the
     * keys in each event.
     */
    private int couponKey = -1;
    private String scanQrcode;

    /**有效期倒计时*/
    private CountDownTimer countDownTimer;
    /**需要倒计时的优惠券*/
    private ArrayList<CouponResponse.CouponBean> validCoupons = new ArrayList<>();
    //倒计时间隔
    private static final int COUNT_DOWN_INTERVAL = 1000;
    //倒计时总时间
    private static final long COUNT_DOWN_TOTAL_TIME = 24 * 3600 * 1000;
    /**
     * Visible range used by the timer to pick which child views to redraw. It is written only by
     * the scroll listener and by the first-page case in handleValidTimeLogic.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Becomes true on the first tick and false only in onFinish. CountDownTimer.cancel does not
     * call onFinish, so the flag stays true after a cancel.
     */
    private boolean countDownRunning = false;
    private LoadViewHelper loadViewHelper;
    /**
     * True once couponList holds the server's total count, or after a coupon request fails on tab
     * 0. While true, pull-ups load recommendations instead of coupons.
     */
    private boolean noMoreData = false;


    /**
     * @param type 优惠券状态. 可用优惠券，不可用,已用优惠券
     */
    public static CouponFragment newInstance(int type, int key) {
        // Same as newInstanceWithScan with an empty scan string.
        return newInstanceWithScan(type,key, "");
    }
    /**
     * @param type     优惠券状态. 可用优惠券，不可用,已用优惠券
     * @param key      分享码
     * @param qrcode   扫码信息
     * @return Fragment
     */
    public static CouponFragment newInstanceWithScan(int type, int key, String qrcode) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        // handleArguments reads these three keys back, so each spelling must match exactly there.
        bundle.putInt("fragement_type", type);
        bundle.putInt("coupon_key", key);
        bundle.putString("scan_qrcode", qrcode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CouponFragment()
    {
        super();
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys yields tab 0
        // and couponKey 0, not the field default -1. A missing scan string gives null.
        fragmentType = arguments.getInt("fragement_type");
        couponKey = arguments.getInt("coupon_key");
        scanQrcode = arguments.getString("scan_qrcode");
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_fragment_coupon;
    }

    /**
     * The order matters. Adapters, refresh layout and loadViewHelper must exist before
     * initPresenter sends the first request, because the response handlers use all of them.
     * Registering first means exchange and transfer events are not missed while loading.
     */
    @Override
    public void initView2() {
        EventBus.getDefault().register(this);
        initAdapters();
        initRefreshLayout();
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        loadViewHelper.showLoadingByResId(R.string.loading);
        initPresenter();
        initRefreshListener();
    }

    private void initPresenter(){
        // The presenter is stored in the base fragment under key 1000, looked up again by class,
        // and this fragment is attached as its view under the same key.
        putPresenter(1000,new CouponPresenter(context, 1000));
        presenter = getPresenter13(1000,CouponPresenter.class);
        presenter.putView(1000,this);
        // Clears any pending countdown before the first page, so validCoupons only fills from
        // fresh data.
        resetCountDown();
        presenter.loadCoupons(fragmentType,couponKey,pageIndex);
    }

    private void initAdapters(){
        // VirtualLayoutManager together with DelegateAdapter lets several adapters render as
        // consecutive sections of the single RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRvCouponList.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // couponAdapter and emptyAdapter are both built on couponList. On tab 0 only one of them
        // is added, depending on whether the list is empty.
        couponAdapter = new CouponAdapter(activity, couponList, fragmentType);
        emptyAdapter = new YunBiEmptyAdapter(activity, couponList);
        recommendTitleAdapter = new RecommendTitleAdapter(activity, recommendList);
        couponRecommendAdapter = new CouponRecommendAdapter(activity, recommendList);
        mRvCouponList.setAdapter(delegateAdapter);
        getLifecycle().addObserver(couponRecommendAdapter);
    }

    private void initRefreshLayout(){
        // Pull-to-refresh is only enabled on tab 0. Tabs 1 and 2 reload only through the footer
        // click or the error retry.
        mRefreshLayout.setEnableRefresh(fragmentType == 0);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader( new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
        initRefreshFooter();
    }

    public void initRefreshListener(){
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once coupons are exhausted or have failed, a pull-up fetches recommendation page
                // recommendPage; otherwise it fetches the next coupon page.
                if (noMoreData){
                    presenter.loadRecommend(recommendPage);
                }else {
                    presenter.loadCoupons(fragmentType,couponKey, pageIndex);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting pageIndex to 0 makes the response act as a refresh. The timer is reset
                // before the request so stale coupons stop ticking.
                pageIndex = 0;
                resetCountDown();
                presenter.loadCoupons(fragmentType,couponKey, pageIndex);
            }
        });
        scrollListener = new RecycleViewScrollListener();
        mRvCouponList.addOnScrollListener(scrollListener);
    }
    /**
     * Records the visible child range for the countdown redraw. It only updates on idle or
     * dragging, so during a fling the range can lag until scrolling settles.
     */
    public class RecycleViewScrollListener extends  RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The range is only read when the layout manager is a LinearLayoutManager;
                // otherwise the previous values stay.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            }
        }
    }
    /**
     * Held so onDestroy can remove the same listener instance.
     */
    private RecycleViewScrollListener scrollListener;

    private void initRefreshFooter(){
        LoadingRefreshFooter refreshFooter = new LoadingRefreshFooter(context);
        LoadingNoMoreDataFooter loadFooter = new LoadingNoMoreDataFooter(context);
        // Tabs 1 and 2 get their own no-more text. Any other type value falls through to the
        // unused-coupon text.
        if (1 == fragmentType) {
            refreshFooter.setNoMoreText(Cxt.getStr(R.string.coupon_invalid_no_more));
            loadFooter.setNoMoreDataText(Cxt.getStr(R.string.coupon_invalid_no_more));
        }else if(2 == fragmentType){
            refreshFooter.setNoMoreText(Cxt.getStr(R.string.coupon_used_no_more));
            loadFooter.setNoMoreDataText(Cxt.getStr(R.string.coupon_used_no_more));
        }else {
            refreshFooter.setNoMoreText(Cxt.getStr(R.string.coupon_unused_no_more));
            loadFooter.setNoMoreDataText(Cxt.getStr(R.string.coupon_unused_no_more));
        }
        refreshFooter.setHintBold(false).setLoadingTextSize(13).setLoadingTextColor(Cxt.getColor(R.color.text_gray_09)).setFooterClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (presenter != null) {
                    // A click on page 0 is a reload from scratch, so the countdown is cleared
                    // first. On later pages it simply retries the current pageIndex.
                    if (pageIndex == 0)
                        resetCountDown();
                    presenter.loadCoupons(fragmentType, couponKey, pageIndex);
                }
            }
        });
        mRefreshLayout.setRefreshFooter(refreshFooter);
    }

    /**
     * 重置定时器
     */
    private void resetCountDown() {
        // Only clears validCoupons and drops the timer. The next response's handleValidTimeLogic
        // starts a new one if any coupon qualifies.
        clearValidCoupons();
    }

    /**
     * 请求个人优惠券返回
     * @param bo
     */
    @Override
    public void showShareCouponInfo(@NonNull ShareMixCouponInfoBo bo) {
        if (loadViewHelper != null) {
            // Removes the loading overlay shown in initView2 or by the error retry.
            loadViewHelper.restore();
        }
        // Computed before pageIndex is incremented below, so it reflects which page this response
        // answers.
        boolean refresh = (pageIndex == 0);
        if (refresh) {
            EventBus.getDefault().post(new RedDotBo(0));
            couponList.clear();
        }
        if(!CollectionUtils.isEmpty(bo.getData())){
            couponList.addAll(bo.getData());
            // An empty page leaves pageIndex unchanged, so the next pull-up asks for the same page
            // again.
            pageIndex++;
        }

        // Tabs 1 and 2 show a full-page empty state when the total is 0. Otherwise couponAdapter
        // is added only if no section exists yet, so repeated pages do not add it twice.
        if (fragmentType == 1 || fragmentType == 2){
            if (bo.getTotalCount() == 0){
                showEmptyView(true);
            }else {
                showEmptyView(false);
                if (delegateAdapter.getAdaptersCount()==0){
                    delegateAdapter.addAdapter(couponAdapter);
                }
                couponAdapter.notifyDataSetChanged();
            }
        }
        else{ //未使用
            // On a tab-0 refresh all sections are rebuilt: the empty adapter or the coupons, then
            // the title and recommendations. Recommendation paging restarts at 0 with an empty
            // list.
            if (refresh){
                delegateAdapter.clear();
                if (couponList.isEmpty()) {
                    delegateAdapter.addAdapter(emptyAdapter);
                    emptyAdapter.setEmptyView(context.getString(R.string.yj_market_coupon_empty01), "", R.drawable.icon_capital_empty, null);
                }else {
                    delegateAdapter.addAdapter(couponAdapter);
                }

                recommendPage = 0;
                recommendList.clear();
                delegateAdapter.addAdapter(recommendTitleAdapter);
                delegateAdapter.addAdapter(couponRecommendAdapter);
                delegateAdapter.notifyDataSetChanged();
            }else {
                couponAdapter.notifyDataSetChanged();
            }
        }
        // This local list shadows the field and holds only this response's coupons as beans, which
        // feed the countdown.
        List<CouponResponse.CouponBean> couponList = bo.covertDataToCouponList();
        handleValidTimeLogic(couponList,refresh);

        // For example, with totalCount 25 and pages of 10, the third page brings the size to 25
        // and sets the flag. An empty list with totalCount 0 also gives 0 >= 0, which is true.
        noMoreData = this.couponList.size()>=bo.getTotalCount();
        if(refresh){
                mRefreshLayout.finishRefresh();
                // A refresh clears any earlier no-more-data state, so loading is possible again.
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
        }else {
            mRefreshLayout.finishLoadMore();
        }
        // Posted after the list is updated, carrying the tab and the server total.
        EventBus.getDefault().post(new CouponEventBusBo(fragmentType,bo.getTotalCount()));
        // When coupons are exhausted, tabs 1 and 2 show the no-more footer, while tab 0
        // immediately requests the current recommendation page.
        if(noMoreData) {
            if(fragmentType ==1 || fragmentType ==2){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }else {    //未使用的优惠券展示推荐列表
                presenter.loadRecommend(recommendPage);
            }
        }
    }

    /**
     * Does nothing before loadViewHelper exists. The hint text is picked by tab: 0, 1, and any
     * other value uses the third string.
     */
    private void showEmptyView(boolean isVisible) {
        if(loadViewHelper == null) {
            return;
        }
        if (isVisible){
            String emptyHintText;
            if(fragmentType==0){//未使用
                emptyHintText=context.getResources().getString(R.string.yj_market_coupon_empty01);
            }else if(fragmentType==1){//不可用
                emptyHintText=context.getResources().getString(R.string.yj_market_coupon_empty02);
            }else {//已使用
                emptyHintText=context.getResources().getString(R.string.yj_market_coupon_empty03);
            }
            loadViewHelper.showEmptyFull(emptyHintText, "", R.drawable.icon_capital_empty, 10, null,R.color.bg_ffffff);
        }else {
            loadViewHelper.restore();
        }
    }

    /**
     * 处理有效时间逻辑.
     * @param data
     * @param refresh
     */
    private void handleValidTimeLogic(List<CouponResponse.CouponBean> data, boolean refresh){
        // Scans only the beans from the current response, while validCoupons keeps beans from
        // earlier pages until a reset.
        if (CollectionUtils.isNotEmpty(data)){
            // Zero means no scroll state has been recorded yet. Setting it to the page size makes
            // the tick loop cover that many children; for 8 coupons with first 0, it checks
            // children 0 to 8.
            if (lastVisiblePosition==0){//还没有滚动
                lastVisiblePosition = data.size();
            }
            for (int i = 0; i < data.size(); i++) {
                // Only item type 0 entries are considered for the countdown.
                if (data.get(i).getItemType()!=0) continue;
                CouponResponse.CouponBean couponBean = data.get(i);
                //需要每秒跳动的去显示有效时, 进行处理
                if (couponBean.getNowTime() != 0
                        && couponBean.getEndTime() != 0
                        && ((couponBean.getEndTime() - couponBean.getNowTime()) <= 86400000)
                        && couponBean.getStatus() != 6
                        ){
                    // The remaining time is computed only while it is still -1, so a bean already
                    // counting keeps its value. For example, end 3,600,000 ms after now gives one
                    // hour.
                    if (couponBean.getValidTime() == -1){
                        couponBean.setValidTime(couponBean.getEndTime() - couponBean.getNowTime());
                    }
                    //去重
                    if (!validCoupons.contains(couponBean)) {
                        validCoupons.add(couponBean);
                    }
                }
            }
        }
        // Any pending coupon starts or keeps the timer. With none left, a refresh drops a timer
        // that has never ticked.
        if (CollectionUtils.isNotEmpty(validCoupons)){
            initValidTimeCountDownTimer();
        }else {
            if (countDownTimer != null && !countDownRunning && refresh){
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    @CatchException
    private void initValidTimeCountDownTimer() {
        startCountDown();
    }
    private void startCountDown() {
        // Only one timer exists at a time. An existing timer is restarted only when it is not
        // running, meaning it never ticked or has finished.
        if (countDownTimer == null) {
            // The total of 24 × 3600 × 1000 = 86,400,000 ms matches the 24-hour threshold, so a
            // coupon picked up with a full day left can reach zero before onFinish.
            countDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL_TIME, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownRunning = true;
                    for (Iterator iterator = validCoupons.iterator(); iterator.hasNext(); )
                    {
                        CouponResponse.CouponBean validCoupon = (CouponResponse.CouponBean) iterator.next();
                        long validTime = validCoupon.getValidTime();
                        // Each tick takes off 1000 ms, for example 2500 → 1500 → 500. A value of
                        // 500 then falls in 1 to 999 and is removed. A value reaching exactly 0,
                        // as in 3000 → 2000 → 1000 → 0, stays in the list but is skipped.
                        if(validTime >= 1000){
                            validCoupon.setValidTime(validTime-1000);
                        }else if(validTime<=0){//过滤小于等于0的
                            continue;
                        }else  //剩余时间不足1秒
                        {
                            iterator.remove();
                        }
                    }

                    // These are RecyclerView child indexes, not adapter positions. last − first +
                    // 1 children are checked, and only CouponItemView rows are redrawn; missing
                    // children return null and are skipped.
                    for (int i = 0; i <= (lastVisiblePosition-firstVisiblePosition); i++) {
                        if (mRvCouponList !=null && mRvCouponList.getChildAt(i) != null && (mRvCouponList.getChildAt(i) instanceof CouponItemView)) {//可见的view进行刷新
                            CouponItemView view = (CouponItemView) mRvCouponList.getChildAt(i);
                            view.refreshValidTime();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the flag lets startCountDown restart this same timer later.
                    countDownRunning = false;
                }
            };
            countDownTimer.start();
        } else {
            if (!countDownRunning) {
                countDownTimer.start();
            }
        }
    }


    /**
     * 列表请求失败
     * @param code 失败的错误码.
     * @param msg 错误信息.
     */
    @Override
    public void showCouponResult(int code, String msg) {
        // Tabs 1 and 2 show a full-page error with the code appended, for example the retry text
        // followed by "(500)". Retry shows loading and reloads from page 0 with the countdown
        // cleared.
        if(loadViewHelper != null && (fragmentType==1 || fragmentType==2)) {
            String text = context.getResources().getString(R.string.load_error_retry)+"(" + code + ")";
            loadViewHelper.showErrorSimple(text, R.drawable.common_empty_icon, 10, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingFromContext(context, R.string.loading);
                    pageIndex = 0;
                    resetCountDown();
                    presenter.loadCoupons(fragmentType,couponKey, pageIndex);
                }
            });
        }else {
            // On tab 0, a failed first page rebuilds the sections. If no coupons are held, the
            // empty adapter shows the error text; otherwise the current coupons stay.
            if (pageIndex == 0){
                mRefreshLayout.finishRefresh();
                delegateAdapter.clear();
                if (couponList.isEmpty()) {
                    delegateAdapter.addAdapter(emptyAdapter);
                    String text = context.getString(R.string.load_error_retry)+"(" + code + ")";
                    emptyAdapter.setEmptyView(text, "", R.drawable.common_empty_icon, null);
                }else {
                    delegateAdapter.addAdapter(couponAdapter);
                }

                recommendPage = 0;
                recommendList.clear();
                delegateAdapter.addAdapter(recommendTitleAdapter);
                delegateAdapter.addAdapter(couponRecommendAdapter);
                delegateAdapter.notifyDataSetChanged();
            }
            // After a failure, the tab switches to recommendations, so later pull-ups no longer
            // retry coupons.
            noMoreData = true;
            presenter.loadRecommend(recommendPage);
        }
    }

    /**
     * 推荐商品列表返回
     * @param msg
     */
    @Override
    public void showRecommendList(List<ItemBo> msg) {
        boolean isLast=false;
        // An empty page, or one with fewer than 10 items, is treated as the last page.
        if(CollectionUtils.isEmpty(msg)){
            isLast=true;
        }else {
            if(msg.size()<10){//返回的可能大于10或者不足10
                isLast=true;
            }
            // Removes title entries, marked with itemType "-1", by iterating backwards so that
            // removals do not shift indexes not yet visited.
            for(int i=msg.size()-1;i>=0;i--){
                ItemBo itemBo=msg.get(i);
                if("-1".equals(itemBo.getItemType())){//去除标题项
                    msg.remove(i);
                }
            }
            recommendList.addAll(msg);
            recommendPage++;
            recommendTitleAdapter.notifyDataSetChanged();
            couponRecommendAdapter.notifyDataSetChanged();
        }

        // On the last page, a footer section in load state 1 is appended and load-more is disabled
        // through setEnableLoadMore below.
        if(isLast){//如果是最后一页，更新adapter
            VLayoutFooterAdapter vLayoutFooterAdapter = new VLayoutFooterAdapter(activity, recommendList);
            vLayoutFooterAdapter.setLoadState(1);
            delegateAdapter.addAdapter(vLayoutFooterAdapter);
            vLayoutFooterAdapter.notifyDataSetChanged();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.setEnableLoadMore(!isLast);
        // Reports exposure only for the first recommendation page, using the items left after
        // title removal. Item ids are joined with commas, and a second list holds only the items
        // that have a recommendation reason.
        if(recommendPage ==1 && CollectionUtils.isNotEmpty(msg)){   //只在第一页时候上报推荐理由
            List<Integer> recommendIds = new ArrayList<>();
            List<Integer> recommendReasonIds = new ArrayList<>();
            List<String> itemTrackDataList = new ArrayList<>();
            for(ItemBo itemBo :msg){
                recommendIds.add(itemBo.getItemId());
                if(StringUtils.isNotEmptyObject(itemBo.getRecommendReason())){
                    recommendReasonIds.add(itemBo.getItemId());
                }
                if(StringUtils.isNotEmptyObject(itemBo.getItemTrackData())){
                    itemTrackDataList.add(itemBo.getItemTrackData());
                }
            }
            YjReportEvent.exposure()
                    .withPageId("10265")
                    .withPointId("28489")
                    .withContentType("优惠券为你推荐")
                    .withPageTrackData(StringUtils.join(itemTrackDataList,","))
                    .withContentId(StringUtils.join(recommendIds,","))
                    .withContentIds(StringUtils.join(recommendReasonIds,","))
                    .send();
        }
    }

    /**
     * 推荐商品列表请求失败
     * @param msg 错误信息.
     */
    @Override
    public void showRecommendError(String msg) {
        // Only ends the load-more animation. recommendPage is unchanged, so the next pull-up
        // retries the same page.
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 兑换完成刷新列表.
     * @param bo 兑单key
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeComplete(ExchangeRefreshBo bo) {
        if (bo == null) return;
        if(!TextUtils.isEmpty(bo.getKey())) {
            // The key is a comma-separated list. For example, couponKey 12 with key "7,12" reloads
            // from page 0, and each matching part triggers its own reload.
            String[] strings = bo.getKey().split(",");
            if (strings.length >0) {
                for(String key:strings){
                    if(("" + couponKey).equals(key)){
                        pageIndex = 0;
                        resetCountDown();
                        presenter.loadCoupons(fragmentType,couponKey,pageIndex);
                    }
                }
            }
        }
    }

    /**
     * 转赠成功刷新
     * @param bo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragmentData(CouponRefreshBo bo) {
        // Marks every coupon whose id matches as status 6 with the shown slogan. The status keeps
        // it out of later countdown scans, but a bean already in validCoupons stays there until a
        // reset.
        if (bo == null || couponList==null|| bo.item == null) return;
        for (int i = 0; i < couponList.size(); i++) {
            if (couponList.get(i) instanceof CouponResponse.CouponBean) {
                CouponResponse.CouponBean mCouponBo = (CouponResponse.CouponBean) couponList.get(i);
                if (mCouponBo.getId() == bo.item.getId()) {
                    mCouponBo.setStatus(6);
                    mCouponBo.setGiveSlogan("继续转赠");
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and cancels the timer so that no event or tick touches views
        // after destruction.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(mRvCouponList!=null && scrollListener!=null){
            mRvCouponList.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * 清空有效时间队列
     */
    private void clearValidCoupons(){
        // Cancel does not trigger onFinish, and nulling the reference forces startCountDown to
        // build a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (validCoupons != null) {
            validCoupons.clear();
        }
    }
    /**
     * This can be called before the views exist; notifyCouponAdapter only redraws once
     * couponAdapter has been created.
     */
    public void setScanQrcode(String scanCode) {
        this.scanQrcode = scanCode;
        notifyCouponAdapter();
    }
    private void notifyCouponAdapter() {
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }
}
