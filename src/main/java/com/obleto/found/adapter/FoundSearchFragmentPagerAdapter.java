/*
 * ViewPager adapter over a list of fragments that also implement IFragmentRefreshData. Each
 * element is cast to Fragment for the pager, and each page title is read from that fragment's
 * arguments under FRAGMENT_TITLE.
 */
package com.obleto.found.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prirarix.yunjicore.listener.IFragmentRefreshData;

import java.util.List;

/**
 *  由Fragment列表构成的ViewPager Adapter
 */

public class FoundSearchFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    /**
     * The caller's list is stored by reference, so later changes to it show up in getCount and
     * getItem.
     */
    private final List<IFragmentRefreshData<T>> mFragments;

    /**
     * Fragment 标题
     */
    public static final String FRAGMENT_TITLE = "title";

    public FoundSearchFragmentPagerAdapter(FragmentManager fm, List<IFragmentRefreshData<T>> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        if (mFragments.get(i) != null) return (Fragment) mFragments.get(i);
        return null;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return null == mFragments ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when the fragment or its arguments bundle is null.
        if (mFragments.get(position) != null && ((Fragment) mFragments.get(position)).getArguments() != null) {
            return ((Fragment) mFragments.get(position)).getArguments().getString(FRAGMENT_TITLE);
        }
        return "";
    }
}
