/*
 * Serves a fixed list of prebuilt detail fragments to a FragmentPagerAdapter, one page per entry,
 * with the page count and the page lookup both reading the list passed to the constructor.
 */
package com.obleto.prirarix.community.activity.performance.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obleto.prirarix.community.activity.performance.PerformanceDetailFragment;

import java.util.List;

/**
 * 业绩详情分页适配器
 *
 */
public class PerformanceDetailPageAdapter extends FragmentPagerAdapter {
    private List<PerformanceDetailFragment> details;

    public PerformanceDetailPageAdapter(FragmentManager fm, List<PerformanceDetailFragment> details) {
        super(fm);
        this.details = details;
    }

    /**
     * 得到分页的数量 根据details数组大小而定
     */
    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never calls getItem, which has no null check
        // of its own.
        if (details == null) {
            return 0;
        }
        return details.size();
    }

    /**
     * 得到对应位置的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return details.get(position);
    }

}
