/*
 * Follow-sell tab page that sets up the search box, a pull-to-refresh header and a second,
 * floating tab strip over the pager of material lists. The pager holds
 * FollowSellMaterialListFragment pages through FollowSellMaterialFragAdapter, and the base class
 * obtains these through createFragment and createPagerAdapter. The floating strip appears only
 * when the app bar is fully collapsed, and it is re-bound to the pager without animation whenever
 * a tab is selected. A gray switch value picks both the search box's text and which search screen
 * opens.
 */
package com.prirarix.obleto.activity.main.videoshop.followsell;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.adapter.FollowSellMaterialFragAdapter;
import com.prirarix.obleto.activity.main.videoshop.BaseSmallShopFragment;
import com.prirarix.obleto.activity.main.videoshop.MaterialSearchActivity;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.slidingtab.YjSlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.item.view.search.activity.GlobalSearchActivity;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;
import com.obleto.prirarix.personalized.utils.GrayUtils;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FollowSellFragment extends BaseSmallShopFragment {
    public SmartRefreshLayout refreshLayout;
    public AppBarLayout appBarLayout;
    public YjSlidingTabLayout tabLayout2;

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        ClicksUtils.setOnclickListener(searchView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {

                // Switch value 2 opens the material search and 1 the global search with an empty
                // keyword; any other value makes the tap do nothing.
                if (GrayUtils.getInstance().getFollowSearchSwitch2() == 2) {
                    MaterialSearchActivity.start(getContext());
                } else if (GrayUtils.getInstance().getFollowSearchSwitch2() == 1) {
                    GlobalSearchActivity.startSearch(getContext(), "");
                }
            }
        });
    }

    public final void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // This is the collapse range still left: with a range of 300, an offset of -300
                // gives 0 and shows the strip, while -200 leaves 100 and hides it. INVISIBLE keeps
                // the strip's layout space, so the layout does not shift.
                if (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset) <= 0) {

                    tabLayout2.setVisibility(View.VISIBLE);
                } else {
                    tabLayout2.setVisibility(View.INVISIBLE);
                }
            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_sell;
    }

    @Override
    public void onTabSelected(int position) {
        // Re-binding to viewPager on each selection keeps the floating strip on the same pages;
        // smooth scroll is turned off first so it jumps straight to the position.
        tabLayout2.setSmoothScroll(false);
        tabLayout2.setViewPager(viewPager);
        tabLayout2.setCurrentTab(position);
    }

    @Override
    public BaseExtendYJFragment createFragment() {
        return new FollowSellMaterialListFragment();
    }


    @Override
    public PagerAdapter createPagerAdapter(List<ChoicenessBo> channelList) {
        // Built over the base class's fragments list together with the given channel list.
        return new FollowSellMaterialFragAdapter<>(getChildFragmentManager(), fragments, channelList);
    }

    public void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setDisableContentWhenRefresh(true)
                .setRefreshHeader(new SimpleRefreshHeader(context))
                .setHeaderMaxDragRate(1.5f)
                .setHeaderTriggerRate(0.8f)
                .setHeaderHeight(120)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // The spinner closes after 500 ms however the reload turns out, since
                        // finishRefresh is called right after refresh returns.
                        FollowSellFragment.this.refresh();
                        refreshLayout.finishRefresh(500);

                    }
                });
    }

    @Override
    public void initView2() {
        super.initView2();
        searchView.setBackground(new ShapeBuilder()
                .solid(R.color.white)
                .corner(16f).build());
        // These views must be found before initAppBarListener runs, because its listener uses
        // tabLayout2.
        appBarLayout = rootView.findViewById(R.id.appbarLayout);
        tabLayout2 = rootView.findViewById(R.id.ll_tab_float);

        stateLayout.setBackground(null);
        initAppBarListener();
        initRefreshLayout();


        // Value 3 hides the search box, and 1 and 2 set its text; any other value keeps the text
        // from the layout and still shows the box.
        if (GrayUtils.getInstance().getFollowSearchSwitch2() == 3) {
            searchView.setVisibility(View.GONE);
        } else {
            if (GrayUtils.getInstance().getFollowSearchSwitch2() == 1) {
                searchView.setText("搜索商品、视频");
            } else if (GrayUtils.getInstance().getFollowSearchSwitch2() == 2) {
                searchView.setText("搜索相关素材");
            }
            searchView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getChannelType() {
        return 1;
    }

    @Override
    public String getEventTag() {
        return "next_category_follow_sell";
    }
}
