/*
 * Binds BalancePayActivity's amount field, limit text, pay button and red limit hint to their
 * views, looked up by id, and clears them on unbind. A second unbind call throws because the
 * target is dropped on the first.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class BalancePayActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind call is detected.
     */
    private BalancePayActivity target;

    @UiThread
    public BalancePayActivity_ViewBinding(BalancePayActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong class fails here, with the field name in the error
        // text.
        target.moneyEd = Utils.findRequiredViewAsType(source, R.id.u_balance_rb_input_ed, "field 'moneyEd'", EditText.class);
        target.limitHint = Utils.findRequiredViewAsType(source, R.id.u_balance_rb_limit, "field 'limitHint'", TextView.class);
        target.goPay = Utils.findRequiredViewAsType(source, R.id.u_balance_rb_pay, "field 'goPay'", TextView.class);
        target.limitInputHint = Utils.findRequiredViewAsType(source, R.id.u_balance_rb_limit_redhint, "field 'limitInputHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalancePayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields are nulled, so the guard above fires on any
        // later call.
        this.target = null;

        target.moneyEd = null;
        target.limitHint = null;
        target.goPay = null;
        target.limitInputHint = null;
    }
}
