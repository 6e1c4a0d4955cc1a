/*
 * Attaches RegisterSuccessActivity's four text views from the inflated layout and sends debounced
 * taps on the login button to onViewClicked. unbind clears all of this again.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
    public RegisterSuccessActivity target;

    public View loginBtnView;

    @UiThread
    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
        target.mTvBindHint = Utils.findRequiredViewAsType(source, R.id.tvBindHint, "field 'mTvBindHint'", TextView.class);
        target.mTvCoinText = Utils.findRequiredViewAsType(source, R.id.tvCoinText, "field 'mTvCoinText'", TextView.class);
        // One lookup serves both the mTvLoginBtn field and the click handler; the view is kept so
        // unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.tvLoginBtn, "field 'mTvLoginBtn' and method 'onViewClicked'");
        target.mTvLoginBtn = Utils.castView(view, R.id.tvLoginBtn, "field 'mTvLoginBtn'", TextView.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterSuccessActivity target = this.target;
        // A second unbind call throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInfo = null;
        target.mTvBindHint = null;
        target.mTvCoinText = null;
        target.mTvLoginBtn = null;

        // Removes the listener so the button no longer holds a reference back to the activity.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
