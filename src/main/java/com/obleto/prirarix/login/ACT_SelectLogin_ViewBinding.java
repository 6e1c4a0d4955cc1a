/*
 * Binds the login chooser: the constructor fills six view fields on the target by id and gives
 * seven clickable ids a debouncing listener that calls onViewClicked. Each lookup is required, so
 * a missing id throws while binding, naming the field or the method. unbind clears the fields and
 * listeners and works only once.
 */
package com.obleto.prirarix.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills the login chooser's view fields and routes its clicks to onViewClicked, as its
 * @BindView and @OnClick annotations name them.
 */
public class ACT_SelectLogin_ViewBinding implements Unbinder {
    public ACT_SelectLogin target;
    /**
     * Kept only so that unbind can detach the listeners; the views are in clickIds order.
     */
    public View[] clickViews;

    @UiThread
    public ACT_SelectLogin_ViewBinding(final ACT_SelectLogin target, View source) {
        this.target = target;

        target.ivCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_login_close_btn, "field 'ivCloseBtn'", ImageView.class);
        target.tvJumpBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_title_jump, "field 'tvJumpBtn'", TextView.class);
        target.mWechatLogin = Utils.findRequiredView(source, R.id.flWxLogin, "field 'mWechatLogin'");
        target.mPhoneLogin = Utils.findRequiredView(source, R.id.flPhoneLogin, "field 'mPhoneLogin'");
        target.mIvAccountLogin = Utils.findRequiredViewAsType(source, R.id.ivAccountLogin, "field 'mIvAccountLogin'", ImageView.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'mTvAgreement'", TextView.class);

        // tv_login_title_more and tvUploadLog take clicks without a field of their own; the other
        // five ids are also bound to fields above.
        int[] clickIds = {R.id.tv_login_title_more, R.id.tv_login_title_jump, R.id.flWxLogin, R.id.flPhoneLogin,
                R.id.ivAccountLogin, R.id.iv_login_close_btn, R.id.tvUploadLog};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i] = view;
            // The debouncing listener ignores clicks that come before it re-enables itself, so a
            // quick double tap reaches onViewClicked once, with the tapped view.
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
        ACT_SelectLogin target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCloseBtn = null;
        target.tvJumpBtn = null;
        target.mWechatLogin = null;
        target.mPhoneLogin = null;
        target.mIvAccountLogin = null;
        target.mTvAgreement = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
