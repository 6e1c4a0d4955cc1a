/*
 * Hands a fixed list of already built Fragment_PerformanceDetail pages to a ViewPager by position;
 * getItem returns the caller's own instances, and a null list counts as zero pages.
 */
package com.prirarix.obleto.activity.performance;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 业绩详情界面适配器
 */
public class PerformanceDetailPageAdapter extends FragmentPagerAdapter {

    private List<Fragment_PerformanceDetail> details;

    public PerformanceDetailPageAdapter(FragmentManager fm, List<Fragment_PerformanceDetail> details) {
        super(fm);
        this.details = details;
    }

    @Override
    public Fragment getItem(int position) {
        return details.get(position);
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }
}
