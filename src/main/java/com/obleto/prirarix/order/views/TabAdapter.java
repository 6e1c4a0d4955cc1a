/*
 * Pager adapter that serves one page for each fragment in a caller's list, keeping that list's
 * reference rather than a copy.
 */
package com.obleto.prirarix.order.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prirarix.yunjicore.utils.CollectionUtils;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> mFragments;

    public TabAdapter(FragmentManager fm, List<? extends Fragment> frags) {
        super(fm);
        mFragments = frags;
    }

    @Override
    public int getCount() {
        // A list that CollectionUtils reports as empty gives zero pages, so the pager has no
        // position to request.
        if (CollectionUtils.isEmpty(mFragments)) {
            return 0;
        }
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
