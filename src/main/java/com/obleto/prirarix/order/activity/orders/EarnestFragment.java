/*
 * Hosts three EarnestManagementFragment pages (all orders, my orders and others' orders) in a
 * ViewPager linked to a tab view, all filtered by the same switchPosition mode. newInstance stores
 * the mode and starting tab in arguments. initView2 reads them, builds the pages, wires the page
 * listener and adapter, then loads and shows the starting page. Later pages load when selected
 * while the pager is settling, and each selection is reported to YJReportTrack with tab and mode
 * labels. updateTabTitles, given order counts, either creates the three tabs or rewrites only the
 * first tab's title.
 */
package com.obleto.prirarix.order.activity.orders;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 定金预售、到手价待支付管理碎片
 */
public class EarnestFragment extends BaseYJFragment {
    @BindView(10624)
    ViewPagerTabView mTabLayout;
    @BindView(7977)
    ViewPager mViewPager;
    /**
     * Set by onPageScrollStateChanged and read by onPageSelected; it is true only while the pager
     * reports SCROLL_STATE_SETTLING.
     */
    public boolean pageScrolling = false;
    /**
     * 0是定金预售，1是到手价支付
     */
    public int switchPosition;
    public int tabType;//初始显示的标签页
    /**
     * Page order here is the pager order: index 0 all, 1 mine, 2 others. This matches the tab
     * titles and the tracking labels.
     */
    public List<EarnestManagementFragment> fragments = new ArrayList<>();
    public int currentPage = 0;

    /**
     * Returns the prebuilt instances held in fragments, so the pager hosts exactly those objects
     * and its page count follows the list size.
     */
    public class EarnestAdapter extends FragmentPagerAdapter {

        public EarnestAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public static EarnestFragment newInstance(int swtichPostion,int tabType) {
        EarnestFragment fragment = new EarnestFragment();
        Bundle bundle = new Bundle();
        // The key is spelled swtichPostion and must match the read in initView2.
        bundle.putInt("swtichPostion", swtichPostion);
        bundle.putInt("tabType", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2(){
        if(getArguments() != null) {
            // Without arguments both fields stay 0, which means deposit presale mode and the first
            // tab.
            switchPosition = getArguments().getInt("swtichPostion");
            tabType = getArguments().getInt("tabType");
        }
        // createFragments must run before the adapter is set and before fragments.get below.
        // tabType indexes that three-entry list, so values outside 0..2 throw.
        createFragments();
        setPageChangeListener();
        mTabLayout.setTabBackground(getResources().getColor(R.color.bg_fafafa));
        // A limit of 3 covers both neighbors of every page in a three-page pager, so created pages
        // are kept rather than destroyed when swiped away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new EarnestAdapter(getChildFragmentManager()));
        //为tab和ViewPager在某种程度上创建链接
        mTabLayout.setNeedInitScrollWith(false);
        mTabLayout.setUpWith(mViewPager);
        currentPage = tabType;
        // The starting page is loaded directly here rather than through the selection listener.
        fragments.get(currentPage).loadIfNeeded();
        mViewPager.setCurrentItem(currentPage);
        String type1 = (switchPosition == 0) ? "定金预售" : "到手价待支付";
        YJReportTrack.trackOperation("全部", type1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_earn;
    }

    /**
     * Appends three pages without clearing the list. Each gets type 0, 1 or 2, the same
     * earnesType, order status 1 and edit mode off.
     */
    public final void createFragments() {
        EarnestManagementFragment allFragment = new EarnestManagementFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 0);//0全部  1 我的订单  2 他的订单
        bundle1.putInt("earnesType", switchPosition);//0定金预售  1到手价待支付
        allFragment.setArguments(bundle1);
        allFragment.setOrderStatus(1);
        allFragment.setEditMode(false);

        EarnestManagementFragment myFragment = new EarnestManagementFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        bundle2.putInt("earnesType", switchPosition);
        myFragment.setArguments(bundle2);
        myFragment.setOrderStatus(1);
        myFragment.setEditMode(false);

        EarnestManagementFragment othersFragment = new EarnestManagementFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        bundle3.putInt("earnesType", switchPosition);
        othersFragment.setArguments(bundle3);
        othersFragment.setOrderStatus(1);
        othersFragment.setEditMode(false);

        fragments.add(allFragment);
        fragments.add(myFragment);
        fragments.add(othersFragment);
    }


    public final void setPageChangeListener(){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                String type = (switchPosition==0)?"定金预售":"到手价待支付";
                if(position==0){
                    YJReportTrack.trackOperation("全部", type);
                }else if(position==1){
                    YJReportTrack.trackOperation("我的订单", type);
                }else {
                    YJReportTrack.trackOperation("他购订单", type);
                }
                if (currentPage == -1) {
                    currentPage=0;
                    fragments.get(currentPage).loadIfNeeded();
                    mViewPager.setCurrentItem(0);
                }
                // A selection that arrives while the pager is settling calls loadIfNeeded on the
                // selected page; other selections load nothing here.
                if (pageScrolling) {
                    fragments.get(position).loadIfNeeded();
                }
                if (pageScrolling){
                    fragments.get(position).loadIfNeeded();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(state==ViewPager.SCROLL_STATE_SETTLING){
                    pageScrolling = true;
                }else {
                    pageScrolling =false;
                }
            }
        });

    }
    /**
     * 根据订单数量设置第一个标签的标题，标签为空时创建全部标签
     */
    public void updateTabTitles(EarnestManageBo.DataBean bo) {
        String tab1="全部",tab2="全部";
        // Only the count matching switchPosition is used: totalCount for mode 0 and finalCount
        // otherwise; bo must be non-null. Example: 150 gives "全部(99+)" and 99 gives "全部(99)".
        int totalCount=bo.getTotalCount();
        int finalCount=bo.getFinalCount();
        if (totalCount>=100){
            tab1="全部(99+)";
        }else {
            tab1= "全部("+ bo.getTotalCount() +")";
        }
        if (finalCount>=100){
            tab2="全部(99+)";
        }else {
            tab2= "全部("+ bo.getFinalCount() +")";
        }

        // With no tabs yet, all three are created; otherwise only tab 0's text changes, leaving
        // the other two titles fixed.
        if (mTabLayout.getTabs() == null || mTabLayout.getTabs().size() == 0){
            ArrayList<String> tabs = new ArrayList<>();
            tabs.add(switchPosition == 0 ? tab1 : tab2);
            tabs.add("我的订单");
            tabs.add("他购订单");
            mTabLayout.setTabs(tabs);
        }else if (mTabLayout.getTabs() != null && mTabLayout.getTabs().size() > 0){
            mTabLayout.setTabText(0, (switchPosition == 0 ?tab1 : tab2));
        }
    }

}
