/*
 * Binds the three header TextViews of SalesTodayActivity by id from the given root view, and fails
 * if any is missing or has the wrong type. unbind nulls those fields again.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class SalesTodayActivity_ViewBinding implements Unbinder {
    private SalesTodayActivity target;

    @UiThread
    public SalesTodayActivity_ViewBinding(SalesTodayActivity target, View source) {
        this.target = target;

        target.salesTitleTime = Utils.findRequiredViewAsType(source, R.id.sales_title_time, "field 'salesTitleTime'", TextView.class);
        target.salesTitleMoney = Utils.findRequiredViewAsType(source, R.id.sales_title_money, "field 'salesTitleMoney'", TextView.class);
        target.salesTitleCommission = Utils.findRequiredViewAsType(source, R.id.sales_title_commission, "field 'salesTitleCommission'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalesTodayActivity target = this.target;
        // Clearing target on the first unbind makes any second call throw instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.salesTitleTime = null;
        target.salesTitleMoney = null;
        target.salesTitleCommission = null;
    }
}
