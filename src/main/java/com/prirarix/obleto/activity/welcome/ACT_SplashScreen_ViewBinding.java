/*
 * Binds `iv_white_bar` into the screen's `mIvWhiteBar` when constructed. `unbind` clears the field
 * and the target reference, so a second call throws.
 */
package com.prirarix.obleto.activity.welcome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class ACT_SplashScreen_ViewBinding implements Unbinder {
    public ACT_SplashScreen target;

    @UiThread
    public ACT_SplashScreen_ViewBinding(ACT_SplashScreen target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks this id, so a missing bar fails at bind time
        // rather than later.
        target.mIvWhiteBar = Utils.findRequiredView(source, R.id.iv_white_bar, "field 'mIvWhiteBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_SplashScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWhiteBar = null;
    }
}
