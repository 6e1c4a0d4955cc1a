/*
 * Builds a three-tab live square screen: a tab strip over a pager that cannot be swiped, holding a
 * follow, a featured and a preview child fragment, each created with the entry type taken from the
 * arguments. initView2 reads that entry type, builds and styles the tabs, starts on the middle tab
 * and registers a presenter. lazyLoad then asks the presenter for pop-ups, refreshes the unread
 * badge, sets up the rank icon and fetches the promotion entrance over the network.
 * onLivePopUpsLoaded limits the banner pop-up to a per-day count kept in preferences. currentTab
 * is shared by tab clicks, page changes, the badge refresh and the report events, and it must stay
 * in the same order as the tabs.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.found.R;
import com.obleto.found.utils.FoundUtil;
import com.obleto.found.view.FocusAnchorUnreadCountView;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.adapter.CommonTabAdapter;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.bo.LivePopUpsResponse;
import com.obleto.foundlib.bo.LivePromotionEntranceResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.popwin.LiveSquarePw;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also serves as the pop-up view for the presenter that it registers on itself in initPresenter.
 */
public class LiveSquareFragment extends BaseYJFragment implements ShoppingAroundContract.QueryLivePopUpsView {

    @BindView(10200)
    ImageView mIvEndorsementRank;
    @BindView(10296)
    ImageView mIvLiveActivity;
    @BindView(11879)
    View mTabLayoutTopDivideLineView;
    @BindView(11877)
    View mTabLayoutBottomDivideLineView;
    @BindView(10656)
    PagerSlidingTabStrip mTabLayout;
    @BindView(10657)
    NoScrollViewPager mViewPager;

    @BindView(10648)
    FocusAnchorUnreadCountView mFocusAnchorUnreadCountView;

    /**
     * tabs and fragments are filled in the same order, so a list index equals a pager position.
     */
    public List<BaseTabFragmentAdapter.Tab<String>> tabs;
    public List<Fragment> fragments;
    /**
     * Pager position of the visible tab: 0 is follow, 1 is featured and 2 is preview, matching the
     * order in setupTabs.
     */
    public int currentTab;
    public ShoppingAroundPresenter presenter;

    /**
     * Created on the first pop-up, then reused and dismissed again by later pop-ups and by
     * onDestroy.
     */
    public LiveSquarePw popWindow;
    /**直播入口类型*/
    public int formType;

