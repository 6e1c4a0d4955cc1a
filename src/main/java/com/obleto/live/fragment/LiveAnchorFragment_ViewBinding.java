/*
 * Binds the watermark and shopping-cart image views from the source view into the target's fields,
 * and unbind nulls those fields and the target reference again. unbind may run only once, because
 * a second call finds target null and throws IllegalStateException.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class LiveAnchorFragment_ViewBinding implements Unbinder {
    public LiveAnchorFragment target;

    @UiThread
    public LiveAnchorFragment_ViewBinding(LiveAnchorFragment target, View source) {
        this.target = target;

        target.mIvWaterMark = Utils.findRequiredViewAsType(source, R.id.iv_water_mark, "field 'mIvWaterMark'", ImageView.class);
        target.mIvShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'mIvShoppingCart'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAnchorFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWaterMark = null;
        target.mIvShoppingCart = null;
    }
}
