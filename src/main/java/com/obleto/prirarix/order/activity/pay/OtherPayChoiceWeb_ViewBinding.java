/*
 * Fills OtherPayChoiceWeb's web view and root layout fields from the activity's view by id, and
 * clears them on unbind; a second unbind throws because target is already null.
 */
package com.obleto.prirarix.order.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.order.R;

public class OtherPayChoiceWeb_ViewBinding implements Unbinder {
  public OtherPayChoiceWeb target;

  @UiThread
  public OtherPayChoiceWeb_ViewBinding(OtherPayChoiceWeb target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so a layout
    // missing either view fails at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.partner_webview, "field 'mWebView'", BaseWebView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPayChoiceWeb target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
    target.rootView = null;
  }
}
