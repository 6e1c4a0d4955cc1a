/*
 * Binds the fifteen view fields of OneOriginProductTraceabilityActivity from a source view and
 * routes taps on the top-bar back view to its onClick. Every lookup is a required-view call, so a
 * layout missing any of these ids fails in the constructor. unbind clears every field and the back
 * listener, and may run only once.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class OneOriginProductTraceabilityActivity_ViewBinding implements Unbinder {
  public OneOriginProductTraceabilityActivity target;

  /**
   * Holds the back view, which has no field in the activity, so unbind can detach its listener.
   */
  public View backView;

  @UiThread
  public OneOriginProductTraceabilityActivity_ViewBinding(final OneOriginProductTraceabilityActivity target, View source) {
    this.target = target;

    View view;
    target.newTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'newTopnavTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.portOfEntry = Utils.findRequiredViewAsType(source, R.id.portOfEntry, "field 'portOfEntry'", TextView.class);
    target.importPort = Utils.findRequiredViewAsType(source, R.id.importPort, "field 'importPort'", TextView.class);
    target.portOfLoading = Utils.findRequiredViewAsType(source, R.id.portOfLoading, "field 'portOfLoading'", TextView.class);
    target.timeOfShipment = Utils.findRequiredViewAsType(source, R.id.timeOfShipment, "field 'timeOfShipment'", TextView.class);
    target.portOfEntryTv = Utils.findRequiredViewAsType(source, R.id.portOfEntryTv, "field 'portOfEntryTv'", TextView.class);
    target.importPortTv = Utils.findRequiredViewAsType(source, R.id.importPortTv, "field 'importPortTv'", TextView.class);
    target.shippingWarehouse = Utils.findRequiredViewAsType(source, R.id.shippingWarehouse, "field 'shippingWarehouse'", TextView.class);
    target.customsDeclarationNumber = Utils.findRequiredViewAsType(source, R.id.customsDeclarationNumber, "field 'customsDeclarationNumber'", TextView.class);
    target.declarationForm = Utils.findRequiredViewAsType(source, R.id.declarationForm, "field 'declarationForm'", TextView.class);
    target.originDes = Utils.findRequiredViewAsType(source, R.id.originDes, "field 'originDes'", TextView.class);
    target.originDesB = Utils.findRequiredViewAsType(source, R.id.originDesB, "field 'originDesB'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    // Looked up only for its click. The description names the method in the error raised if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on; onClick ignores it and finishes the activity.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneOriginProductTraceabilityActivity target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTopnavTitle = null;
    target.img = null;
    target.name = null;
    target.portOfEntry = null;
    target.importPort = null;
    target.portOfLoading = null;
    target.timeOfShipment = null;
    target.portOfEntryTv = null;
    target.importPortTv = null;
    target.shippingWarehouse = null;
    target.customsDeclarationNumber = null;
    target.declarationForm = null;
    target.originDes = null;
    target.originDesB = null;
    target.nestedScrollView = null;

    // Detaching the listener drops its hold on the activity through target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
