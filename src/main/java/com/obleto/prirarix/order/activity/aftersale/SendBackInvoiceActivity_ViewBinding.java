/*
 * Connects SendBackInvoiceActivity's fields to its layout and routes the back button to
 * onViewClicked. The constructor assigns six views, attaches a debouncing click listener to the
 * back view and keeps that view in backView. unbind nulls the fields, detaches the listener and
 * drops backView, and it may run only once per instance.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class SendBackInvoiceActivity_ViewBinding implements Unbinder {
  public SendBackInvoiceActivity target;

  /**
   * Kept only so unbind can remove the listener attached to it.
   */
  public View backView;

  @UiThread
  public SendBackInvoiceActivity_ViewBinding(final SendBackInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.publicTopnavTitle = Utils.findRequiredViewAsType(source, R.id.public_topnav_title, "field 'publicTopnavTitle'", TextView.class);
    target.addressNameTv = Utils.findRequiredViewAsType(source, R.id.status_address_name_tv, "field 'addressNameTv'", TextView.class);
    target.addressPhoneTv = Utils.findRequiredViewAsType(source, R.id.status_address_phone_tv, "field 'addressPhoneTv'", TextView.class);
    target.addressInfoTv = Utils.findRequiredViewAsType(source, R.id.status_address_address_tv, "field 'addressInfoTv'", TextView.class);
    target.addressLy = Utils.findRequiredViewAsType(source, R.id.status_address_ly, "field 'addressLy'", RelativeLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.desc_hint_tv, "field 'addressTv'", TextView.class);
    // Looked up without a type cast because only its click is used; the quoted string names the
    // bound method for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.public_topnav_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession before passing
    // one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than this.target, so the click reaches the
        // activity without reading the binding's field.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendBackInvoiceActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTopnavTitle = null;
    target.addressNameTv = null;
    target.addressPhoneTv = null;
    target.addressInfoTv = null;
    target.addressLy = null;
    target.addressTv = null;

    // Removing the listener releases the anonymous class, which captures the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
