/*
 * Keeps two copies of a three-tab bar in step: home (0), upgrade (1) and endorsement (2). Each
 * copy has one text per tab and an indicator line. A tap on a text in either layout goes through
 * onClick to selectTab. selectTab bolds the chosen tab in both layouts, moves both lines to the
 * same left margin, tells the listener the view and the index, and sends a report event for tabs 1
 * and 2. onGotoHome selects home through the same path. Both layouts must contain every text id,
 * because setClickListeners uses them without null checks.
 */
package com.obleto.prirarix.item.view.selfstore.auxiliarys;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.listener.shop.OnGotoHomeListener;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

/**
 * 店铺首页和首页tab切换工具类
 */

public class TabLayoutAuxiliary implements View.OnClickListener, OnGotoHomeListener {

    public OnTabItemClickListener tabItemClickListener;

    public interface OnTabItemClickListener{

        void onTabSelected(View pageView,int index);

    }

    //0是首页，1是升级，2是代言
    public int selectedIndex = 0;

    public View pageView;

    public View tabView;

    public TextView homePageText;

    public TextView homeTabText;

    public TextView upgradePageText;

    public TextView upgradeTabText;

    public TextView endorsementPageText;

    public TextView endorsementTabText;

    public View pageLine;

    public View tabLine;

    /**
     * The constructor sets sizes and listeners but no bold or line margin. The starting look of
     * the home tab therefore comes from the layouts themselves.
     */
    public TabLayoutAuxiliary(View pageLayout, View tabLayout){
        this.pageView = pageLayout;
        this.tabView = tabLayout;
        this.homePageText = pageView.findViewById(R.id.tv_page_home);
        this.homeTabText = tabView.findViewById(R.id.tv_tab_home);
        this.upgradePageText = pageView.findViewById(R.id.tv_page_upgrade);
        this.upgradeTabText = tabView.findViewById(R.id.tv_tab_upgrade);
        this.endorsementPageText = pageView.findViewById(R.id.tv_page_endorsement);
        this.endorsementTabText = tabView.findViewById(R.id.tv_tab_endorsement);
        this.pageLine = pageView.findViewById(R.id.v_page_line);
        this.tabLine = tabView.findViewById(R.id.v_tab_line);

        layoutViews();
        setClickListeners();
    }

    //指示线的左边距
    public final int getLineWidth(){
        // Each tab is 70 wide and the line is 20 wide, so a centered line sits at (70 − 20) / 2 =
        // 25 in tab 0, at 25 + 70 = 95 in tab 1, and at 95 + 70 = 165 in tab 2. Any other index
        // falls back to 25.
        if(selectedIndex == 1){
            return 95;
        } else if(selectedIndex == 2){
            return 165;
        } else {
            return 25;
        }
    }


    /**
     * This changes only visibility. If tab 2 is selected when it is hidden, selectedIndex stays at
     * 2.
     */
    public void setEndorsementVisible(boolean isVisible){
        UIUtils.setVisibleOrGone(endorsementPageText, isVisible);
        UIUtils.setVisibleOrGone(endorsementTabText, isVisible);
    }


    public final void setClickListeners(){
        homePageText.setOnClickListener(this);
        homeTabText.setOnClickListener(this);
        upgradePageText.setOnClickListener(this);
        upgradeTabText.setOnClickListener(this);
        endorsementPageText.setOnClickListener(this);
        endorsementTabText.setOnClickListener(this);
    }

    public final void layoutViews(){
        // These sizes are the ones the offsets in getLineWidth are based on. If a tab width or the
        // line width changes, those offsets must change as well.
        UIUtils.setSize(homePageText, 70, 40);
        UIUtils.setSize(homeTabText, 70, 40);
        UIUtils.setSize(upgradePageText, 70, 40);
        UIUtils.setSize(upgradeTabText, 70, 40);
        UIUtils.setSize(endorsementPageText, 70, 40);
        UIUtils.setSize(endorsementTabText, 70, 40);
        UIUtils.setSize(pageLine, 20, 2);
        UIUtils.setSize(tabLine, 20, 2);
    }


    public final void setTextBold(TextView textView, boolean isBold){
        if(textView != null) {
            textView.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void selectTab(View view, int index) {
        // Selecting the current tab again does nothing, so neither the listener nor the report
        // fires twice.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;

        setTextBold(homePageText, index == 0);
        setTextBold(homeTabText, selectedIndex == 0);
        setTextBold(upgradePageText, selectedIndex == 1);
        setTextBold(upgradeTabText, selectedIndex == 1);
        setTextBold(endorsementPageText, selectedIndex == 2);
        setTextBold(endorsementTabText, selectedIndex == 2);
        UIUtils.setMargins2(pageLine, getLineWidth(), 0, 0, 0);
        UIUtils.setMargins2(tabLine, getLineWidth(), 0, 0, 0);
        // The view passed on is the text that was tapped, from either layout, or pageView when the
        // selection comes from onGotoHome.
        if (tabItemClickListener != null) {
            tabItemClickListener.onTabSelected(view,selectedIndex);
        }
        //升级
        if (selectedIndex == 1){
            YjReportEvent.others().withPageId("80238").withPointId("23343").send();
        } else if (selectedIndex == 2){
            YjReportEvent.others().withPageId("80238").withPointId("23344").send();
        }
    }



    @Override
    public void onClick(View v) {
        // The page id and the tab id of the same tab both map to one index, so the two bars cannot
        // diverge.
        if(v.getId() == R.id.tv_page_home || v.getId() == R.id.tv_tab_home){
            selectTab(v,0);
        } else if(v.getId() == R.id.tv_page_upgrade || v.getId() == R.id.tv_tab_upgrade){
            selectTab(v,1);
        } else if(v.getId() == R.id.tv_page_endorsement || v.getId() == R.id.tv_tab_endorsement){
            selectTab(v,2);
        }
    }

    @Override
    public void onGotoHome() {
        // This goes through selectTab, so it is ignored when home is already selected.
        selectTab(pageView,0);
    }

    /**
     * This replaces any earlier listener. Only one receives tab changes.
     */
    public void setListener(OnTabItemClickListener listener){
        this.tabItemClickListener = listener;
    }
}
