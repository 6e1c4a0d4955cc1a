/*
 * Binds the single TextView of a ChaseMoneyModule from the source view and nulls it on unbind();
 * the target reference is the only state and shows whether the binding is still live.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.ChaseMoneyModule;

public class AfterSaleDetailBodyModule$ChaseMoneyModule_ViewBinding implements Unbinder {
  public ChaseMoneyModule target;

  @UiThread
  public AfterSaleDetailBodyModule$ChaseMoneyModule_ViewBinding(ChaseMoneyModule target,
      View source) {
    this.target = target;

    target.mChaseMoneyTv = Utils.findRequiredViewAsType(source, R.id.chase_money_tv, "field 'mChaseMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaseMoneyModule target = this.target;
    // A null target means unbind() already ran, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChaseMoneyTv = null;
  }
}
