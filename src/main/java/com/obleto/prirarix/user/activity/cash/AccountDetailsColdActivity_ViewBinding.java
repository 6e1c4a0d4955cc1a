/*
 * Binds AccountDetailsColdActivity's six view fields to their views, looked up by id under the
 * given root view, and clears them again on unbind. The target reference is dropped before the
 * fields are cleared, so a second unbind call throws instead of running twice.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.personalized.view.SecondeTitleBarView;
import com.obleto.prirarix.user.R;

/**
 * 现金账户冻结详情ViewBinding
 */

public class AccountDetailsColdActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private AccountDetailsColdActivity target;
    @UiThread
    public AccountDetailsColdActivity_ViewBinding(AccountDetailsColdActivity target, View source) {
        this.target = target;
        // Each lookup is required and typed: the field name string is used only to describe a
        // missing view or a view of the wrong class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerview,"field 'mRecyclerView'",RecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source,R.id.tv_more,"field 'tvMore'",TextView.class);
        target.coldTitle = Utils.findRequiredViewAsType(source,R.id.cold_title,"field 'coldTitle'", SecondeTitleBarView.class);
        target.empty_has_cold_ly = Utils.findRequiredViewAsType(source,R.id.layout_empty_has_cold,"field 'empty_has_cold_ly'",LinearLayout.class);
        target.error_ly = Utils.findRequiredViewAsType(source,R.id.error_ly,"field 'error_ly'",RelativeLayout.class);
        target.empty_ly = Utils.findRequiredViewAsType(source,R.id.empty_ly,"field 'empty_ly'",RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailsColdActivity target = this.target;
        if (target == null) {
            // Reached when unbind is called a second time, because the first call set target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets checks such as the scroll listener's null test see that the
        // views are gone.
        target.mRecyclerView = null;
        target.tvMore = null;
        target.coldTitle = null;
        target.empty_has_cold_ly = null;
        target.error_ly = null;
        target.empty_ly = null;
    }
}
