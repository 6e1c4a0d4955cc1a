/*
 * Shows a tabbed YunBi list screen, with one ViewPager page per tab that the presenter returns.
 * initView reads the launch extras, registers with EventBus, binds the presenter and then asks for
 * tab data. The presenter answers through showYunBiTabs or showYunBiTabsError. The tabsStale flag
 * decides whether a response rebuilds the fragments or only refreshes the count labels, and both
 * EventBus handlers set it before reloading. onDestroy goes through RenderAspect, whose closure
 * reaches onDestroyAdvice for the superclass teardown and the EventBus unregistration.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.fragment.YunBiEnableFragment;
import com.obleto.prirarix.market.activity.yunbi.fragment.YunBiFragment;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.activity.yunbi.view.YunBiListMorePopWindow;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.YunBiEventBusBo;
import com.obleto.prirarix.market.entitys.YunBiTabsResponse;
import com.obleto.prirarix.market.utils.ExchangeCenterUtil;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.RefreshTabBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter registers the activity under this path, so other modules can open it by route.
 */
@Route(path = "/market/yunbi")
public class ACT_YunBi extends YJSwipeBackActivity implements YunBiContract.IYunBiListTabView {

    /**
     * Filled once by ajc$preClinit from the static initializer and reused by every onDestroy call
     * to build its join point.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R2.id.mIvYunbiListMoreDot)
    ImageView mIvYunbiListMoreDot;

    @BindView(R2.id.mTvHelp)
    TextView mTvHelp;

    @BindView(R2.id.mScrollingTabs)
    SlidingTabLayout mScrollingTabs;

    @BindView(R2.id.topnavLine)
    View mTopnavLine;

    @BindView(R2.id.mViewPager)
    ViewPager mViewPager;

    /**
     * 我的云币页顶部导航
     */
    @BindView(R2.id.new_topnav_layout)
    RelativeLayout mNewTopnavLayout;
    /**
     * 返回按钮
     */
    @BindView(R2.id.iv_nav_back)
    ImageView mIvNavBack;
    /**
     * 页面标题
     */
    @BindView(R2.id.tv_nav_title)
    TextView mTvNavTitle;

    /**
     * Wraps the ViewPager so it can switch to an error view and back; it is created in initView
     * and is null before that.
     */
    public LoadViewHelper loadViewHelper;

    /**
     * Holds labels of the form name(count); showYunBiTabs clears and refills it on each non-empty
     * response, so it must already exist by then.
     */
    public List<String> tabLabels;

    public YunBiPresenter presenter;

    /**
     * Stays false until the first rebuild hands the pager and fragments to the tab layout; later
     * rebuilds only notify the existing adapter.
     */
    public boolean tabsAttached;

    /**
     * Seeded from the selectTypeKey extra, replaced by a tab matching initialTabStatus, and
     * updated on page selection, so a rebuild reopens the current tab.
     */
    public int selectedTab = 0;

    /**
     * Holds the status from the yunbiTabStatus extra, where 0 means none; it is reset to 0 after
     * its first rebuild.
     */
    public int initialTabStatus;

    public YunBiListMorePopWindow morePopWindow;

    /**
     * Read from the yunbi_list_tab array and indexed by pager position for the page-selection
     * report.
     */
    public String[] tabTitles;

    // Whether the tab fragments must be rebuilt on the next tab response
    public boolean tabsStale = true;

    static {
        // Builds onDestroyStaticPart before any instance exists, because onDestroy needs it.
        ajc$preClinit();
    }

    /**
     * Passes the share-membership preference to the tab request, creates tabLabels and requests
     * the exchange URL.
     */
    public final void requestYunBiData(){
        presenter.loadListTabs(YJPersonalizedPreference.getInstance().getIsShareMemberShip());
        tabLabels = new ArrayList<>();
        ExchangeCenterUtil.requestExchangeUrl(this);
    }

