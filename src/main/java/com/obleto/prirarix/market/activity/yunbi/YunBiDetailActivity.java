/*
 * Shows a title bar over a sliding tab strip. The tabs, with one YunBiDetailFragment per tab, come
 * from a list the presenter loads. initView sets up the bar, registers the presenter, creates the
 * load helper, requests tabs and hooks tab-selection reporting. The presenter answers through
 * showDetailTabs or showDetailTabsError. The fragments are built on the first non-empty reply, and
 * tabsBeans keeps the matching tab data so a tab position maps back to its record type and name.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.prirarix.yunjicore.view.listener.OnTabSelectListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.fragment.YunBiDetailFragment;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.entitys.YunBiDetailTabsResponse;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class YunBiDetailActivity extends YJSwipeBackActivity implements YunBiContract.IYunBiDetailTabView {

    @BindView(R2.id.yunbi_scrolling_tabs)
    SlidingTabLayout mScrollingTabs;
    @BindView(R2.id.vp_yunbi)
    ViewPager mViewPager;
    @BindView(R2.id.new_topnav_title)
    TextView mTvNavTitle;
    @BindView(R2.id.new_topnav_back)
    ImageView mIvNavBack;
    @BindView(R2.id.new_topnav_layout)
    RelativeLayout mNewTopnavLayout;
    @BindView(R2.id.public_topnav_line)
    View mTopnavLine;

    public String[] tabTitles;
    public YunBiPresenter presenter;
    public LoadViewHelper loadViewHelper;
    public ArrayList<Fragment> fragments;
    /**
     * Index of the tab to select once tabs arrive, read from the recordType extra; it is ignored
     * unless it is below the tab count.
     */
    public int initialTab;
    public int recordType = 1;

    /**
     * The given type is stored as the recordType extra, which initView reads as the initial tab
     * index.
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, YunBiDetailActivity.class);
        intent.putExtra("recordType",type);
        context.startActivity(intent);
    }

    public List<YunBiDetailTabsResponse.DataBean.TabsBean> tabsBeans;
    public static List getTabBeans(YunBiDetailActivity activity) {
        return activity.tabsBeans;
    }

    public static  int getRecordType(YunBiDetailActivity activity){
        return activity.recordType;
    }

    /**
     * Resetting fragments to an empty list lets the next showDetailTabs build the tabs. The
     * presenter must already be set by initPresenter.
     */
    public final void requestTabs() {
        fragments = new ArrayList<>();
        presenter.loadDetailTabs(recordType);
    }

    @Override
    public void showDetailTabs(YunBiDetailTabsResponse response) {
        // A null response, missing data or an empty tab list leaves the screen unchanged, and no
        // error view is shown in that case.
        if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getTabs())) {

            mScrollingTabs.setVisibility(View.VISIBLE);
            mTopnavLine.setVisibility(View.VISIBLE);

            // Only a reply that arrives while fragments is empty builds tabs. Later ones just
            // restore the content view and refresh the strip.
            if (CollectionUtils.isEmpty(fragments)) {
                List<String> titles = new ArrayList<>();
                tabsBeans = response.getData().getTabs();
                for (YunBiDetailTabsResponse.DataBean.TabsBean tabsBean : response.getData().getTabs()) {
                    fragments.add(YunBiDetailFragment.newInstance(recordType,tabsBean.recordType));
                    titles.add(tabsBean.tabName);
                }
                // A limit equal to the page count keeps every fragment alive while swiping; three
                // tabs give a limit of 3.
                mViewPager.setOffscreenPageLimit(fragments.size());
                mScrollingTabs.setEnableFlexibleTab(true);
                mScrollingTabs.setViewPager(mViewPager, titles, this, fragments);
                // With tabs A, B and C, an initialTab of 2 selects C, while 3 or more leaves the
                // strip's default tab.
                if (fragments.size() > this.initialTab) {
                    mScrollingTabs.setCurrentTab(initialTab);
                }
            }

            loadViewHelper.restore();
            mScrollingTabs.notifyDataSetChanged();
        }
    }


    @Override
    public void initView() {
        mNewTopnavLayout.setVisibility(View.VISIBLE);
        mTvNavTitle.setText(Cxt.getStr(R.string.yj_market_yunbi_detail));
        mIvNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order matters: the presenter must exist before requestTabs, and loadViewHelper must
        // exist before a reply reaches showDetailTabs or showDetailTabsError.
        initPresenter();
        tabTitles = getResources().getStringArray(R.array.yunbi_list_tab);
        loadViewHelper = new LoadViewHelper(mViewPager);
        initialTab = getIntent().getIntExtra("recordType", 0);
        requestTabs();
        bindTabSelectListener();
    }

    public final void initPresenter() {
        // The same key registers the presenter, retrieves it and attaches this view, so all three
        // uses must agree.
        addPresenter(1000, new YunBiPresenter(context, 1000));
        this.presenter = getPresenter(1000, YunBiPresenter.class);
        this.presenter.putView(1000, this);
    }

    public final void bindTabSelectListener() {
        YunBiReportUtil.reportTaskEntryClick();
        mScrollingTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Reported as is when no tab data is held yet.
                int recordType = -1;
                String tabName = "";

                if (CollectionUtils.isNotEmpty(getTabBeans(YunBiDetailActivity.this))){
                    // position indexes tabsBeans directly, which works because the fragments and
                    // titles were added in tabsBeans order.
                    recordType = ((YunBiDetailTabsResponse.DataBean.TabsBean)getTabBeans(YunBiDetailActivity.this).get(position)).recordType;
                    tabName = ((YunBiDetailTabsResponse.DataBean.TabsBean)getTabBeans(YunBiDetailActivity.this).get(position)).tabName;
                }
                YunBiReportUtil.reportTabClick(recordType,tabName);
            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
    }

    @Override
    public String getPageId() {
        return "page-10017";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_yunbi_detail;
    }


    @Override
    public void showDetailTabsError() {
        mScrollingTabs.setVisibility(View.GONE);
        // Retry calls the presenter directly rather than requestTabs, so the fragment list is
        // kept. If tabs never loaded, that list is still empty, and a successful retry builds
        // them.
        loadViewHelper.showErrorRetry(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.loadDetailTabs(recordType);
            }
        });
    }
}
