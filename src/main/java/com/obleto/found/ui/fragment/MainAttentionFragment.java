/*
 * Shows a paged feed of recommended posts in a pull-to-refresh list, loading pages through the
 * presenter and reacting to its feed and dislike callbacks. Page state lives in firstPage,
 * pageIndex and recCount. Pull-to-refresh, the error retry and resume reset to the first page,
 * load-more advances pageIndex, and a failed later page steps it back. items is the list the
 * adapter was built on, so each change to it is followed by a matching adapter notification.
 * Dislike events from EventBus record the clicked row and consumer, which onAddDislikeSucceeded
 * later uses to remove a row, while resume and pause toggle scrolling, event registration, reports
 * and the adapter's visible-item playback.
 */
package com.obleto.found.ui.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.obleto.found.R;
import com.obleto.found.adapter.MainFoundAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.found.utils.FoundUtil;
import com.obleto.found.view.MainFoundContentView;
import com.obleto.found.view.WrapContentLinearLayoutManager;
import com.obleto.found.view.YJMarketRemindView;
import com.obleto.foundlib.bo.FocusRecInfoBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives both presenter callbacks for this screen: the feed page results and the add-dislike
 * results.
 */
public class MainAttentionFragment extends BaseYJFragment implements ShoppingAroundContract.QueryFocusRecInfoView, ShoppingAroundContract.QueryAddDislikeView {
    @BindView(11352)
    RecyclerView mRecyclerview;
    @BindView(11804)
    SmartRefreshLayout mRefreshLayout;
    @BindView(13042)
    YJMarketRemindView mYjmrv;
    @BindView(9734)
    FrameLayout mFlContainer;

    public ShoppingAroundPresenter mPresenter;
    public FoundPresenter foundPresenter;
    public LoadViewHelper loadViewHelper;
    public MarketSharePw sharePopup;

    public MainFoundAdapter adapter;

    /**
     * Backing list handed to MainFoundAdapter in initRecyclerView; it is null until initView2
     * runs, and rows are added, replaced and removed in place.
     */
    public List<UserTextBo> items;

    /**
     * Zero-based page number sent with each feed request; 0 picks the empty view instead of the
     * load-more end when a result has no rows.
     */
    public int pageIndex;

    /**
     * True between onFragmentResume and onFragmentPause; the delayed resume report checks it, so a
     * pause within 100 ms suppresses that report.
     */
    public boolean resumed;
    /**
     * Running counter given to rows of type 0 or 5 as they arrive; it restarts at 0 when a page-0
     * result arrives.
     */
    public int reportPosition;
    public int updateCount;
    /**
     * Pending dislike state filled by EventRefresh, with -1 meaning none: dislikeType picks the
     * toast text, and consumerId with clickPosition pick the row to remove.
     */
    public int dislikeType = -1;
    public int consumerId = -1;
    public int clickPosition = -1;

    /**
     * Row positions gathered while the friend card is bound or scrolled; only the smallest and
     * largest matter for the pause report.
     */
    public List<Integer> exposedPositions = new ArrayList<>();

    public interface RefreshCallback {
        public void onResult(boolean result);
    }

    public RefreshCallback refreshCallback;

    private TencentLocationListener locationListener;

