/*
 * Shows help center content as swipeable tabs, one HelpCenterFragment per help id. start puts the
 * current id, the titles and the ids into the intent, and initView reads them back under the same
 * keys. initView then builds the fragments and tab views, links the tab strip to the ViewPager and
 * opens the page whose id matches the current id. The activity also hands out one lazily created
 * RecyclerView pool.
 */
package com.obleto.prirarix.order.activity.service;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.prirarix.yunjicore.view.TabsAdapter;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 帮助中心页
 */

public class HelpCenterActivity extends YJSwipeBackActivity {

    @BindView(R2.id.tab_layout)
    ScrollingTabsView mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;


    public List<HelpCenterFragment> fragments;
    public ArrayList<String> ids;
    public ArrayList<String> titles;

    public RecyclerView.RecycledViewPool recycledViewPool;

    public TabAdapter tabAdapter;
    /**
     * The three extra keys must match those read in initView. Titles and ids are parallel lists:
     * the title at i names the page for the id at i.
     */
    public static void start(Context cxt, String currentId, ArrayList<String> titles, ArrayList<String> ids) {
        Intent intent = new Intent(cxt, HelpCenterActivity.class);
        intent.putExtra("centerHelpId", currentId);
        intent.putExtra("centerHelpTitles", titles);
        intent.putExtra("centerHelpIds", ids);
        cxt.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_help_center;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_order_help_center, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                HelpCenterActivity.this.finish();
            }
        }).setCutlineVisibility(View.GONE);
        int index = 0;
        String srcHelpId = getIntent().getStringExtra("centerHelpId");
        titles = getIntent().getStringArrayListExtra("centerHelpTitles");
        ids = getIntent().getStringArrayListExtra("centerHelpIds");
        // Both lists must be in the intent. Only indices present in both get pages, so 5 titles
        // and 4 ids give 4 pages.
        int  size = Math.min(titles.size(),ids.size());

        fragments = new ArrayList<>(size);
        for(int i = 0; i < size; i++){
            fragments.add(HelpCenterFragment.newInstance(ids.get(i)));
            String id = ids.get(i);
            // A null or empty id never matches. With ids [a, b, c] and current id b, index becomes
            // 1; with no match it stays 0, and if an id repeats, the last match wins.
            if(!StringUtils.isNullOrEmpty(id) && id.equals(srcHelpId)){
                index = i;
            }
        }
        mTabLayout.setIndicatorMargin(2);
        mTabLayout.setIndicatorWidth(20);


       mTabLayout.setAdapter(new TabsAdapter() {
            // WRAP_CONTENT width, MATCH_PARENT height and weight 1. The object is created once and
            // shared by every tab view.
            public final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1, 1);
            public final int padding = CommonTools.dpToPxWithContext(activity, 12);
            public final int textColor = Cxt.getColor(R.color.text_333333);

            @Override
            public View getView(int position) {
                TextView view = new TextView(activity);
                view.setText(titles.get(position));
                view.setTextSize(14f);
                view.setTextColor(textColor);
                view.setGravity(Gravity.CENTER);
                view.setPadding(padding, 0, padding, 0);
                view.setLayoutParams(layoutParams);
                return view;
            }
        });



        // A limit equal to the page count keeps every fragment alive once it is created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(size);
        tabAdapter  = new TabAdapter(getSupportFragmentManager());
        tabAdapter.setData(fragments);
        mViewPager.setAdapter(tabAdapter);
        // The pager gets its adapter before the tab strip is linked to it, and the matching page
        // is selected last.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(index);


    }


    /**
     * Created on the first call and reused afterwards, so every caller gets the same pool.
     */
    public final RecyclerView.RecycledViewPool getRecycledViewPool(){
        if(recycledViewPool == null){
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }

    /**
     * Pager adapter that serves fragments from its own list; the count is that list's size.
     */
    public static class TabAdapter extends FragmentPagerAdapter {

        private List<HelpCenterFragment> mFragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Copies the given fragments into its own list, replacing any earlier ones, then tells the
         * pager the data changed.
         */
        public void setData(List<HelpCenterFragment> fragments) {
            mFragments.clear();
            mFragments.addAll(fragments);
            notifyDataSetChanged();
        }
    }
}
