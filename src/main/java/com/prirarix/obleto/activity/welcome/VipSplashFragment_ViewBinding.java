/*
 * Binds the four views of VipSplashFragment by id from the inflated source view and clears them on
 * unbind. The constructor fills the fragment's fields through Utils.findRequiredViewAsType, whose
 * message names the field when a view is missing or of another type. unbind works once; a second
 * call throws IllegalStateException because target was already cleared.
 */
package com.prirarix.obleto.activity.welcome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class VipSplashFragment_ViewBinding implements Unbinder {
    private VipSplashFragment target;

    @UiThread
    public VipSplashFragment_ViewBinding(VipSplashFragment target, View source) {
        this.target = target;

        target.mFrameLayoutVip = Utils.findRequiredViewAsType(source, R.id.framelayoutVip, "field 'mFrameLayoutVip'", FrameLayout.class);
        target.mTvAdJumpBtn = Utils.findRequiredViewAsType(source, R.id.tv_ad_jump_btn, "field 'mTvAdJumpBtn'", TextView.class);
        target.ivLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_logo_img, "field 'ivLogoImg'", ImageView.class);
        target.mIvAdIcon = Utils.findRequiredViewAsType(source, R.id.iv_Advertising_icon, "field 'mIvAdIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipSplashFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled fields let the fragment's countdown null check skip ticks after unbinding.
        target.mFrameLayoutVip = null;
        target.mTvAdJumpBtn = null;
        target.ivLogoImg = null;
        target.mIvAdIcon = null;
    }
}
