/*
 * Binds InvoiceModule.mInvoiceTv to the TextView with ID invoice_tv in source and nulls it again
 * on unbind(); the constructor throws if that view is absent or is not a TextView.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.InvoiceModule;

public class AfterSaleDetailBodyModule$InvoiceModule_ViewBinding implements Unbinder {
  public InvoiceModule target;

  @UiThread
  public AfterSaleDetailBodyModule$InvoiceModule_ViewBinding(InvoiceModule target, View source) {
    this.target = target;

    target.mInvoiceTv = Utils.findRequiredViewAsType(source, R.id.invoice_tv, "field 'mInvoiceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceModule target = this.target;
    // unbind() works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceTv = null;
  }
}
