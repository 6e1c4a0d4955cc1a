/*
 * Binds the thirteen views of OriginProductFragment's layout to the fragment's fields and releases
 * them again. The constructor resolves each field by its layout id inside source and casts it to
 * the declared widget type. unbind clears the stored target first, then nulls each of those
 * fields. Construction must come first, and unbind may run only once; a repeat call finds the
 * target already null and throws IllegalStateException.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class OriginProductFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null check in unbind relies on
   * this.
   */
  public OriginProductFragment target;

  @UiThread
  public OriginProductFragment_ViewBinding(OriginProductFragment target, View source) {
    this.target = target;

    // These lookups are required. If the layout lacks an id or holds a different widget type,
    // Utils throws with the quoted field name, so renaming a view id or changing a widget class
    // here means changing the layout too.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // portOfEntry and importPort are resolved like the rest, so their ids must exist in the layout
    // even though initView2 writes no text to them.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the nulling below once this binding's own
    // field has been cleared.
    OriginProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same thirteen fields bound in the constructor are reset, so none of them keeps pointing
    // at a view after unbind.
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
  }
}
