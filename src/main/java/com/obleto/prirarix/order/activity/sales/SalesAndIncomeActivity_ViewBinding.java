/*
 * Binds the activity's three view fields from the inflated source view and clears them again on
 * unbind. The constructor looks up each field by resource id, and the description string names the
 * field in the error raised when the view is missing or has the wrong type. unbind can succeed
 * only once, after which the target reference is dropped.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.prirarix.order.R;

public class SalesAndIncomeActivity_ViewBinding implements Unbinder {
    public SalesAndIncomeActivity target;

    @UiThread
    public SalesAndIncomeActivity_ViewBinding(SalesAndIncomeActivity target, View source) {
        this.target = target;
        target.mBelowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mBelowCutline'");
        target.mSalesScrollingTabs = Utils.findRequiredViewAsType(source, R.id.sales_scrolling_tabs, "field 'mSalesScrollingTabs'", SlidingTabLayout.class);
        target.mSalesViewpager = Utils.findRequiredViewAsType(source, R.id.sales_viewpager, "field 'mSalesViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalesAndIncomeActivity target = this.target;
        // A second call finds target already null and throws instead of clearing anything.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBelowCutline = null;
        target.mSalesScrollingTabs = null;
        target.mSalesViewpager = null;
    }
}
