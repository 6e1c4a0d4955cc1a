/*
 * Binds ACT_ItemDetailMatter's title container, fragment host and cancel button from the layout,
 * and clears them on unbind.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_ItemDetailMatter_ViewBinding implements Unbinder {
  public ACT_ItemDetailMatter target;

  @UiThread
  public ACT_ItemDetailMatter_ViewBinding(ACT_ItemDetailMatter target, View source) {
    this.target = target;

    // The title container is bound as a plain View, so its type is not checked; the other two
    // lookups check their view types.
    target.titleCon = Utils.findRequiredView(source, R.id.title_container, "field 'titleCon'");
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.material_fragment, "field 'mFlContainer'", FrameLayout.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ItemDetailMatter target = this.target;
    // A second unbind throws. Afterwards the three fields are null, so the activity must not use
    // them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCon = null;
    target.mFlContainer = null;
    target.mCancelBtn = null;
  }
}
