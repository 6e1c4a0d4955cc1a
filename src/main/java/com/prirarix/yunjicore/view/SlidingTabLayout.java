package com.prirarix.yunjicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.view.slidingtab.YjSlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab strip over a ViewPager whose tab titles are handed in, optionally with the pages'
 * fragments; a tab click is reported before the pager turns to it.
 */
public class SlidingTabLayout extends YjSlidingTabLayout {
    private final List<String> titles = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    /** Each tab as wide as its title; off, the tabs share the strip's width equally. */
    private boolean flexibleTab = true;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager, String[] tabTitles) {
        setViewPager(viewPager, Arrays.asList(tabTitles));
    }

    public void setViewPager(ViewPager viewPager, List<String> tabTitles) {
        titles.clear();
        titles.addAll(tabTitles);
        setViewPager(viewPager);
    }

    public void setViewPager(ViewPager viewPager, String[] tabTitles, FragmentActivity activity, List<? extends Fragment> fragments) {
        setViewPager(viewPager, Arrays.asList(tabTitles), activity, fragments);
    }

    public void setViewPager(ViewPager viewPager, List<String> tabTitles, FragmentActivity activity, List<? extends Fragment> fragments) {
        viewPager.setAdapter(new TitledFragmentAdapter(activity.getSupportFragmentManager(), fragments, tabTitles));
        setViewPager(viewPager, tabTitles);
    }

    public void setViewPager(ViewPager viewPager, List<String> tabTitles, Fragment host, List<? extends Fragment> fragments) {
        viewPager.setAdapter(new TitledFragmentAdapter(host.getChildFragmentManager(), fragments, tabTitles));
        setViewPager(viewPager, tabTitles);
    }

    public void setViewPager(ViewPager viewPager, String[] tabTitles, Fragment host, List<? extends Fragment> fragments) {
        setViewPager(viewPager, Arrays.asList(tabTitles), host, fragments);
    }

    public void setEnableFlexibleTab(boolean enable) {
        flexibleTab = enable;
        applyTabWidths();
    }

    /** New titles for the tabs already shown, such as counts that changed. */
    public void updateTabTitles(List<String> tabTitles) {
        titles.clear();
        titles.addAll(tabTitles);
        for (int i = 0; i < getTabCount() && i < titles.size(); i++) {
            View tab = getTabView(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setText(titles.get(i));
            }
        }
    }

    private void applyTabWidths() {
        for (int i = 0; i < getTabCount(); i++) {
            View tab = getTabView(i);
            if (tab.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
                android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tab.getLayoutParams();
                lp.width = flexibleTab ? android.view.ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                lp.weight = flexibleTab ? 0 : 1;
                tab.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < getTabCount(); i++) {
            View tab = getTabView(i);
            if (i < titles.size() && tab instanceof TextView) {
                ((TextView) tab).setText(titles.get(i));
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(position);
                }
                setCurrentTab(position);
            });
        }
        applyTabWidths();
    }

    private static class TitledFragmentAdapter extends FragmentPagerAdapter {
        private final List<? extends Fragment> fragments;
        private final List<String> titles;

        TitledFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position < titles.size() ? titles.get(position) : null;
        }
    }
}
