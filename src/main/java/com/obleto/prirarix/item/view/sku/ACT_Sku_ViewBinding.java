/*
 * Links ACT_Sku's web container: the constructor finds R.id.root in the source view and stores it
 * in mWebContainer, and unbind clears that reference, throwing IllegalStateException if called a
 * second time.
 */
package com.obleto.prirarix.item.view.sku;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class ACT_Sku_ViewBinding implements Unbinder {
  private ACT_Sku target;

  @UiThread
  public ACT_Sku_ViewBinding(ACT_Sku target, View source) {
    this.target = target;

    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'mWebContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Sku target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
  }
}
