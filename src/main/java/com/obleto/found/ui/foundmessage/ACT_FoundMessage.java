/*
 * Four-page message screen: initView creates the comment, like, download and follow fragments and
 * serves them, with the titles from R.array.yj_found_message_tabs, through a FragmentPagerAdapter.
 * It then ties the tab strip to the pager.
 */
package com.obleto.found.ui.foundmessage;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.found.R;
import com.obleto.found.ui.foundmessage.fragment.Fragment_Attention;
import com.obleto.found.ui.foundmessage.fragment.Fragment_Comment;
import com.obleto.found.ui.foundmessage.fragment.Fragment_Download;
import com.obleto.found.ui.foundmessage.fragment.Fragment_Like;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * The discover messages: comments, likes, downloads and follows of one's posts, one tab each.
 */
@Route(path = "/found/found_message")
public class ACT_FoundMessage extends YJSwipeBackActivity {

    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ACT_FoundMessage.class));
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_message_activity;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.vp_found_message);
        tabStrip = findViewById(R.id.tab_found_message);
        final Fragment[] fragments = {Fragment_Comment.newCommentFragment(), Fragment_Like.newLikeFragment(),
                Fragment_Download.newDownloadFragment(), Fragment_Attention.newInstance()};
        // Titles are read by position, so the array needs at least four entries or getPageTitle
        // throws.
        final String[] titles = getResources().getStringArray(R.array.yj_found_message_tabs);
        // A limit equal to the page count keeps all four pages alive while another one is shown.
        viewPager.setOffscreenPageLimit(fragments.length);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // pages stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The adapter is set before the strip is tied to the pager, so the strip can read the
        // pages and titles.
        tabStrip.setViewPager(viewPager);
    }
}
