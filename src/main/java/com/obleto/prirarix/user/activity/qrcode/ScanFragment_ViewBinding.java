/*
 * Butter Knife binding for ScanFragment: the constructor finds the required R.id.zxingView in the
 * source view, checks that it is a ZXingView and stores it in the fragment's field.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.qrcode.scan.ZXingView;

public class ScanFragment_ViewBinding implements Unbinder {
    public ScanFragment target;

    @UiThread
    public ScanFragment_ViewBinding(ScanFragment target, View source) {
        this.target = target;

        target.mZxingView = Utils.findRequiredViewAsType(source, R.id.zxingView, "field 'mZxingView'", ZXingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanFragment target = this.target;
        // A second unbind throws, because the first one nulls target; that call also clears the
        // fragment's view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZxingView = null;
    }
}
