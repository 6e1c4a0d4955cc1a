/*
 * Binds the three views of an AutoCompenModule, two TextViews and an ImageView, from a source view
 * and clears them again on unbind(). Create it after inflation; unbind() may run only once.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.AutoCompenModule;

public class AfterSaleDetailBodyModule$AutoCompenModule_ViewBinding implements Unbinder {
  public AutoCompenModule target;

  @UiThread
  public AfterSaleDetailBodyModule$AutoCompenModule_ViewBinding(AutoCompenModule target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view is not of the requested
    // class.
    target.tvContentDes = Utils.findRequiredViewAsType(source, R.id.tv_gift_fare_content, "field 'tvContentDes'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCompenModule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentDes = null;
    target.tvAction = null;
    target.ivArrowRight = null;
  }
}
