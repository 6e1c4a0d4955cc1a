/*
 * Connects a ClassifyTabView to a ViewPager2 and passes page events on to an optional
 * OnSelectedListener while it tracks the selected index. The constructor gives the pager to the
 * tab view, sets the tab view's size, and then installs a page listener and a tab click listener.
 * The caller must assign tabAdapter before notifySelected or a tab click, because both call it
 * directly.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.obleto.prirarix.item.view.main.listener.OnSelectedListener;
import com.obleto.prirarix.item.view.main.tabadapter.NewTabViewAdapter;
import com.obleto.prirarix.item.widget.ClassifyTabView;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

/**
 * 切换选中页面
 */
public class TabSelectedhelpr {
    public Context context;
    public ClassifyTabView tabView;
    public ViewPager2 viewPager;
    public boolean selectable;

    /**
     * Starts at 0, so selecting page 0 first does not call the listener's onPageSelected.
     */
    public int selectedPosition = 0;

    public OnSelectedListener selectedListener;
    public NewTabViewAdapter tabAdapter;

    public TabSelectedhelpr(ClassifyTabView tabView,ViewPager2 viewPager) {
        this.context = tabView.getContext();
        this.tabView = tabView;
        this.viewPager = viewPager;
        bindViewPager();
        bindPageListener();
    }

    public static TabSelectedhelpr create(ClassifyTabView tabView,ViewPager2 viewPager){
        return new TabSelectedhelpr(tabView,viewPager);
    }

    /**
     * With notifyAdapter true, which is how bindPageListener installs it, selection only updates
     * selectedPosition and the listener; with false it also marks the tab in the adapter.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        public boolean notifyAdapter;

        public MyOnPageChangeListener(boolean notify){
            this.notifyAdapter = notify;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if(selectedListener != null){
                selectedListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(selectedListener != null){
                selectedListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The listener hears about a selection only when the index actually changes, so
            // selecting the same page again does not call it.
            if (selectedPosition != position) {
                selectedPosition = position;

                if(selectedListener != null){
                    selectedListener.onPageSelected(position);
                }
            }

            if(!notifyAdapter){
                if(tabAdapter != null && tabView != null){
                    tabAdapter.selected(tabView.getTabView(),position);
                }
            }
        }
    }

    public ClassifyTabView.TabClickListener tabClickListener = new ClassifyTabView.TabClickListener() {
        @Override
        public void onClick(int position) {
            tabAdapter.getItem(position);
        }
    };

    public final void bindPageListener(){
        // 传入true，页面选中回调中不再通知Adapter选中
        tabView.setOnPageChangeListener(new MyOnPageChangeListener(true));
        tabView.setTabClickListener(tabClickListener);
    }

    public final void bindViewPager(){
        tabView.setViewPager(viewPager);
        UIUtils.setSize(tabView, 0, 36);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public TabSelectedhelpr setSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
        return this;
    }

    /**
     * The installed listener does not mark tabs in the adapter, so the caller uses this to mark
     * the tab for a position.
     */
    public void notifySelected(int position){
        tabAdapter.selected(tabView.getTabView(),position);
    }

    /**
     * Each step runs only when its objects are non-null, so this can be called before tabAdapter
     * is set; the tab view is redrawn in either case.
     */
    public void refreshView(boolean visible){
        if(tabAdapter != null && tabView != null){
            tabAdapter.refreshTabs(tabView.getTabView(),visible);
        }
        if(tabView != null){
            tabView.invalidate();
        }
    }
}
