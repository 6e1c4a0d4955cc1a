/*
 * Binds FingerVerifyActivity's title and button views from an inflated layout and routes clicks on
 * its three tappable views to the activity's onClick. The constructor looks up each required view
 * and stores it in an activity field or a local reference. It then attaches a
 * DebouncingOnClickListener to each of the three. unbind undoes this once: it clears the activity
 * fields and the listeners, and a second call throws because target is already null.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class FingerVerifyActivity_ViewBinding implements Unbinder {
    private FingerVerifyActivity target;

    /**
     * Held so that unbind can detach their listeners; the activity keeps no field for the cancel
     * or tip views.
     */
    private View fingerAuthView;
    private View cancelView;
    private View tipView;

    @UiThread
    public FingerVerifyActivity_ViewBinding(FingerVerifyActivity target, View source) {
        this.target = target;

        // The description string goes into the exception message if the view is missing from the
        // layout.
        View fingerAuth = Utils.findRequiredView(source, R.id.tvFingerAuth, "field 'mTvFingerAuth' and method 'onClick'");
        target.mTvFingerAuth = Utils.castView(fingerAuth, R.id.tvFingerAuth, "field 'mTvFingerAuth'", TextView.class);
        fingerAuthView = fingerAuth;
        fingerAuth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        View cancel = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tip = Utils.findRequiredView(source, R.id.ivTip, "method 'onClick'");
        tipView = tip;
        tip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views are released so that any later call reaches the
        // IllegalStateException above.
        this.target = null;

        target.mTvFingerAuth = null;
        target.mTvTitle = null;

        fingerAuthView.setOnClickListener(null);
        fingerAuthView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        tipView.setOnClickListener(null);
        tipView = null;
    }
}
