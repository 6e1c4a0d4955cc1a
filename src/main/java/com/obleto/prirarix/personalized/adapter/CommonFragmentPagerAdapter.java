/*
 * Pages over a fragment list supplied by the caller. Each page's title is read from its fragment's
 * arguments under FRAGMENT_TITLE.
 */
package com.obleto.prirarix.personalized.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    public static final String FRAGMENT_TITLE = "title";

    private final List<Fragment> mFragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages. getItem and getPageTitle read the list without a null
        // check.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fragment without arguments gets an empty title. A fragment with arguments but no title
        // entry gets null from getString.
        String title = "";
        if (mFragments.get(position).getArguments() != null) {
            title = mFragments.get(position).getArguments().getString(FRAGMENT_TITLE);
        }
        return title;
    }
}
