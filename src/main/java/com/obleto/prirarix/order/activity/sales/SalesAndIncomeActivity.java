/*
 * Shows a screen with two swipeable tabs, each backed by a fragment, under a custom title bar
 * whose right-hand action loads a tips image and shows it in a pop-up. initView builds the title
 * and fragment lists in matching order, hands them with the pager to the sliding tab layout, and
 * registers the activity on the default EventBus. onDestroy does not tear down directly: it wraps
 * the teardown in a closure and gives it to RenderAspect, and the closure then calls
 * destroyAndUnregister. A posted EventBusBo also opens the tips pop-up. The static accessors let
 * the anonymous callbacks reach the activity's fields.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.popwin.ImagePopWindow;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;
import com.obleto.prirarix.order.entity.SaleTipsImgs;
import com.obleto.prirarix.order.entity.SalesTreeBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/sales_income")
public class SalesAndIncomeActivity extends YJSwipeBackActivity {
    /**
     * Static description of the onDestroy execution join point, set once by ajc$preClinit from the
     * static initializer; each onDestroy call pairs it with this instance.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Pages for the pager, kept in the same order as tabTitles, since the tab layout pairs them by
     * index; its size also bounds the tabIndex check in initView.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Created in initView and null before that, which the tips callback checks before showing
     * anything.
     */
    public ImagePopWindow popWindow;
    /**
     * Loads the tips image data; it is created in initView, so showSaleTips must not run before
     * initView.
     */
    public SalesModel salesModel;
    public List<SalesTreeBo> salesTrees;
    public List<String> tabTitles;

    /**
     * These three views are set by SalesAndIncomeActivity_ViewBinding by resource id and set back
     * to null by its unbind.
     */
    @BindView(8211)
    View mBelowCutline;

    @BindView(10368)
    SlidingTabLayout mSalesScrollingTabs;

    @BindView(10376)
    ViewPager mSalesViewpager;

    public class CategoryOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private CategoryOnPageChangeListener() {
        }

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    static {
        // Must run before any onDestroy call, because onDestroy reads ajc$tjp_0.
        ajc$preClinit();
    }

    /**
     * Each getActivityFor... accessor returns the inherited activity field, so the nested
     * callbacks in showSaleTips can pass it as a context.
     */
    public static Activity getActivityForGuideSet(SalesAndIncomeActivity activity) {
        return activity.activity;
    }

    public static Activity getActivityForImageSize(SalesAndIncomeActivity activity) {
        return activity.activity;
    }

    /**
     * Builds the static part for execution of onDestroy in this class, used as the template for
     * every join point that onDestroy creates.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SalesAndIncomeActivity.java", SalesAndIncomeActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.sales.SalesAndIncomeActivity", "", "", "", "void"), 182);
    }

    public static Activity getActivityForImageLoad(SalesAndIncomeActivity activity) {
        return activity.activity;
    }

    public static Activity getActivityForGuideCheck(SalesAndIncomeActivity activity) {
        return activity.activity;
    }

    public static void showSaleTipsOf(SalesAndIncomeActivity activity) {
        activity.showSaleTips();
    }

    public static ImagePopWindow getPopWindow(SalesAndIncomeActivity activity) {
        return activity.popWindow;
    }

    @Override
    public String getPageId() {
        return "page-10020";
    }

    // Body of onDestroy, run by RenderAspect through SalesAndIncomeActivity$AjcClosure1
    public static final void destroyAndUnregister(SalesAndIncomeActivity activity, JoinPoint joinPoint) {
        // Parent teardown runs first, then the registration made in initView is removed; without
        // it the default EventBus would keep this activity registered and could still deliver
        // EventBusBo events to it after destruction.
        activity.super$onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    @Override
    public void onDestroy() {
        // The teardown runs only if RenderAspect.aspectOnDestroy proceeds with the closure; the
        // closure holds this activity and the join point so that the static destroyAndUnregister
        // can act on them.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new SalesAndIncomeActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_sales_and_income;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false, 0.2f).init();
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));
        // Pairs with the unregister in destroyAndUnregister; from here on, each posted EventBusBo
        // calls startPop on the main thread.
        EventBus.getDefault().register(this);
        // Created before any view that can call showSaleTips, because that method dereferences
        // salesModel and the tips callback reads popWindow.
        this.salesModel = new SalesModel(this);
        this.popWindow = new ImagePopWindow(this);
        // The title text is empty, and the back button just finishes the activity.
        NewTitleView titleView = new NewTitleView(this.activity, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                SalesAndIncomeActivity.this.finish();
            }
        });
        titleView.setCutlineVisibility(8);
        titleView.setBarColor("#00000000");
        titleView.setTitleColor("#FFFFFF");
        titleView.setTitleSize(20);
        titleView.tintBackIcon("#FFFFFF");
        // The right-hand text serves as the action button that opens the tips pop-up.
        titleView.setRightTextWithColor("交易额说明", R.color.white);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                SalesAndIncomeActivity.showSaleTipsOf(SalesAndIncomeActivity.this);
            }
        });
        // Titles and fragments are added in the same order, so index 0 of each list describes the
        // first page and index 1 the second.
        this.tabTitles = new ArrayList<>();
        this.tabTitles.add("本月交易额");
        this.tabTitles.add("累计收益");
        this.fragments = new ArrayList<>();
        this.salesTrees = new ArrayList<>();
        this.fragments.add(SalesVolumeFragment.newInstance());
        this.fragments.add(TotalIncomeFragment.newInstance());
        // The offscreen limit equals the page count, which is 2 here, so both fragments stay alive
        // while the user switches tabs.
        this.mSalesViewpager.setOffscreenPageLimit(this.fragments.size());
        this.mSalesScrollingTabs.setViewPager(this.mSalesViewpager, this.tabTitles, this, this.fragments);
        this.mSalesViewpager.addOnPageChangeListener(new CategoryOnPageChangeListener());
        // Optional starting tab from the intent. The default 0 is already the first page, so only
        // values from 1 to size-1 call setCurrentItem; for example, 1 selects the second page,
        // while 5 or -1 is ignored and page 0 stays selected.
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        if (tabIndex > 0 && tabIndex < this.fragments.size()) {
            this.mSalesViewpager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Any EventBusBo posted to the default bus opens the tips pop-up on the main thread, whatever
     * the event's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPop(EventBusBo bo) {
        showSaleTips();
    }

    /**
     * Requests the tips data asynchronously through salesModel, and the pop-up is shown only from
     * onSuccess.
     */
    public final void showSaleTips() {
        this.salesModel.loadSaleTips(new LoadCallback2<SaleTipsImgs>() {
            @Override
            public void onSuccess(SaleTipsImgs imgs) {
                // Nothing is shown unless the pop-up exists and the result carries a non-empty
                // sale image string.
                if (SalesAndIncomeActivity.getPopWindow(SalesAndIncomeActivity.this) != null && !TextUtils.isEmpty(imgs.getSale())) {
                    // The width is 275 dp converted to pixels for the current screen.
                    SalesAndIncomeActivity.getPopWindow(SalesAndIncomeActivity.this).setImageSize(PhoneUtils.dpToPx(SalesAndIncomeActivity.getActivityForImageSize(SalesAndIncomeActivity.this), 275.0f), -2);
                    SalesAndIncomeActivity.getPopWindow(SalesAndIncomeActivity.this).loadImage(SalesAndIncomeActivity.getActivityForImageLoad(SalesAndIncomeActivity.this), imgs.getSale());
                    SalesAndIncomeActivity.getPopWindow(SalesAndIncomeActivity.this).show();
                    // The listener is set after show. When the pop-up closes, the guided flag for
                    // this activity's simple class name is written only if it is not already set.
                    SalesAndIncomeActivity.getPopWindow(SalesAndIncomeActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!OrderPreference.getUserInstance().activityIsGuided(SalesAndIncomeActivity.getActivityForGuideCheck(SalesAndIncomeActivity.this), SalesAndIncomeActivity.class.getSimpleName())) {
                                OrderPreference.getUserInstance().setIsGuided(SalesAndIncomeActivity.getActivityForGuideSet(SalesAndIncomeActivity.this), SalesAndIncomeActivity.class.getSimpleName());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Gives the static destroyAndUnregister a way to reach the parent onDestroy, since a static
     * method cannot call it through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
