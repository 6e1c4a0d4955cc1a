/*
 * Shows a bottom-anchored dialog holding a pager of one or two child tabs: a fans-value tab
 * always, and a boost tab only when the board id is positive. newInstance packs the ids into the
 * arguments, and onCreateView reads them back before building the pager, so those steps must run
 * in that order. The host passes in an intimacy view and listener, which the tabs receive when
 * they are built. The reload methods refresh whichever tabs exist.
 */
package com.obleto.live.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.found.R;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveIntimacyDialogFragment extends DialogFragment {
    public SlidingTabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public List<Fragment> fragments;
    public List<String> tabTitles;
    /**
     * Set only from onPageSelected.
     */
    public int currentPage;
    public LiveBoostFragment boostFragment;
    public MyLiveFansValueFragment fansValueFragment;
    public int liveId;
    public int anchorId;
    public int boardId;
    /**
     * Only 1 opens the second tab, and only when that tab exists; any other value opens the first.
     */
    public int locationPage = 0;//指定首页
    public LiveIntimacyView intimacyView;
    public LiveIntimacyView.OnIntimacyListener intimacyListener;

    /**
     * Stores the ids in the arguments bundle so they survive fragment recreation; readArguments
     * reads the same keys back.
     */
    public static LiveIntimacyDialogFragment newInstance(int liveId,int anchorId, int boardId,int locationPage) {
        LiveIntimacyDialogFragment fragment = new LiveIntimacyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_id",anchorId);
        bundle.putInt("liveId",liveId);
        bundle.putInt("board_id",boardId);
        bundle.putInt("location_page", locationPage);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Copies the four arguments into fields; with no bundle, every field keeps its default of 0.
     * Must run before initViewPager, which depends on all four values.
     */
    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getInt("liveId");
            anchorId = bundle.getInt("anchor_id");
            boardId = bundle.getInt("board_id");
            locationPage = bundle.getInt("location_page");
        }

    }


    public LiveBoostFragment getBoostFragment() {
        return boostFragment;
    }


    /**
     * Needs fragments, tabLayout and viewPager already set by onCreateView. The list is cleared
     * first so a second call does not stack duplicate tabs. Titles come from the string array by
     * position, so it must hold at least two entries when the boost tab is added.
     */
    public void initViewPager() {
        fragments.clear();
        String[] labels = getResources().getStringArray(R.array.arr_live_activity_list);
        tabTitles = new ArrayList<>();
        fansValueFragment = MyLiveFansValueFragment.newInstance();
        fansValueFragment.setLiveType(liveId);
        fansValueFragment.setIntimacyView(intimacyView);
        fansValueFragment.setOnIntimacyListener(intimacyListener);
        fragments.add(fansValueFragment);
        tabTitles.add(labels[0]);
        final int count = boardId;
        // Board id gates the second tab: for example, 0 gives one tab and a hidden tab strip,
        // while 5 gives two tabs.
        if (count > 0) {
            boostFragment = LiveBoostFragment.newInstance(liveId,anchorId,boardId);
            boostFragment.setIntimacyView(intimacyView);
            boostFragment.setOnIntimacyListener(intimacyListener);
            fragments.add(boostFragment);
            tabTitles.add(labels[1]);
        }
        if (tabTitles.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int pos) {
                return fragments.get(pos);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                try {
                    super.restoreState(state, loader);
                }catch (NullPointerException e){
                    // 忽略恢复状态时的空指针
                }
            }
        });
        // Keeps every page alive (one or two here), so switching tabs does not destroy and rebuild
        // the child fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                Map<String, String> params = new HashMap<>();
                // The reported tab name follows the position only: 0 maps to the first name, and
                // any other position maps to the second.
                params.put("sub_tab_name", currentPage == 0 ? "我的亲密值" : "粉丝邀约榜");
                params.put("live_id", liveId + "");
                YJReportTrack.trackOthersMap("80067", "24481",
                        "亲密值Tab-切换", params);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[]{}));
        // The initial selection applies only with two tabs; with a single tab the pager stays at 0
        // whatever locationPage says.
        if (fragments.size() > 1) {
            if (locationPage == 1) {
                viewPager.setCurrentItem(1, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Each reload does nothing for a tab that was never built, for example the boost tab when
     * boardId was 0.
     */
    public void reloadBoostFragment() {
        if (boostFragment != null) {
            boostFragment.loadData();
        }
    }
    public void reloadFansValueFragment(){
        if(fansValueFragment!= null){
            fansValueFragment.refreshData();
        }
    }
    public void reloadFragments() {
        if (fansValueFragment != null) {
            fansValueFragment.removeDailyTaskAndReindex();

        }
        if (boostFragment != null) {
            boostFragment.removeCompletedTask();
        }
    }

    /**
     * Forwards the view to the fans-value tab only; the boost tab gets the view once, when
     * initViewPager creates it.
     */
    public void setIntimacyView(LiveIntimacyView intimacyView) {
        this.intimacyView = intimacyView;
        if (fansValueFragment != null) {
            fansValueFragment.setIntimacyView(intimacyView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which the super call does;
        // swapping the two would throw.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        if (window != null) {
            // Replaces the null background set in onCreateView with a transparent shape rounded
            // only at the two top corners, 16 each.
            Drawable dr = new ShapeBuilder()
                    .solid(R.color.transparent)
                    .radius(16f, 16f, 0f, 0f)
                    .build();
            window.setBackgroundDrawable(dr);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yj_found_intimacy_dialog_fragment, container, false);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.intimacy_tab_layout);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.intimacy_view_pager);


        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.popuwindow_new_style);// 设置窗口弹出动画
            window.setBackgroundDrawable(null);

            DisplayMetrics displaysMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);

            WindowManager.LayoutParams wlp = window.getAttributes();
            // Anchors the dialog to the screen bottom at full width, with its height sized to the
            // content.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            setCancelable(true);
        }
        // The list must exist before initViewPager, which clears and fills it.
        fragments = new ArrayList<>();


        readArguments();
        initViewPager();
        return view;
    }
    /**
     * Can be called before or after the view exists: the field is used when tabs are built, and
     * tabs that already exist get the new listener at once.
     */
    public void setOnIntimacyListener(LiveIntimacyView.OnIntimacyListener intimacyListener) {
        this.intimacyListener = intimacyListener;
        if(fansValueFragment != null){
            fansValueFragment.setOnIntimacyListener(intimacyListener);
        }

        if(boostFragment != null){
            boostFragment.setOnIntimacyListener(this.intimacyListener);
        }
    }


}
