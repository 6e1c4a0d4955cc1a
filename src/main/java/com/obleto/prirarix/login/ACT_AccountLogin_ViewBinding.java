/*
 * Connects ACT_AccountLogin's annotated fields to views found under the source view. It sends
 * clicks on both delete icons and the back button to target.onClick through ButterKnife's
 * debouncing listeners. unbind undoes this by nulling the target's fields and removing the three
 * listeners; calling it a second time throws.
 */
package com.obleto.prirarix.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ACT_AccountLogin_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as its already-cleared marker.
     */
    public ACT_AccountLogin target;

    @UiThread
    public ACT_AccountLogin_ViewBinding(ACT_AccountLogin target, View source) {
        this.target = target;

        // The findRequired helpers throw if the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.userLoginPhoneEdit = Utils.findRequiredViewAsType(source, R.id.user_login_phone_edit, "field 'userLoginPhoneEdit'", EditText.class);
        // This view backs both a field and a click handler, so it is also kept here for unbind to
        // detach.
        View phoneDelImgView = Utils.findRequiredView(source, R.id.user_login_phone_del_img, "field 'userLoginPhoneDelImg' and method 'onClick'");
        target.userLoginPhoneDelImg = Utils.castView(phoneDelImgView, R.id.user_login_phone_del_img, "field 'userLoginPhoneDelImg'", ImageView.class);
        this.phoneDelImgView = phoneDelImgView;
        // Debouncing drops repeated taps that arrive before the listener re-enables, so a quick
        // double tap calls onClick only once.
        phoneDelImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userLoginPasswordEdit = Utils.findRequiredViewAsType(source, R.id.user_login_password_edit, "field 'userLoginPasswordEdit'", EditText.class);
        View pwdDelImgView = Utils.findRequiredView(source, R.id.user_login_pwd_del_img, "field 'userLoginPwdDelImg' and method 'onClick'");
        target.userLoginPwdDelImg = Utils.castView(pwdDelImgView, R.id.user_login_pwd_del_img, "field 'userLoginPwdDelImg'", ImageView.class);
        this.pwdDelImgView = pwdDelImgView;
        pwdDelImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loginAccountTv = Utils.findRequiredViewAsType(source, R.id.login_account_tv, "field 'loginAccountTv'", TextView.class);
        target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", RelativeLayout.class);
        target.accountProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_account_progress, "field 'accountProgressBar'", ProgressBar.class);
        // The back button has no field on the target, only the click, so the binding keeps the
        // only reference to it.
        View view = Utils.findRequiredView(source, R.id.ivLoginGoBack, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_AccountLogin target = this.target;
        // A second unbind throws instead of trying to clear views that are already null.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.userLoginPhoneEdit = null;
        target.userLoginPhoneDelImg = null;
        target.userLoginPasswordEdit = null;
        target.userLoginPwdDelImg = null;
        target.loginAccountTv = null;
        target.accountLayout = null;
        target.accountProgressBar = null;

        // Removes each listener, whose closure holds the activity, so the views no longer reach it
        // after unbind.
        phoneDelImgView.setOnClickListener(null);
        phoneDelImgView = null;
        pwdDelImgView.setOnClickListener(null);
        pwdDelImgView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Kept only so unbind can remove their click listeners.
     */
    public View phoneDelImgView;
    public View pwdDelImgView;
    public View backView;
}
