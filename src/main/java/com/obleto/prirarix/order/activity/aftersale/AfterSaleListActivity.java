/*
 * Builds the title bar and three list pages in a pager, with tabs bound to it. It opens on the tab
 * given by the intent and then tells the shown page again that it is visible. It observes two
 * counts in the shared model and appends them to the second and third tab titles.
 */
package com.obleto.prirarix.order.activity.aftersale;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.model.AfterSaleViewModel;
import com.obleto.prirarix.order.views.TabAdapter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 售后单列表（非售后申请列表）：全部、已完成（60）、待评价（70）三页，路由的 selectTabIndex 选中其一；
 * 已完成和待评价两页把总数写进共享的 AfterSaleViewModel，标签随之显示数量。
 */
@Route(path = "/order/aftersalelist")
public class AfterSaleListActivity extends YJSwipeBackActivity {

    /**
     * The position in this list is the tab index, which is also the index into titles used by the
     * count observers.
     */
    public final List<AfterSaleListFragment> fragments = new ArrayList<>();
    public ViewPager pager;
    public ViewPagerTabView tabView;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_aftersale_list;
    }

    @Override
    public void initView() {
        new NewTitleView(this, getString(R.string.yj_order_aftersale_list_title), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        pager = findViewById(R.id.aftersale_list_pager);
        tabView = findViewById(R.id.tabView);
        fragments.add(AfterSaleListFragment.newInstance(0));
        fragments.add(AfterSaleListFragment.newInstance(60));
        fragments.add(AfterSaleListFragment.newInstance(70));
        // A limit of 3 keeps all three pages created and alive while the user switches tabs.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments));
        // The array needs at least three titles, since the observers read indexes 1 and 2.
        final String[] titles = getResources().getStringArray(R.array.yj_order_aftersale_list_tabs);
        tabView.setTabs(Arrays.asList(titles));
        tabView.setUpWith(pager);
        int tabIndex = getIntent().getIntExtra("selectTabIndex", 0);
        // A missing or out-of-range index opens the first tab: 5 or -1 both give 0.
        pager.setCurrentItem(tabIndex >= 0 && tabIndex < fragments.size() ? tabIndex : 0);
        // The pager tells the shown page it is visible before the page has its list; told again once the
        // pages are built, the page loads (the "all" page has no load of its own) and its tips count down.
        pager.post(new Runnable() {
            @Override
            public void run() {
                fragments.get(pager.getCurrentItem()).setUserVisibleHint(true);
            }
        });

        // Scoped to this activity, so it survives configuration changes and is the instance the
        // pages share.
        AfterSaleViewModel model = ViewModelProviders.of(this).get(AfterSaleViewModel.class);
        model.getFinishedCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // Observers fire only while the activity is started. A count of 3 turns the second
                // title into that title followed by "(3)".
                tabView.setTabText(1, titles[1] + "(" + count + ")");
            }
        });
        // This count feeds the third tab, the status-70 page.
        model.getRefusedCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                tabView.setTabText(2, titles[2] + "(" + count + ")");
            }
        });
    }
}