    public static MainAttentionFragment newInstance() {
        MainAttentionFragment livePageFragment = new MainAttentionFragment();
        return livePageFragment;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Posted before resumed is set, so the runnable sees true 100 ms later unless
        // onFragmentPause ran in between.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(MainAttentionFragment.this.resumed){
                    reportEvent("22272");
                }
            }
        },100);
        resumed = true;
        adapter.attachVisibleItems();
        adapter.startAllBreath();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo) {
        if (eventBusBo != null && eventBusBo.isRefreshDeleteInterest()) {
            clickPosition = eventBusBo.getClickPosition();
            consumerId = eventBusBo.getConsumerId();
            if (1 == eventBusBo.getDislikeType()) {
                dislikeType = 1;
                mPresenter.queryAddDislike(eventBusBo.getDeleteRecId(), 1);
            } else if (2 == eventBusBo.getDislikeType()) {
                dislikeType = 2;
                mPresenter.queryAddDislike(eventBusBo.getDeleteRecId(), 2);
            }
            if (eventBusBo.isRefreshDeleteReprint()) {
                if (!CollectionUtils.isEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getTextSourceType() == 2 && items.get(i).getTextReprintDTO() != null
                                && items.get(i).getTextReprintDTO().getReprintId() == eventBusBo.getDeleteReprintId()
                                ) {
                            // Removing at i and then decrementing keeps the loop on the same
                            // index, so the element that slid into that slot is still checked and
                            // every matching reprint is removed.
                            items.remove(i--);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * True while the next response should replace the list rather than append to it; it also makes
     * loadFocusDataIfNeeded request location and force page 0.
     */
    public boolean firstPage = true;
    /**
     * Count from the last response, sent back with every later request.
     */
    public int recCount = 0;
    //是否允许recycler滚动
    public boolean scrollEnabled;

    /**
     * Static description of the initView execution, built once in the static block; initView2
     * turns it into a join point handed to AutoPlayAspectj.
     */
    public static JoinPoint.StaticPart ajc$initViewSjp;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("MainAttentionFragment.java", MainAttentionFragment.class);
        ajc$initViewSjp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.MainAttentionFragment", "", "", "", "void"), 135);
    }

    @Override
    public void onFocusRecInfoLoaded(FocusRecInfoBo focusRecInfoBo) {
        // A page-0 result restarts report numbering and clears MainFoundContentView's shared last
        // play and click positions so they don't point at rows of the old list.
        if(pageIndex ==0){
            reportPosition = 0;
            MainFoundContentView.lastPlayPosition=-1;
            MainFoundContentView.lastClickPosition=-1;
        }
        hideLoading();

        if(focusRecInfoBo!=null){
            recCount = focusRecInfoBo.getRecCount();
            updateCount =focusRecInfoBo.getUpdateCount();
            // The reminder only shows for a first-page result; above 99 a fixed string replaces
            // the number, so 150 shows the capped text while 12 is formatted into the count
            // string.
            if(updateCount>0&&firstPage){
                if(updateCount>99){
                    mYjmrv.showRemind(Cxt.getStr(R.string.yj_market_remind_cound_99));
                }else
                mYjmrv.showRemind(String.format(Cxt.getStr(R.string.yj_market_remind_cound), updateCount));
            }
        }
        if (focusRecInfoBo != null && focusRecInfoBo.getRecList() != null && focusRecInfoBo.getRecList().size() > 0) {
            if (firstPage) {
                firstPage = false;
                // Replaces the whole list. resetItemTypes changes the same objects that tmpList
                // holds below, so normalized types decide numbering: types 1, 0, 2, 5 become 0, 0,
                // 2, 5 and get positions 0, 1, none, 2.
                items.clear();
                items.addAll(focusRecInfoBo.getRecList());
                resetItemTypes();

                List<UserTextBo> tmpList = focusRecInfoBo.getRecList();
                for (int i = 0; i < tmpList.size(); i++) {
                    if (tmpList.get(i).getItemType() == 0 || tmpList.get(i).getItemType() == 5) {
                        tmpList.get(i).setReportPosition(reportPosition);
                        reportPosition += 1;
                    }
                }
                adapter.notifyDataSetChanged();
                // Tells the host only that a first page with rows has loaded; empty or failed
                // loads never call it.
                if (refreshCallback != null)
                    refreshCallback.onResult(true);
            } else {

                // Later pages drop rows whose recId is already shown, so overlapping pages don't
                // duplicate rows.
                List<UserTextBo> tmpList = filterNewItems(focusRecInfoBo.getRecList());
                for (int i = 0; i < tmpList.size(); i++) {
                    if (tmpList.get(i).getItemType() == 0 || tmpList.get(i).getItemType() == 5) {
                        tmpList.get(i).setReportPosition(reportPosition);
                        reportPosition += 1;
                    }
                }
                items.addAll(tmpList);
                int curPosition = items.size();

                // The inserted range starts after the header rows and the old rows: with one
                // header, 10 old rows and 4 new, size becomes 14 and the range starts at 1 + 14 -
                // 4 = 11 for 4 rows.
                adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + curPosition - tmpList.size(), tmpList.size());
            }
            // Called in both branches so the footer returns to its idle state and can fire the
            // next load.
            adapter.loadMoreComplete();
        } else {
            // A null or empty response on page 0 shows the empty view; on a later page it marks
            // the end of the feed.
            if (pageIndex == 0) {
                loadViewHelper.showEmpty(false, 0);
            } else {
                //没有更多数据的情况
                adapter.loadMoreEnd();
            }
        }
    }

    /** 过滤项已经存在于recyc items中的项
     */
    public final List<UserTextBo> filterNewItems(List<UserTextBo> list) {
        List<UserTextBo> userTextBos = new ArrayList<>();
        if(list == null || list.size() == 0) {
            return userTextBos;
        }
        // Each incoming row is compared with every current row by recId; rows repeated within the
        // incoming list itself are all kept.
        for(UserTextBo item : list) {
            boolean exist = false;
            for(UserTextBo repeatItem : items) {
                if(item.getRecId() == repeatItem.getRecId()) {
                    exist = true;
                }
            }
            if(exist == false) {
                userTextBos.add(item);
            }
        }
        return userTextBos;
    }

    public final void initLoadMore() {
        // Runs each time the friend card is bound and gathers its visible positions for the
        // exposure report sent on pause.
        adapter.setAction(new Action() {
            @Override
            public void run() throws Exception {
                // Positions 0 and 2 are added on every run, so the reported range always covers at
                // least positions 0 through 2.
                exposedPositions.add(0);
                exposedPositions.add(2);
                adapter.getFriendView().setScrollConsumer(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> integers) throws Exception {
                        if(integers!=null)
                        exposedPositions.addAll(integers);
                    }
                });
            }
        });
    }

    public final void initPresenters(){
        // Each presenter is stored in the base fragment under a key, and this fragment registers
        // as its view under the same key so results come back to the callbacks here.
        mPresenter = new ShoppingAroundPresenter(context,1001);
        putPresenter(1001,mPresenter);
        mPresenter.putView(1001,this);
        foundPresenter = new FoundPresenter(context,507);
        putPresenter(507,foundPresenter);
        foundPresenter = getPresenter13(507,FoundPresenter.class);
        foundPresenter.putView(507,this);
    }

    public final void initRecyclerView() {
        // Created here so the adapter and every later callback share this one list instance.
        items = new ArrayList<>();
        // Vertical scrolling is allowed only while scrollEnabled is true, which resume sets and
        // pause clears.
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
              return MainAttentionFragment.this.scrollEnabled;
            }
        });
        adapter = new MainFoundAdapter(items);
        adapter.bindToRecyclerView(mRecyclerview);

        // 这里设置视频控件的宽度
        adapter.setFromPage(112);

        // Turning off change animations stops the default cross-fade when a row is rebound after a
        // change notification.
        if (mRecyclerview.getItemAnimator()!=null){
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setLoadMoreView(new WhiteLoadView());
        adapter.setPreLoadNumber(0);       // 设置预加载布局
        mRecyclerview.setAdapter(adapter);
        // Load-more marks the next response as an append and asks for the following page; a
        // failure steps pageIndex back.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                firstPage =false;
                pageIndex ++;
                loadFocusDataIfNeeded();
            }
        },mRecyclerview);
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                        // Zero is RecyclerView's idle state; when scrolling settles while the list
                        // is disabled, video playback is paused 50 ms later.
                        if (newState == 0) {
                            if (!scrollEnabled) {
                                // 停止播放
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

    public final void initRefreshLayout() {
        //开启下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        //禁用加载更多功能
        mRefreshLayout.setEnableLoadMore(false);
        //设置最大拖动距离
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setEnableOverScrollBounce(false);
        SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(getActivity());

        mRefreshLayout.setRefreshHeader(refreshHeader);
        //下拉刷新机制
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 0 as a replacing load; finishRefresh(1500) closes the
                // header after 1.5 seconds whether or not the response has arrived.
                firstPage = true;
                pageIndex = 0;
                loadFocusDataIfNeeded();
                refreshLayout.finishRefresh(1500);
                reportEvent("22271");

            }
        });
    }



    @Override
    public void initView2() {
        // Built before the setup steps so the finally block can pass it to AutoPlayAspectj even if
        // a step throws.
        JoinPoint point = Factory.makeJP(ajc$initViewSjp,this,this);
        try {
            // Order matters: initRecyclerView creates items and adapter, which initLoadMore and
            // later callbacks use, and loadViewHelper wraps the refresh layout prepared before it.
            setupVideoOptions();

            initRefreshLayout();

            initRecyclerView();

            initPresenters();
            //初始化loading view帮助类
            if (loadViewHelper==null){
                loadViewHelper = new LoadViewHelper(mRefreshLayout);
            }

            initLoadMore();

            addScrollListener();
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(point);
        }

    }

    public final void showLoading() {
       if (loadViewHelper!=null){
           loadViewHelper.showLoadingByResId(R.string.new_loading);
       }
    }

    /** RTSP 使用 TCP 传输
     *
     */
    public final void setupVideoOptions(){
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * Any item type other than 2, 3, 4 or 5 is set to 0 across the current list; it runs only for
     * a first-page result.
     */
    public final void resetItemTypes()
    {
        if(items!=null&&items.size()>0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemType() != 2 && items.get(i).getItemType() != 3 && items.get(i).getItemType() != 4 && items.get(i).getItemType() != 5) {
                    items.get(i).setItemType(0);
                }
            }
        }
    }

    @Override
    public void lazyLoad(){
        // Shows the loading view for the first load; hideLoading clears it in either feed
        // callback.
        showLoading();
        loadFocusDataIfNeeded();
    }

    /**
     * 加载关注页数据
     */
    public final void loadFocusDataIfNeeded(){

        // Location is reported only if coarse location is already granted; no permission is asked
        // for here.
        if (firstPage){
            int hasPermission = ContextCompat.checkSelfPermission(context,"android.permission.ACCESS_COARSE_LOCATION");
            if (hasPermission == PackageManager.PERMISSION_GRANTED){
                requestLocation(context);
            }
            pageIndex = 0;
            // recCount from the previous response is passed back with each request.
            mPresenter.loadFocusRecInfo(activity.getApplicationContext(),pageIndex,recCount,false);
        }else {
            mPresenter.loadFocusRecInfo(activity.getApplicationContext(),pageIndex,recCount,false);
        }
    }

    @Override
    public void onFocusRecInfoFailed(int i, String s) {
        hideLoading();
        // The load-more footer is put in its failed state on any failure, page 0 included.
        adapter.loadMoreFail();
        if (s != null) {
            CommonTools.showGlobalToastMessage(s);
        }
        if (pageIndex > 0) {
            // A later page only fails the footer; its retry asks for the same page again.
            pageIndex--;
            return;
        }
        // The retry button restarts with a replacing page-0 load.
        loadViewHelper.showErrorView(false, 0, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                pageIndex = 0;
                firstPage = true;
                loadFocusDataIfNeeded();
            }
        });

    }
    //获取当前 GPS 信息上报
    public final void requestLocation(Context context){
        // One-shot request: the listener is kept in a field so onDestroy can remove it if no
        // callback has come, and it removes itself after its first callback whether or not a fix
        // was found.
        TencentLocationRequest request = TencentLocationRequest.create();
        TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
        locationManager.requestLocationUpdates(request, locationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                // Error code 0 with a location reports "longitude,latitude" as content_id, for
                // example "116.4,39.9".
                if (i == 0 && tencentLocation != null){
                    Map<String, String> map = new HashMap<>();
                    //获取定位的经度和纬度
                    double longitude = tencentLocation.getLongitude();
                    double latitude  = tencentLocation.getLatitude();
                    // 开始上报GPS信息
                    map.put("content_id",longitude + "," + latitude);
                    YJReportTrack.trackOthersMap("80240",
                            "23239",
                            "GPS信息",
                            map);
                }
                // this is the anonymous listener, so the same object registered above is removed.
                locationManager.removeUpdates(this);
            }
            @Override
            public void onStatusUpdate(String s, int i, String s1) {
                YjLog.appInfoLog("MainAttentionFragment","onStatusUpdate");
            }
        });
    }

    @Override
    public void onAddDislikeSucceeded(BaseYJBo baseYJBo) {
        // Only an error code of 0 continues; any other response leaves the pending dislike state
        // as it was and removes nothing.
        if (baseYJBo != null && baseYJBo.getErrorCode() == 0) {
            if (1 == dislikeType) {
                CommonTools.showGlobalToastMessage(getResources().getString(R.string.yj_market_reduce_user_item_context));
            } else if (2 == dislikeType) {
                CommonTools.showGlobalToastMessage(getResources().getString(R.string.yj_market_reduce_user_context));
            }
            dislikeType = -1;
        } else {
            return;
        }
        // clickPosition must be a valid index; the -1 left after a finished dislike also stops
        // here.
        if(items==null||items.size()<=0||clickPosition>=items.size()||clickPosition<0){
            return;
        }
        // The row at clickPosition is tried first, then the one before it, then the one after;
        // only the first whose consumerId matches is removed, so for clickPosition 4 with a match
        // only at 5, index 5 goes.
        if (consumerId == items.get(clickPosition).getConsumerId()) {
            items.remove(clickPosition);
            adapter.notifyItemRemoved(clickPosition);
        }else {
            if (clickPosition > 0 && consumerId==items.get(clickPosition - 1).getConsumerId()) {
                items.remove(clickPosition-1);
                adapter.notifyItemRemoved(clickPosition-1);

            }else {
                if (clickPosition+1<items.size()&&consumerId==items.get(clickPosition+1).getConsumerId()) {
                    items.remove(clickPosition +1);
                    adapter.notifyItemRemoved(clickPosition+1);
                }
            }
        }

        // Reset after a successful response whether or not a row matched.
        consumerId = -1;
        clickPosition = -1;
    }

    @Override
    public void onAddDislikeFailed(int i, String s) {
        if (s != null) {
            CommonTools.showGlobalToastMessage(s);
        }
    }

    public final void addScrollListener() {
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
    }

    public final void hideLoading() {
        if (loadViewHelper!=null){
            loadViewHelper.restore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_attention_main_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(sharePopup!=null){
            sharePopup.dismiss();
            sharePopup = null;
        }
        // Removes a location request that never got a callback.
        if (locationListener != null) {
            TencentLocationManager.getInstance(context).removeUpdates(locationListener);
            locationListener = null;
        }
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public final void reportEvent(String eventCode) {
        // Every report carries the channel name and the current tab code from FoundUtil.
        Map<String, Object> reportMap = new HashMap<>();
        reportMap.put("channel_name", "发现app");
        reportMap.put("ABtestId", FoundUtil.getFoundInitTabCode());
        ReportNewUtils.trackWithParams("80240",
                eventCode,
                reportMap);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Scrolling stays off until onFragmentResume(boolean) turns it back on.
        resumed = false;
        this.scrollEnabled = false;
        mRecyclerview.setNestedScrollingEnabled(false);
        // The report lists every position from the smallest to the largest recorded, so {0, 2, 5}
        // becomes "0,1,2,3,4,5"; the substring drops the trailing comma.
        if(exposedPositions.size()>0) {
            int maxExposedPos = Collections.max(exposedPositions);
            int minExposedPos = Collections.min(exposedPositions);
            StringBuilder exposedPosString = new StringBuilder();
            for(int i=minExposedPos; i<maxExposedPos+1; i++) {
                exposedPosString.append(i).append(",");
            }
            String exposedText = exposedPosString.substring(0, exposedPosString.length() - 1);
            YJReportTrack.trackButtonClick("btn_曝光", "推荐关注栏曝光", exposedText, "" + BoHelp.getInstance().getConsumerId());
            int size = exposedPositions.size();
            if(size > 1) {
                int lastPosInDomerPart = exposedPositions.get(size-2);
                exposedPositions.add(lastPosInDomerPart);
                exposedPositions.add(lastPosInDomerPart+1);
                exposedPositions.add(lastPosInDomerPart+2);
            }
            // Cleared after reporting so the next visible period starts a fresh range.
            exposedPositions.clear();
        }
        // Unregistering stops dislike events while hidden; onFragmentResume(boolean) registers
        // again.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        adapter.detachVisibleItems();
        adapter.stopAllBreath();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onFragmentResume(boolean userOperation) {
        super.onFragmentResume(userOperation);
        // Guarded because EventBus rejects registering a subscriber that is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Setting firstPage here makes the next load a replacing page-0 load.
        MainAttentionFragment.this.firstPage = true;
        MainAttentionFragment.this.scrollEnabled = true;
    }
}
