/*
 * Connects PolicyPopuWindow's six view fields to the views in a layout and later disconnects them.
 * The constructor looks up each view by id and type under the given root. unbind sets the fields
 * to null, so the popup no longer holds those views.
 */
package com.obleto.prirarix.item.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class PolicyPopuWindow_ViewBinding implements Unbinder {
  private PolicyPopuWindow target;

  @UiThread
  public PolicyPopuWindow_ViewBinding(PolicyPopuWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent from source or has another type, so a
    // layout missing any of these six ids fails here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mTvLink'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyPopuWindow target = this.target;
    // A second unbind call throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLink = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.mLayoutRoot = null;
  }
}
