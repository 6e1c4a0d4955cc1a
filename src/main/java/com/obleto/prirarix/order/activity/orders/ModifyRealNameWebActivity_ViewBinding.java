/*
 * Binds the web view and root layout of ModifyRealNameWebActivity from a source view and clears
 * both on unbind. Both lookups are required, so a layout missing either id fails in the
 * constructor.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.order.R;

public class ModifyRealNameWebActivity_ViewBinding implements Unbinder {
  public ModifyRealNameWebActivity target;

  @UiThread
  public ModifyRealNameWebActivity_ViewBinding(ModifyRealNameWebActivity target, View source) {
    this.target = target;

    target.realname_webview = Utils.findRequiredViewAsType(source, R.id.realname_webview, "field 'realname_webview'", BaseWebView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyRealNameWebActivity target = this.target;
    // A second unbind throws, because the first clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realname_webview = null;
    target.root_view = null;
  }
}
