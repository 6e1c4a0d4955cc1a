/*
 * Connects five view fields of Fragment_RNItemDetail to views in its inflated layout: the React
 * root view, the material container and its parent, the loading layout and the cancel image.
 * unbind sets all five to null. The constructor runs on the UI thread, and every lookup is
 * required, so the source layout must contain all five ids.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.react.ReactRootView;
import com.prirarix.obleto.R;

public class Fragment_RNItemDetail_ViewBinding implements Unbinder {
  public Fragment_RNItemDetail target;

  @UiThread
  public Fragment_RNItemDetail_ViewBinding(Fragment_RNItemDetail target, View source) {
    this.target = target;

    // The AsType lookups also check the view's class, here ReactRootView. The plain lookups that
    // follow keep the generic View type.
    target.mReactRootView = Utils.findRequiredViewAsType(source, R.id.react_rootview, "field 'mReactRootView'", ReactRootView.class);
    target.mMaterialV = Utils.findRequiredView(source, R.id.material_container, "field 'mMaterialV'");
    target.mLoadRoot = Utils.findRequiredView(source, R.id.load_layout, "field 'mLoadRoot'");
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", ImageView.class);
    target.materialParentContainer = Utils.findRequiredView(source, R.id.material_parent_fl, "field 'materialParentContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_RNItemDetail target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.mReactRootView = null;
    target.mMaterialV = null;
    target.mLoadRoot = null;
    target.cancelBtn = null;
    target.materialParentContainer = null;
  }
}
