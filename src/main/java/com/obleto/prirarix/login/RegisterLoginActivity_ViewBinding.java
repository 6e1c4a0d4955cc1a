/*
 * Binds the register/login page: the constructor assigns twenty-one view fields on the target from
 * the source view. It then gives eight clickable ids one debouncing listener each, which calls
 * onViewClicked with the tapped view. Each lookup is required, so a layout missing any id throws
 * during binding, with the field or method named. unbind undoes all of this once, nulling the
 * fields, removing the listeners and dropping clickViews; a second call throws.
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

/**
 * Fills the register/login page's view fields and routes the clicks of its @OnClick views to
 * onViewClicked.
 */
public class RegisterLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; being null is what marks the binding as already
     * cleared.
     */
    public RegisterLoginActivity target;
    /**
     * In the same order as clickIds, so unbind reaches exactly the views that were given
     * listeners.
     */
    public View[] clickViews;

    @UiThread
    public RegisterLoginActivity_ViewBinding(final RegisterLoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view, and a view of another class throws
        // with the field named in the message.
        target.registerLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'registerLayout'", RelativeLayout.class);
        target.regProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_register, "field 'regProgressBar'", ProgressBar.class);
        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_login_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.etSmscode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'etSmscode'", EditText.class);
        target.imageCodeVerify = Utils.findRequiredViewAsType(source, R.id.iv_img_code_verify, "field 'imageCodeVerify'", ImageView.class);
        target.tvSendPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_send_phone, "field 'tvSendPhone'", TextView.class);
        target.timeProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_time, "field 'timeProgressBar'", ProgressBar.class);
        target.timeLayout = Utils.findRequiredViewAsType(source, R.id.countdown_time_layout, "field 'timeLayout'", RelativeLayout.class);
        target.ivDeleteCode = Utils.findRequiredViewAsType(source, R.id.iv_login_delete_code, "field 'ivDeleteCode'", ImageView.class);
        target.mEtImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'mEtImageCode'", EditText.class);
        target.imgCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_img_code, "field 'imgCodeLayout'", RelativeLayout.class);
        target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'mEtInviteCode'", EditText.class);
        target.mRlInviteCode = Utils.findRequiredViewAsType(source, R.id.rl_invite_code, "field 'mRlInviteCode'", RelativeLayout.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'mTvAgreement'", TextView.class);
        target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'mTvInviteCode'", TextView.class);
        target.ivConfigImg = Utils.findRequiredViewAsType(source, R.id.iv_register_config_img, "field 'ivConfigImg'", ImageView.class);
        target.tvRegisterBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_register_btn, "field 'tvRegisterBtn'", TextView.class);
        target.mIvDeleteInvite = Utils.findRequiredViewAsType(source, R.id.ivDeteleInviteCode, "field 'mIvDeleteInvite'", ImageView.class);
        // mVMask is a plain View, so there is no class to check.
        target.mVMask = Utils.findRequiredView(source, R.id.v_mask, "field 'mVMask'");
        target.tvNoSmscode = Utils.findRequiredViewAsType(source, R.id.tv_login_no_smscode, "field 'tvNoSmscode'", TextView.class);
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_login_go_back, "field 'ivGoBack'", ImageView.class);

        // Every id here is also bound to a field above, so the click targets are those same views;
        // tv_login_register_btn and tv_login_send_phone are bound to fields but take no click
        // through this binding.
        int[] clickIds = {R.id.iv_login_go_back, R.id.tv_login_no_smscode, R.id.iv_login_delete_code, R.id.countdown_time_layout, R.id.tvInviteCode, R.id.ivDeteleInviteCode, R.id.register_layout, R.id.iv_img_code_verify};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            // A missing id here throws with onViewClicked named in the message.
            View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i] = view;
            // The listener captures the constructor's target, so clicks keep reaching the activity
            // until unbind removes the listener.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterLoginActivity target = this.target;
        // The field is read into a local first, so the check and the clearing below use the same
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.registerLayout = null;
        target.regProgressBar = null;
        target.tvCountdownTime = null;
        target.etSmscode = null;
        target.imageCodeVerify = null;
        target.tvSendPhone = null;
        target.timeProgressBar = null;
        target.timeLayout = null;
        target.ivDeleteCode = null;
        target.mEtImageCode = null;
        target.imgCodeLayout = null;
        target.mEtInviteCode = null;
        target.mRlInviteCode = null;
        target.mTvAgreement = null;
        target.mTvInviteCode = null;
        target.ivConfigImg = null;
        target.tvRegisterBtn = null;
        target.mIvDeleteInvite = null;
        target.mVMask = null;
        target.tvNoSmscode = null;
        target.ivGoBack = null;

        // The listeners are removed before clickViews is dropped, since this array is the only
        // record of which views have them.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
