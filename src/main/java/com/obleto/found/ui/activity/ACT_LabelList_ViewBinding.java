/*
 * Binds the label list's title bar container and back arrow onto the activity's fields by id, then
 * clears them again in unbind. Both lookups throw if the layout lacks the id or the view has
 * another type.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_LabelList_ViewBinding implements Unbinder {
  public ACT_LabelList target;

  @UiThread
  public ACT_LabelList_ViewBinding(ACT_LabelList target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  /**
   * A second call throws, because the first one nulls the target before it clears the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    ACT_LabelList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.ivBack = null;
  }
}
