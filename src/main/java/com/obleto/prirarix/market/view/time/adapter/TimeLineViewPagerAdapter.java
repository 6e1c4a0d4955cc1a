/*
 * Returns the given fragments by position. FragmentPagerAdapter keeps each fragment it has created
 * in the manager and asks getItem only for a position it has not created yet.
 */
package com.obleto.prirarix.market.view.time.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obleto.prirarix.market.view.time.fragment.BaseTimeLineFragment;

import java.util.List;

/**
 * One page per time-line fragment, in the order of the list TimeLinePagerLayout was given.
 */
public class TimeLineViewPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends BaseTimeLineFragment> fragments;

    public TimeLineViewPagerAdapter(FragmentManager fm, List<? extends BaseTimeLineFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
