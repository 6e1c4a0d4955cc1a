/*
 * Shows a month's performance details for one category, chosen by the detail_type extra. initView
 * reads the intent extras and builds the presenter, and initTitleBar finds the views and sets the
 * title before asking for statistics. When they arrive, onStatisticsLoaded adds the summary
 * columns and the tab titles and builds a three-page ViewPager of detail fragments. The page
 * listener and TypeListener keep the pager, the highlighted column and the sliding underline in
 * step through the shared selectedIndex, where -1 means no page has been selected yet.
 */
package com.obleto.prirarix.community.activity.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.performance.adapter.PerformanceDetailPageAdapter;
import com.obleto.prirarix.community.activity.performance.contarct.PerformanceContract;
import com.obleto.prirarix.community.activity.performance.presenter.PerformancePresenter;
import com.obleto.prirarix.community.entitys.ParameterBo;
import com.obleto.prirarix.community.entitys.PerformanceStatisticalBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 绩效详情页
 */

public class ACT_PerformanceDetails extends YJSwipeBackActivity implements PerformanceContract.GetPerformanceStatistics {

    /**
     * The activity itself, stored so the anonymous title-bar listener can pass a Context to the
     * search screen.
     */
    public Context activityContext;

    /**
     * 类型
     */
    public int detailType;

    public ShopSummaryBo shopSummary;

    /**
     * 选中项索引
     */
    public int selectedIndex = -1;

    /**
     * Query month as epoch milliseconds, since it is wrapped in a Date for formatting; it is 0
     * when the extra is missing.
     */
    public long month;

    public String monthLabel;

    public LinearLayout typeLayout;

    public LinearLayout typeTabLayout;

    public ViewPager contentViewPager;

    /**
     * Width in pixels of one tab slot and of the underline; it stays 0 until the first global
     * layout computes it.
     */
    public int pageWidth = 0;

    public PerformanceUtils performanceUtils;

    /**
     * The pages in order: index 0 filters status -1, index 1 filters status 1 and index 2 filters
     * status 0.
     */
    public List<PerformanceDetailFragment> fragments;

    public PerformanceDetailPageAdapter pageAdapter;

    public RelativeLayout bottomSelectLineLayout;

    public TextView bottomSelectLineText;

    /**
     * Status filter from the intent, which picks the first page shown after the pager is built.
     */
    public int status;

    public int teacherOrgId;

    public int partnerOrgId;

    public int titleType;

