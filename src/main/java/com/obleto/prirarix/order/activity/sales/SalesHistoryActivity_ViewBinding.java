/*
 * Binds four required views of SalesHistoryActivity by id and writes them into the activity's
 * fields, then clears those fields again when unbound.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class SalesHistoryActivity_ViewBinding implements Unbinder {

    public SalesHistoryActivity target;

    @UiThread
    public SalesHistoryActivity_ViewBinding(SalesHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mRecyclerView'", RecyclerView.class);
        target.salesCommissionTotalmoney = Utils.findRequiredViewAsType(source, R.id.sales_history_commission_totalmoney, "field 'salesCommissionTotalmoney'", TextView.class);
        target.salesCommissionRefund = Utils.findRequiredViewAsType(source, R.id.sales_history_commission_refund, "field 'salesCommissionRefund'", TextView.class);
        target.salesCommissionNetsalemoney = Utils.findRequiredViewAsType(source, R.id.sales_history_commission_netsalemoney, "field 'salesCommissionNetsalemoney'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SalesHistoryActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.salesCommissionTotalmoney = null;
        target.salesCommissionRefund = null;
        target.salesCommissionNetsalemoney = null;
    }
}
