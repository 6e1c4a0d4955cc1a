/*
 * Binds the close icon and reload text of a NetErrorFragment by id, casting each to its widget
 * type, and clears both fields on unbind. A second unbind throws because target is already null.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class NetErrorFragment_ViewBinding implements Unbinder {
    public NetErrorFragment target;

    @UiThread
    public NetErrorFragment_ViewBinding(NetErrorFragment target, View source) {
        this.target = target;

        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mTvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'mTvReload'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NetErrorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mTvReload = null;
    }
}
