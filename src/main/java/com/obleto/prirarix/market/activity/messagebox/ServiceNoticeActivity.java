/*
 * Shows a service notice screen with three tabs over a pager of SeviceNoticeFrament pages. Tab
 * names come from a string array resource. Unread counts come from the "numList" extra that launch
 * puts into the Intent, and the first entry of that list chooses the opening page. Opening a tab
 * clears its badge and reports a tracking point. Activity results are passed on to every page
 * fragment.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.adapter.RoundTabsAdapter;
import com.obleto.prirarix.market.activity.messagebox.bo.ServiceNoticeTabBo;
import com.obleto.prirarix.market.activity.messagebox.view.RoundScrollingTabsView;
import com.obleto.prirarix.personalized.adapter.CommonFragmentPagerAdapter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/market/messagebox/service_notice")
public class ServiceNoticeActivity extends YJSwipeBackActivity {

    /**
     * Filled in by ServiceNoticeActivity_ViewBinding before initView runs.
     */
    @BindView(R.id.scrolling_tabs)
    RoundScrollingTabsView mScrollingTabs;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Page order matches tab order, index for index. The list stays null until setupTabs runs.
     */
    public List<Fragment> fragments;

    @Override
    public void initView() {
        initTitleBar();
        setupTabs();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_sevice_notice;
    }

    @Override
    public String getPageId() {
        return "page-80258";
    }

    /**
     * Pressing back in the title bar just finishes the activity.
     */
    public final void initTitleBar() {
        new NewTitleView(this, R.string.yj_market_service_notice, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    public final void setupTabs(){
        fragments = new ArrayList<>();
        // Page i pairs with tab i, so the order of these three calls must match the resource array
        // and the type checks below.
        fragments.add(SeviceNoticeFrament.newInstance(this, 128));
        fragments.add(SeviceNoticeFrament.newInstance(this,130));
        fragments.add(SeviceNoticeFrament.newInstance(this,127));
        // Any exception from here on is only printed, which can leave the tabs or pager partly set
        // up.
        try {
            final List<ServiceNoticeTabBo> tabs = new ArrayList<>();
            // Unchecked cast. An extra of another Serializable type throws ClassCastException,
            // which the catch swallows.
            List<MessageBoxMainBo> numList = ( List<MessageBoxMainBo> ) getIntent().getSerializableExtra("numList");
            // One tab is made per array entry. The code below needs at least three entries, or
            // tabs.get(2) throws.
            String[] msgNotifyNameArray = getResources().getStringArray(R.array.message_notice);
            for(String name : msgNotifyNameArray){
                ServiceNoticeTabBo homeTab = new ServiceNoticeTabBo();
                homeTab.setTabName(name);
                tabs.add(homeTab);
            }
            if (CollectionUtils.isEmpty(numList)) {
                //已经设置了默认值，这里不处理
            }else{
                // The type picks the tab: "item" is 0, "trian" is 1 and "randomfree" is 2. Unknown
                // types and null entries are skipped, and a later entry of the same type
                // overwrites an earlier count. The count is stored through setTabId.
                for(int i=0;i<numList.size();i++){
                    MessageBoxMainBo msgNotifyBo = numList.get(i);
                    if(null == msgNotifyBo){
                        continue;
                    }
                    if("item".equals(msgNotifyBo.type)){
                        tabs.get(0).setTabId(msgNotifyBo.num);
                    }else if("trian".equals(msgNotifyBo.type)){
                        tabs.get(1).setTabId(msgNotifyBo.num);
                    }else if("randomfree".equals(msgNotifyBo.type)){
                        tabs.get(2).setTabId(msgNotifyBo.num);
                    }
                }
            }
            RoundTabsAdapter<ServiceNoticeTabBo> adapter = new RoundTabsAdapter<ServiceNoticeTabBo>(this, tabs) {
                @Override
                public void bindTab(TextView tabHolder, TextView countHolder, ServiceNoticeTabBo tab) {
                    tabHolder.setText(tab.getTabName());
                    // Example: 150 shows "99+", 99 shows "99" and 0 shows "0". A count is always
                    // displayed.
                    if (tab.getTabId() > 99) {
                        countHolder.setText("99+");
                    } else {
                        countHolder.setText(tab.getTabId() + "");
                    }
                }
            };
            mViewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
            // The limit equals the page count, so all three fragments stay alive while the user
            // switches tabs.
            mViewPager.setOffscreenPageLimit(fragments.size());
            mScrollingTabs.setTabData(tabs);
            mScrollingTabs.setAdapter(adapter);
            mScrollingTabs.setViewPager(mViewPager);
            mScrollingTabs.setIndicatorColor(Color.WHITE);
            mScrollingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Opening a page sets its count to 0 locally and redraws the tabs. The cleared
                    // count is not written back to the extras.
                    tabs.get(position).setTabId(0);
                    mScrollingTabs.setTabData(tabs);
                    mScrollingTabs.updateTabStyles(position);
                    if (position == 0) {
                        YJReportTrack.trackOthersPoint("80258", "22542","我的资产分类点击");
                    }else if(position == 1) {
                        YJReportTrack.trackOthersPoint("80258", "22543","我的邀请分类点击");
                    }else if(position == 2){
                        YJReportTrack.trackOthersPoint("80258", "22544","中奖消息分类点击");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Only the first list entry is checked. Example: [trian 5, item 2] opens page 1. An
            // empty list, a null first entry or an unknown type opens page 0.
            if (CollectionUtils.isEmpty(numList) || numList.get(0) == null) {
                mViewPager.setCurrentItem(0);
            }else {
                MessageBoxMainBo msgNotifyBo = numList.get(0);
                if("item".equals(msgNotifyBo.type)){
                    mViewPager.setCurrentItem(0);
                }else if("trian".equals(msgNotifyBo.type)){
                    mViewPager.setCurrentItem(1);
                }else if("randomfree".equals(msgNotifyBo.type)) {
                    mViewPager.setCurrentItem(2);
                }else {
                    mViewPager.setCurrentItem(0);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * numList is cast to Serializable, so a list implementation that is not serializable throws
     * ClassCastException here.
     */
    public static void launch(Activity activity,List<MessageBoxMainBo> numList){
        Intent intent = new Intent(activity,ServiceNoticeActivity.class);
        intent.putExtra("numList",(Serializable)numList);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each page gets every result, whatever its request code, so each fragment must ignore
        // codes that are not its own.
        for(int i = 0; i < fragments.size(); i++) {
            if(fragments.get(i) instanceof SeviceNoticeFrament) {
                ((SeviceNoticeFrament) fragments.get(i)).onActivityResult(requestCode,resultCode,data);
            }
        }
    }
}