    @Override
    public void showYunBiTabs(YunBiTabsResponse response) {
        // A null or empty response leaves views, labels and tabsStale untouched, so a pending
        // rebuild still happens on a later response.
        if (response == null || response.getData() == null
                || CollectionUtils.isEmpty(response.getData().getTabs())) {
            return;
        }
        mScrollingTabs.setVisibility(View.VISIBLE);
        mTopnavLine.setVisibility(View.VISIBLE);
        tabLabels.clear();
        if (tabsStale) {
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (YunBiTabsResponse.DataBean.TabsBean bean : response.getData().getTabs()) {
                // For example, a tab named A with count 120 gets the label A(99+), and with count
                // 5 it gets A(5).
                tabLabels.add(bean.getTabName()
                        + "("
                        + formatCount(bean.getCount())
                        + ")");
                // Status 1 gets a YunBiEnableFragment; any other status is passed to a new
                // YunBiFragment.
                if (bean.getStatus() == 1) {
                    fragments.add(YunBiEnableFragment.newInstance());
                } else {
                    fragments.add(YunBiFragment.newInstance(bean.getStatus()));
                }
            }
            // Keeps every page alive off screen; for example, 3 tabs give a limit of 3.
            mViewPager.setOffscreenPageLimit(fragments.size());
            if (!tabsAttached) {
                mScrollingTabs.setViewPager(mViewPager, tabLabels, this, fragments);
            } else {
                mViewPager.getAdapter().notifyDataSetChanged();
            }
            tabsAttached = true;

            mScrollingTabs.setEnableFlexibleTab(true);

            // A nonzero status picks the first tab with that status. With statuses [1,2,3] and a
            // requested status of 3, index 2 is chosen; with no match, selectedTab keeps its
            // value.
            if (initialTabStatus != 0) {
                List<YunBiTabsResponse.DataBean.TabsBean> tabs = response.getData().getTabs();
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.get(i).getStatus() == initialTabStatus) {
                        selectedTab = i;
                        break;
                    }
                }
                initialTabStatus = 0;
            }
            mScrollingTabs.setCurrentTab(selectedTab);
        } else {
            // The fragments stay in place and only the labels are rebuilt, so the counts update
            // without recreating pages.
            for (YunBiTabsResponse.DataBean.TabsBean bean : response.getData().getTabs()) {
                tabLabels.add(bean.getTabName()
                        + "("
                        + formatCount(bean.getCount())
                        + ")");
            }
        }
        // Cleared after every non-empty response, so only the EventBus handlers force the next
        // rebuild.
        tabsStale = false;
        loadViewHelper.restore();
        // Runs after both branches, so the titles always match the latest counts.
        mScrollingTabs.updateTabTitles(tabLabels);
    }

    @Override
    public void showYunBiTabsError(int resultCode) {
        mScrollingTabs.setVisibility(View.GONE);
        // The message gets the result code appended; code 500, for example, adds (500). Retry
        // reloads without setting tabsStale, so it only rebuilds if no rebuild has succeeded yet.
        loadViewHelper.showNetworkError(Cxt.getStr(R.string.network_error_load_again) + "(" + resultCode + ")", R.drawable.common_empty_icon, 10, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.loadListTabs(YJPersonalizedPreference.getInstance().getIsShareMemberShip());
            }
        });
    }

    public final void setUpListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                // The report numbers positions from 1, so position 0 is sent as "1"; empty titles
                // are not reported.
                String title = tabTitles[position];
                if (!TextUtils.isEmpty(title)) {
                    YJReportTrack.trackPayOtherWithOp(position + 1 + "", title);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CommonTools.setClickListener(mIvYunbiListMoreDot, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The popup is created on the first tap and reused afterwards.
                if (morePopWindow == null) {
                    morePopWindow = new YunBiListMorePopWindow(ACT_YunBi.this.activity);
                }
                if (!morePopWindow.isShowing()) {
                    // The x offset is the screen width minus 118 dp. On a 360 px screen at density
                    // 2, that is 360 − 236 = 124 px. The click is reported only when the popup
                    // actually opens.
                    morePopWindow.showAsDropDown(mNewTopnavLayout, PhoneUtils.getScreenWidth(ACT_YunBi.this.activity) - PhoneUtils.dpToPx(context, 118f), 0);
                    YunBiReportUtil.reportWithdrawClick();
                }
            }
        });

        CommonTools.setClickListener(mTvHelp, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the coin help page with a timestamp added to its URL.
                ACTLaunch.getInstance().openSubWebViewUrl(Constants.appendTimestamp(Constants.coinHelpUrl()));
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_yunbi;
    }

    public final void initPresenter() {
        // The presenter is registered, fetched and bound to this view under key 1000; all three
        // calls must use the same key.
        addPresenter(1000, new YunBiPresenter(context, 1000));
        presenter = getPresenter(1000, YunBiPresenter.class);
        presenter.putView(1000, this);
        presenter.refreshYunBi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeComplete(RefreshTabBo bo) {
        // Marks the tabs stale before reloading, so the response rebuilds the fragments instead of
        // only relabeling them.
        if (bo != null && bo.isRefresh()) {
            tabsStale = true;
            presenter.loadListTabs(YJPersonalizedPreference.getInstance().getIsShareMemberShip());
        }
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 1f);
        // Both extras default to 0 when absent.
        selectedTab = getIntent().getIntExtra("selectTypeKey", 0);
        initialTabStatus = getIntent().getIntExtra("yunbiTabStatus", 0);
        // Paired with the unregister in onDestroyAdvice.
        EventBus.getDefault().register(this);
        //顶部导航
        mNewTopnavLayout.setVisibility(View.VISIBLE);
        mTvNavTitle.setText(getResources().getString(R.string.yj_market_yunbi_list));

        mIvNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must come before requestYunBiData, which calls the presenter.
        initPresenter();
        tabTitles = getResources().getStringArray(R.array.yunbi_list_tab);
        loadViewHelper = new LoadViewHelper(mViewPager);
        // Sellers see the more-menu dot; everyone else sees the help link.
        if (Authentication.getInstance().isSeller()) {
            mTvHelp.setVisibility(View.GONE);
            mIvYunbiListMoreDot.setVisibility(View.VISIBLE);
        } else {
            mIvYunbiListMoreDot.setVisibility(View.GONE);
            mTvHelp.setVisibility(View.VISIBLE);
        }
        requestYunBiData();
        setUpListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshYunBiData(YunBiEventBusBo bo) {
        // Reacts only when the event's refresh flag is set, and rebuilds the tabs the same way
        // exchangeComplete does.
        if (bo != null && bo.iSrefreshYunBiListData) {
            tabsStale = true;
            presenter.loadListTabs(YJPersonalizedPreference.getInstance().getIsShareMemberShip());
        }
    }

    @Override
    public String getPageId() {
        return "page-10017";
    }

    public final String formatCount(int count) {
        // Caps the shown count at 99: 100 gives "99+", and 99 gives "99".
        if (count > 99) {
            return "99+";
        } else {
            return String.valueOf(count);
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_YunBi.java", ACT_YunBi.class);
        // Records onDestroy's execution signature for the join point; the arguments are passed as
        // given.
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.market.activity.yunbi.ACT_YunBi", "", "", "", "void"), 238);
    }

    @Override
    public void onDestroy() {
        // The aspect's advice decides when the closure runs, and the closure carries out the
        // actual teardown.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_YunBi$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void onDestroyAdvice(ACT_YunBi ACT_YunBi, JoinPoint joinPoint) {
        // Runs the superclass teardown first, then stops this activity from receiving events.
        ACT_YunBi.super$onDestroy();
        EventBus.getDefault().unregister(ACT_YunBi);
    }

    /**
     * Gives the static advice a way to reach super.onDestroy, since static code cannot call super
     * directly.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
