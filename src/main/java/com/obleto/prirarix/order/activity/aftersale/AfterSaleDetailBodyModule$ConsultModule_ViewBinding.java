/*
 * Binds a ViewStub from the source view into ConsultModule.consultStub and clears it on unbind();
 * this class does not inflate the stub.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.ConsultModule;

public class AfterSaleDetailBodyModule$ConsultModule_ViewBinding implements Unbinder {
  public ConsultModule target;

  @UiThread
  public AfterSaleDetailBodyModule$ConsultModule_ViewBinding(ConsultModule target, View source) {
    this.target = target;

    // Bind before the stub is inflated, because inflation takes the ViewStub out of the view
    // hierarchy and a later lookup would not find a ViewStub under this ID.
    target.consultStub = Utils.findRequiredViewAsType(source, R.id.oas_progress_layout, "field 'consultStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultModule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consultStub = null;
  }
}
