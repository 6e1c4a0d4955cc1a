/*
 * Hosts three task-status pages in a ViewPager under a sliding tab bar, with tab titles taken from
 * a string array resource. newInstance stores one flag in the arguments, handleArguments reads it
 * back, and initTabs opens the second tab when the flag is true. The selected page index is kept
 * in currentPosition.
 */
package com.obleto.live.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFragment extends BaseFragment {

    @BindView(R.id.slt_my_task)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_my_task)
    ViewPager mViewPager;
    public List<String> tabTitles;
    public ArrayList<Fragment> fragments;
    public boolean openApplySuccessTab;
    public int currentPosition;

    public MyTaskFragment() {
    }

    /**
     * The bundle key must match the one read in handleArguments; a missing key reads back as
     * false.
     */
    public static MyTaskFragment newInstance( boolean openApplySuccessTab) {
        MyTaskFragment fragment = new MyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("locationTaskApplySuccessTab",openApplySuccessTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            openApplySuccessTab=bundle.getBoolean("locationTaskApplySuccessTab");
        }
    }


    @Override
    public void initView2() {
        // Sets a white status bar with dark icons before the tabs are built.
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true,0.2f).init();
        this.initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_live_task_layout;
    }

    public final void initTabs() {
        String[] titles = this.getResources().getStringArray(R.array.live_my_task);
        this.tabTitles = CollectionUtils.arrayToList(titles);
        this.fragments = new ArrayList<>();
        // Pages are created for statuses 1, 2 and 3 in that order, so index 1 is the status-2
        // page.
        this.fragments.add(TaskStatusFragment.newInstance(1));
        this.fragments.add(TaskStatusFragment.newInstance(2));
        this.fragments.add(TaskStatusFragment.newInstance(3));
        // The offscreen limit equals the page count, so all three pages stay alive while the user
        // swipes.
        this.mViewPager.setOffscreenPageLimit(this.fragments.size());
        // getItem returns the prebuilt instances from fragments rather than creating new ones.
        this.mViewPager.setAdapter(new FragmentStatePagerAdapter(this.getChildFragmentManager()) {
            public int getCount() {
                return MyTaskFragment.this.fragments.size();
            }

            public Fragment getItem(int position) {
                return (Fragment)MyTaskFragment.this.fragments.get(position);
            }
        });
        this.mSlidingTabLayout.setViewPager(this.mViewPager, titles);
        this.mSlidingTabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener() {
            public void onTabClick(int i) {
            }
        });
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // currentPosition changes only here, so it stays 0 until a page is selected.
            public void onPageSelected(int position) {
                MyTaskFragment.this.currentPosition = position;
            }
        });
        // This jump runs after the adapter and the page listener are set, so the pager already has
        // pages to select.
        if(openApplySuccessTab){
            mViewPager.setCurrentItem(1);
        }

    }
}