    /**
     * Read by the entrance click listener when the click happens, so the most recent response
     * decides where a click goes.
     */
    public LivePromotionEntranceResponse.DetailBean promotionDetail;

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_live_square_fragment;
    }

    @Override
    public void initView2() {
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so formType is 0 unless newInstance
            // supplied one.
            formType = bundle.getInt("formType");
        }
        // Must run after the two lists exist and formType is read, because the children receive
        // formType and the styling branches on it.
        setupTabs();
        if (formType == 1) {
            mTabLayoutTopDivideLineView.setVisibility(View.GONE);
            mTabLayoutBottomDivideLineView.setVisibility(View.GONE);
        } else {
            mTabLayoutTopDivideLineView.setVisibility(View.VISIBLE);
            mTabLayoutBottomDivideLineView.setVisibility(View.VISIBLE);
        }
        // Set by hand because setupTabs selects page 1 before it attaches the page listener, so
        // onPageSelected never fires for that first selection.
        currentTab = 1;
        // The presenter is created last. lazyLoad checks it for null, so if lazyLoad comes before
        // this step the pop-up and badge requests are skipped.
        initPresenter();
    }

    /**
     * Uses the same index order as setupTabs. Any value other than 0, 1 or 2 gives an empty title.
     */
    public final String getTabTitle() {
        String title = "";
        if (this.currentTab == 0) {
            title = "关注";
        } else if (this.currentTab == 1){
            title = "精选";
        } else if (this.currentTab == 2) {
            title = "预告";
        }
        return title;
    }

    @Override
    public void lazyLoad() {
        // Even without a presenter, the rank icon and the promotion request below still run.
        if (presenter!=null) {
            presenter.loadLivePopUps();
            refreshUnreadCount();
        }
        setupEndorsementRank();
        requestPromotionEntrance();
    }

    public final void requestPromotionEntrance() {
        // getStringAsync feeds the emitter on an io thread, and the result is observed on the main
        // thread because showPromotionEntrance changes views.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(Constants.getPromotionEntranceUrl(0), emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject data) {
                try {
                    // Only an errorCode of 0 is parsed. A missing field or any other code is
                    // dropped with no view change.
                    if (data.has("errorCode") && data.getInt("errorCode") == 0) {
                        Gson gson = new Gson();
                        // The JSONObject is serialised back to text so that Gson can map it onto
                        // the response class.
                        LivePromotionEntranceResponse response = gson.fromJson(data.toString(), LivePromotionEntranceResponse.class);
                        if (response != null && response.getData() != null) {
                            showPromotionEntrance(response.getData().getDetail());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are passed to doNextError with code -1.
                    doNextError(-1, "获取数据异常");
                }
            }

            @Override
            public void doNextError(int code, String msg) {
            }
        });
    }

    public final void setupEndorsementRank() {
        // Any state other than 1 uses INVISIBLE, so the icon keeps its space in the layout. The
        // click listener is attached either way.
        if (AppUrlConfig.liveRoomState == 1) {
            mIvEndorsementRank.setVisibility(View.VISIBLE);
        } else {
            mIvEndorsementRank.setVisibility(View.INVISIBLE);
        }
        CommonTools.setClickListener(mIvEndorsementRank, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openWebUrl(AppUrlConfig.ENDORSEMENT_RANK_URL);
                YJReportTrack.trackOthersMap("80341", "23467", "代言TOP榜点击", new HashMap<>());
            }
        });
    }

    public final void showPromotionEntrance(LivePromotionEntranceResponse.DetailBean detailBean) {
        // With a null detail, the icon, its listener and the stored promotionDetail keep their
        // earlier values.
        if (detailBean == null) return;
        this.promotionDetail = detailBean;
        // Null or empty logo hides the icon; otherwise it is loaded as an animated image with a
        // drawable fallback.
        if (StringUtils.isNullOrEmpty(detailBean.getLogo())) {
            mIvLiveActivity.setVisibility(View.INVISIBLE);
        } else {
            mIvLiveActivity.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImgAsGif(detailBean.getLogo(), mIvLiveActivity, R.drawable.icon_coupon_get_new);
        }
        CommonTools.setClickListener(mIvLiveActivity, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Uses the field rather than detailBean, so a later response changes the target.
                // An empty entrance URL makes the click do nothing.
                if (!StringUtils.isNullOrEmpty(promotionDetail.getEntranceUrl())) {
                    ACTLaunch.getInstance().openWebUrl(promotionDetail.getEntranceUrl());
                    Map<String, String> map = new HashMap<>();
                    map.put("source_content_id", "2");//进入方式
                    YJReportTrack.trackOthersMap("80341", "25325", "516浮标", map);
                }
            }
        });
    }

    public final void initPresenter() {
        // The same key 1001 is used for creation, registration and the view link, so all three
        // must change together.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    public void setupTabs() {
        // Clearing first stops a repeated call from appending duplicate tabs.
        fragments.clear();
        tabs.clear();
        // The order of these adds fixes positions 0, 1 and 2, which getTabTitle and onPageSelected
        // depend on.
        final SelectedLiveFragment selectedLiveFragment = SelectedLiveFragment.newInstance(formType);
        fragments.add(selectedLiveFragment);
        tabs.add(new BaseTabFragmentAdapter.Tab<>("关注", selectedLiveFragment));
        LiveFragment liveFragment = LiveFragment.newInstance(formType);
        fragments.add(liveFragment);
        tabs.add(new BaseTabFragmentAdapter.Tab<>("精选", liveFragment));

        LiveHeraldFragment liveHeraldFragment = LiveHeraldFragment.newInstance(formType);
        fragments.add(liveHeraldFragment);
        tabs.add(new BaseTabFragmentAdapter.Tab<>("预告", liveHeraldFragment));

        CommonTabAdapter commonTabAdapter = new CommonTabAdapter(context, getChildFragmentManager(), tabs);
        // Entry type 1 gets a transparent strip with white text and indicator. Any other type gets
        // a white strip with red selected text and a transparent indicator.
        if (formType == 1) {
            commonTabAdapter.setTabSpace(24);
            // Both branches use 165 dp, converted to pixels for the current display.
            commonTabAdapter.setTabWidth(CommonTools.dpToPxWithContext(context, 165));
            commonTabAdapter.setUnderLineWidth(14);
            commonTabAdapter.setTabTextSize(16f);
            CommonTabAdapter.setMargins(mTabLayout, 0, 9, 0, 8);
            mTabLayout.setBackgroundColor(Cxt.getColor(R.color.transparent));
            mTabLayout.setDefaultTextColor(Cxt.getColor(R.color.half_white));
            mTabLayout.setSelectTextColor(Cxt.getColor(R.color.white));
            mTabLayout.setIndicatorColor(Cxt.getColor(R.color.white));
        } else {
            commonTabAdapter.setTabSpace(28);
            commonTabAdapter.setTabWidth(CommonTools.dpToPxWithContext(context, 165));
            commonTabAdapter.setUnderLineWidth(16);
            commonTabAdapter.setTabTextSize(15f);

            mTabLayout.setBackgroundColor(Cxt.getColor(R.color.bg_ffffff));
            mTabLayout.setDefaultTextColor(Cxt.getColor(R.color.text_c0c0c0));
            mTabLayout.setSelectTextColor(Cxt.getColor(R.color.color_fa3c3c));
            mTabLayout.setIndicatorColor(Cxt.getColor(R.color.transparent));
        }

        // With the limit equal to the fragment count (3), all children stay alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(commonTabAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Swiping is turned off, so pages change only through tab clicks or setCurrentItem.
        mViewPager.setNoScroll(true);
        // The featured tab is selected without animation; the page listener is not attached yet,
        // so it gets no call.
        mViewPager.setCurrentItem(1, false);
        commonTabAdapter.setOnTabClickListener(new CommonTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int position) {
                // currentTab is updated before getTabTitle, so the report carries the clicked
                // tab's title, not the previous one.
                mViewPager.setCurrentItem(position, false);
                currentTab = position;
                Map<String, String> map = new HashMap<>();
                map.put("tab_name", getTabTitle());
                map.put("source_content_id", formType + "");//直播广场入口类型
                YJReportTrack.trackOthersMap("80341", "23002", "直播广场-Tab", map);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // On the follow tab, a refresh happens when the badge is showing or the child is
                // not loading. For example, with the badge hidden and a load in progress nothing
                // happens, which avoids a second load. The badge is hidden because the user is now
                // on that tab.
                if (currentTab == 0 && selectedLiveFragment != null && (mFocusAnchorUnreadCountView.getVisibility() == View.VISIBLE || !selectedLiveFragment.isLoading())) {
                    //角标显示或不在加载中才刷新。
                    mFocusAnchorUnreadCountView.setVisibility(View.GONE);
                    selectedLiveFragment.refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * formType travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static LiveSquareFragment newInstance(int formType) {
        LiveSquareFragment fragment = new LiveSquareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("formType", formType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLivePopUpsFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onLivePopUpsLoaded(LivePopUpsResponse response) {
        // A null response, null data or an empty pop-up list shows nothing and leaves the stored
        // count unchanged.
        if(response!=null && response.getData()!=null && !CollectionUtils.isEmpty(response.getData().getPopUps())) {
            //! 首先，判断是否是同一天，若不是，重置showCount
            long lastShowTime = YJPersonalizedPreference.getInstance().getLiveSquarePopWindowLastShowTime();
            int showCount = YJPersonalizedPreference.getInstance().getLiveSquarePopWindowShowCount();
            // A stored time of 0 means nothing was saved yet. A time from another day resets the
            // count: for example, a time from yesterday with count 3 becomes count 0 and time now.
            // The time is written only on this reset, so it marks the first check of the day.
            if (lastShowTime == 0 || !DateUtils.isSameDayOfMillis(lastShowTime, System.currentTimeMillis())) {
                showCount = 0;
                lastShowTime = System.currentTimeMillis();
                YJPersonalizedPreference.getInstance().setLiveSquarePopWindowShowCount(0);
                YJPersonalizedPreference.getInstance().setLiveSquarePopWindowLastShowTime(lastShowTime);
            }

            //! 然后，判断是否可以显示弹窗：PopTimes
            if (showCount < response.getData().getPopTimes()) {
                //! 满足显示条件，这里显示弹窗
                YJPersonalizedPreference.getInstance().setLiveSquarePopWindowShowCount(showCount + 1);
                // The count is saved before showing and only the first pop-up is used. With
                // popTimes 2, the first two qualifying loads of a day show it and the third does
                // not.
                showPopWindow(response.getData().getPopUps().get(0));
            }
        }
    }

    /**刷新直播角标（小红点）*/
    public void refreshUnreadCount() {
        // Skipped on the follow tab, where onPageSelected hides the badge. The null check covers
        // views that are not bound.
        if (mFocusAnchorUnreadCountView != null && currentTab != 0) {//当前在关注tab下，则不去获取并显示角标
            mFocusAnchorUnreadCountView.loadUnreadCount();//获取未读直播数量
        }
    }

    /***
     * 页面显示的时候就上报
     */
    public final void reportPageShow() {
        // tab_name comes from currentTab, so the report names whichever tab is selected at that
        // moment.
        Map<String, Object> map = new HashMap<>();
        map.put("channel_name", "示例app");
        map.put("ABtestId", FoundUtil.getFoundInitTabCode());
        map.put("source_content_id", formType + "");
        map.put("tab_name", getTabTitle());
        ReportNewUtils.trackWithParams("page-80341", "23001", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A window that is still showing is dismissed so that it does not stay on screen after the
        // fragment is gone.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Runs on every resume, so each return to the screen reports one page-show event.
        reportPageShow();
    }

    /**展示banner弹窗*/
    public final void showPopWindow(BannerBo bannerBo) {
        // With a null banner, nothing is shown and any current window stays.
        if (bannerBo == null)return;
        // A showing window is dismissed first so the same instance can be shown again with new
        // content.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        if(popWindow == null) {
            popWindow = new LiveSquarePw(activity);
        }
        popWindow.showBanner(bannerBo);
        // Shown centred over the pager, which serves as the anchor view.
        popWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
    }
}
