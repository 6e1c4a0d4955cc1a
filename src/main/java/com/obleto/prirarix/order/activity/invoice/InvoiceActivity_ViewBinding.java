/*
 * Fills InvoiceActivity.mWebView from the view with id webview inside the given source view, and
 * sets it back to null on unbind.
 */
package com.obleto.prirarix.order.activity.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.order.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  public InvoiceActivity activity;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity activity, View source) {
    this.activity = activity;
    activity.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity activity = this.activity;
    // Clearing the stored activity first means a second unbind call throws instead of repeating.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mWebView = null;
  }
}
