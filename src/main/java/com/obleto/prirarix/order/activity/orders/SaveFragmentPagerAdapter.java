package com.obleto.prirarix.order.activity.orders;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that keeps each page fragment it hands out, so the pages built for one data set
 * stay reachable while the pager shows them.
 */
public abstract class SaveFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public SaveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void saveFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(object);
        super.destroyItem(container, position, object);
    }
}