    public PerformancePresenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_performancedetail;
    }

    @Override
    public void initView() {
        activityContext = this;
        detailType = getIntent().getIntExtra("detail_type", 0);
        month = getIntent().getLongExtra("detail_month", 0);
        // The default of -1 opens on page 0.
        status = getIntent().getIntExtra("detail_status", -1);
        teacherOrgId = getIntent().getIntExtra("detail_teacherOrgId", 0);
        partnerOrgId = getIntent().getIntExtra("detail_partnerOrgId", 0);
        titleType = getIntent().getIntExtra("titleType", 0);

        shopSummary = BoHelp.getInstance().getShopSummaryBo();
        // Month label in year-month form with Chinese suffixes, put into every title string below.
        monthLabel = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(month));

        performanceUtils = new PerformanceUtils(this);
        fragments = new ArrayList<>();
        ActivityManagers.getInstance().addActivity(this);
        // The presenter must exist before initTitleBar, because initTitleBar ends by calling
        // loadStatistics, which uses it.
        initPresenter();
        initTitleBar();
    }

    public final void initTitleBar() {
        NewTitleView titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        typeLayout = (LinearLayout) findViewById(R.id.performancedetail_type_layout);
        typeTabLayout = (LinearLayout) findViewById(R.id.performance_detail_type_layout);
        contentViewPager = (ViewPager) findViewById(R.id.performancedetail_content_layout);
        bottomSelectLineLayout = (RelativeLayout) findViewById(R.id.performance_bottom_select_line_lay);
        bottomSelectLineText = (TextView) findViewById(R.id.performance_bottom_select_line_text);

        titleView.setRightImageRes(R.drawable.icon_search_black);

        // Any other detailType keeps the empty title passed to the constructor.
        switch (detailType) {
            case 1://活跃度详情
                titleView.setTitle(String.format(getString(R.string.yj_community_performance_active_detail), monthLabel));
                break;
            case 2://培训详情
                titleView.setTitle(String.format(getString(R.string.yj_community_performance_training_detail), monthLabel));
                break;
            case 3://销售业绩详情
                titleView.setTitle(String.format(getString(R.string.yj_community_performance_sales_detail), monthLabel));
                break;
            case 4://退款详情
                titleView.setTitle(String.format(getString(R.string.yj_community_performance_refund_detail), monthLabel));
                break;
            case 5://测评详情
                titleView.setTitle(String.format(getString(R.string.yj_community_performance_test_detail), monthLabel));
                break;
        }

        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View action) {
                ParameterBo parameterBo = new ParameterBo();
                // partnerOrgId is checked first, so when both ids are non-zero only the manager
                // user id is set, and when both are zero neither id is set.
                if (partnerOrgId != 0) {
                    parameterBo.setManagerUserId(shopSummary.getUserId());
                } else if (teacherOrgId != 0) {
                    parameterBo.setParentUserId(shopSummary.getUserId());
                }
                parameterBo.setQueryTime(month);
                ACT_PerformanceSearch.launch(activityContext, parameterBo, detailType);
            }
        });

        loadStatistics();

    }

    @Override
    public void onStatisticsStarted() {

    }

    public final void initPresenter() {
        // The key 1003 must be the same here, in getPresenter and in putView, or the lookup and
        // the callbacks would not find this view.
        addPresenter(1003, new PerformancePresenter(activityContext, 1003));
        presenter = getPresenter(1003, PerformancePresenter.class);
        presenter.putView(1003, this);
    }

    public final void loadStatistics() {
        // The result comes back through onStatisticsLoaded, which builds the rest of the screen.
        presenter.requestPerformanceStatistics(shopSummary.getUserId(), teacherOrgId, partnerOrgId, month);
    }

    @Override
    public void onStatisticsLoaded(PerformanceStatisticalBo performanceStatistics) {
        // TypeListener is passed so that tapping a statistic column switches pages.
        performanceUtils.addStatisticViews(typeLayout, detailType, performanceStatistics, new TypeListener());
        performanceUtils.addTitleViews(typeTabLayout, detailType);
        setupPager();
    }

    public final void setupPager() {
        // The fifth argument is the status filter, -1, 1 and 0 in page order, which the status
        // switch below relies on.
        PerformanceDetailFragment performanceDetailFragment = PerformanceDetailFragment.newInstance(detailType, teacherOrgId, partnerOrgId, shopSummary.getUserId(), -1, month,titleType);
        PerformanceDetailFragment performanceDetailFragment2 = PerformanceDetailFragment.newInstance(detailType, teacherOrgId, partnerOrgId, shopSummary.getUserId(), 1, month,titleType);
        PerformanceDetailFragment performanceDetailFragment3 = PerformanceDetailFragment.newInstance(detailType, teacherOrgId, partnerOrgId, shopSummary.getUserId(), 0, month,titleType);
        fragments.add(performanceDetailFragment);
        fragments.add(performanceDetailFragment2);
        fragments.add(performanceDetailFragment3);
        pageAdapter = new PerformanceDetailPageAdapter(getSupportFragmentManager(), fragments);
        // The limit equals the page count of three, so no page is destroyed while switching.
        contentViewPager.setOffscreenPageLimit(fragments.size());
        contentViewPager.setAdapter(pageAdapter);
        contentViewPager.setOnPageChangeListener(new PerformanceDetailsPageChangeListener());

        //计算viewpager滑动距离
        typeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pageWidth == 0) {
                    if (pageAdapter.getCount() > 0) {
                        if (typeLayout != null) {
                            // Example: a 1080 px typeLayout over 3 pages gives 360 px slots, and
                            // on page 2 the underline scrolls to -720, because a negative scroll x
                            // moves the content right.
                            pageWidth = typeLayout.getWidth() / pageAdapter.getCount();
                            bottomSelectLineText.setWidth(pageWidth);
                            bottomSelectLineLayout.scrollTo(pageWidth * (-1) * contentViewPager.getCurrentItem(), 0);
                        }
                    }
                }
            }
        });

        // Status 1 maps to page 1, 0 to page 2 and -1 to page 0; any other value leaves the pager
        // on page 0.
        switch (status) {
            case 1:
                contentViewPager.setCurrentItem(1);
                break;
            case 0:
                contentViewPager.setCurrentItem(2);
                break;
            case -1:
                contentViewPager.setCurrentItem(0);
                break;
        }
    }

    public class PerformanceDetailsPageChangeListener implements ViewPager.OnPageChangeListener {

        private PerformanceDetailsPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: with position 1, offset 0.5 and pageWidth 360, move is -360 - 180 = -540,
            // which puts the underline halfway between slots 1 and 2.
            int move = (position * (-1)) * pageWidth - (int) (pageWidth * positionOffset);
            bottomSelectLineLayout.scrollTo(move, 0);
            performanceUtils.highlightColumn(typeLayout, position);
            // On the first scroll callback, while nothing is selected yet, this marks page 0
            // selected, loads its data and moves the pager to page 0.
            if (selectedIndex == -1) {
                selectedIndex = 0;
                fragments.get(selectedIndex).loadDataIfEmpty();
                contentViewPager.setCurrentItem(0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Data is only requested when the selection changes, and selectedIndex is updated
            // afterwards so the comparison uses the previous page.
            if (selectedIndex != position) {
                fragments.get(position).loadDataIfEmpty();
            }
            selectedIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    }

    public class TypeListener implements PerformanceUtils.TypeOnClickListener {

        private TypeListener() {
        }

        @Override
        public void onTypeClick(int type) {
            // The tapped column type is used directly as a page index, so the column order must
            // match the fragment order.
            if (selectedIndex != type) {
                selectedIndex = type;
                // Setting selectedIndex first makes the onPageSelected that setCurrentItem
                // triggers see no change, so only the call below loads data.
                performanceUtils.highlightColumn(typeLayout, type);
                if (contentViewPager != null) {
                    contentViewPager.setCurrentItem(type);
                }

                if (fragments != null) {
                    fragments.get(type).loadDataIfEmpty();
                }
            }
        }
    }
}
