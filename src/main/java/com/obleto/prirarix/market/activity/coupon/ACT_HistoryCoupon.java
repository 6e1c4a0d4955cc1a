/*
 * One CouponFragment is built for each entry in COUPON_TYPES, each created with 0 as its second
 * argument, and its tab title is taken from TAB_NAMES at the same index. The fragments and titles
 * go to the sliding tab layout together. Counts arrive on the main thread as CouponEventBusBo
 * events, and showCount finds the tab whose type equals fragmentType and rewrites its title. The
 * subscription is taken at the end of initView and dropped in onDestroy.
 */
package com.obleto.prirarix.market.activity.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.coupon.fragment.CouponFragment;
import com.obleto.prirarix.market.entitys.CouponEventBusBo;
import com.obleto.prirarix.personalized.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史优惠券: the coupons that can no longer be used (list type 1) and those used (type 2), one tab
 * each; a tab's title takes the count its list reports.
 */
@Route(path = "/market/history_coupon")
public class ACT_HistoryCoupon extends BaseActivity {

    /**
     * COUPON_TYPES and TAB_NAMES are parallel arrays, so index i of one goes with index i of the
     * other, and both must have the same length.
     */
    public static final int[] COUPON_TYPES = {1, 2};
    public static final int[] TAB_NAMES = {R.string.yj_market_coupon_invalid, R.string.yj_market_coupon_used};

    public SlidingTabLayout mScrollingTabs;
    /**
     * These are the titles the tab layout shows. showCount edits entries in place and hands the
     * whole list back.
     */
    public List<String> titles = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_history_coupon;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.new_topnav_title)).setText(R.string.yj_market_history_coupon);
        findViewById(R.id.new_topnav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mScrollingTabs = findViewById(R.id.coupon_scrolling_tabs);
        ViewPager viewPager = findViewById(R.id.coupon_scroll_viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < COUPON_TYPES.length; i++) {
            titles.add(Cxt.getStr(TAB_NAMES[i]));
            fragments.add(CouponFragment.newInstance(COUPON_TYPES[i], 0));
        }
        // With two pages and a limit of two, neither page is destroyed, so each fragment stays
        // alive after it has been built.
        viewPager.setOffscreenPageLimit(fragments.size());
        mScrollingTabs.setViewPager(viewPager, titles, this, fragments);
        // Registration comes after the tabs are set up because showCount writes to mScrollingTabs.
        EventBus.getDefault().register(this);
    }

    /**
     * A title reads like "name(3)"; counts of other coupon lists are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCount(CouponEventBusBo bo) {
        for (int i = 0; i < COUPON_TYPES.length; i++) {
            if (bo != null && COUPON_TYPES[i] == bo.fragmentType) {
                // The title is rebuilt from the bare name each time, so totalCount 3 and then 5
                // yields "(5)" rather than two counts in a row.
                titles.set(i, Cxt.getStr(TAB_NAMES[i]) + "(" + bo.totalCount + ")");
                mScrollingTabs.updateTabTitles(titles);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
