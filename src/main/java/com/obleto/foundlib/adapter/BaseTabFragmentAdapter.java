/*
 * Feeds a FragmentStatePagerAdapter from a list of Tab entries, each pairing a fragment with tab
 * data and optional arguments. getItem returns the stored fragment itself, after copying in its
 * Tab arguments and passing it through intercept. Subclasses supply getTabView for the tab strip
 * and may override the underline and arrow hooks.
 */
package com.obleto.foundlib.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prirarix.yunjicore.utils.CollectionUtils;

import java.util.List;

public abstract class BaseTabFragmentAdapter<T> extends FragmentStatePagerAdapter {

    public static final String FRAGMENT_TITLE = "title";

    private List<Tab<T>> mTabsData;

    public BaseTabFragmentAdapter(FragmentManager fm, List<Tab<T>> mTabsData) {
        super(fm);
        this.mTabsData = mTabsData;
    }

    /**
     * 获取tab及其下面的滑块view
     */
    public abstract View getTabView(View convertView, int position, Tab<T> data);


    @Override
    public final int getCount() {
        // A null or empty list counts as zero pages.
        return !CollectionUtils.isEmpty(mTabsData) ? mTabsData.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = Tab.fragmentOf(mTabsData.get(position));
        // Arguments are set only when the Tab carries some, so when Tab.arguments is null the
        // fragment keeps any arguments it already had.
        if (Tab.argumentsOf(mTabsData.get(position)) != null) {
            fragment.setArguments(Tab.argumentsOf(mTabsData.get(position)));
        }
        return intercept(position, fragment);
    }

    /////以下配置如有特殊需求可以覆写

    /**
     * 子类可以插入Fragment
     */
    public Fragment intercept(int position, Fragment fragment) {
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitle = "";
        // Positions at or past the list size give an empty title instead of an exception.
        if (position < mTabsData.size()) {
            Bundle arguments = Tab.fragmentOf(mTabsData.get(position)).getArguments();
            if (arguments != null) {
                // The title comes from the fragment's own arguments under "title".
                // Bundle.getString returns null when the key is absent, so this method can return
                // null.
                pageTitle = arguments.getString(FRAGMENT_TITLE);
            }
        }
        return pageTitle;
    }

    public float getUnderLineRatio(int position) {
        return 1f;
    }


    public int getUnderLineWith(int position) {
        return 0;
    }

    public boolean isShowArrow(int position) {
        return false;
    }

    public final Tab<T> getTabItem(int position) {
        return mTabsData.get(position);
    }

    public static class Tab<T> {
        public Fragment fragment;
        public T data;
        public Bundle arguments;

        public Tab(T data, Fragment fragment) {
            this.data = data;
            this.fragment = fragment;
        }

        public static Fragment fragmentOf(Tab tab) {
            return tab.fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public T getData() {
            return data;
        }


        public static Bundle argumentsOf(Tab tab) {
            return tab.arguments;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
