/*
 * Connects the fragment's five view fields to views found under the given source view. Clicks on
 * the next button and the clear icon go to onViewClicked through debouncing listeners, and unbind
 * undoes all of it once.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class VerifyPayPwdFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    public VerifyPayPwdFragment target;

    /**
     * These views are kept so that unbind can detach their click listeners.
     */
    public View nextBtnView;
    public View delImgView;

    @UiThread
    public VerifyPayPwdFragment_ViewBinding(final VerifyPayPwdFragment target, View source) {
        this.target = target;

        View view;
        // The description strings name the field and method in the error raised if the required
        // view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.paypwd_next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.paypwd_next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        // The debouncing listener filters out rapid repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPaypwdNameTv = Utils.findRequiredViewAsType(source, R.id.paypwd_name_tv, "field 'mPaypwdNameTv'", TextView.class);
        target.mVerPwdEdit = Utils.findRequiredViewAsType(source, R.id.ver_pwd_edit, "field 'mVerPwdEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ver_pwd_del_img, "field 'mVerPwdDelImg' and method 'onViewClicked'");
        target.mVerPwdDelImg = Utils.castView(view, R.id.ver_pwd_del_img, "field 'mVerPwdDelImg'", ImageView.class);
        delImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyPayPwdFragment target = this.target;
        // Calling unbind a second time throws instead of clearing anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextBtn = null;
        target.mPaypwdNameTv = null;
        target.mVerPwdEdit = null;
        target.mVerPwdDelImg = null;
        target.tvTip = null;

        // Detaching the listeners stops the views from calling back into the fragment after
        // unbinding.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        delImgView.setOnClickListener(null);
        delImgView = null;
    }
}
