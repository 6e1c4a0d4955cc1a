/*
 * Connects three views of the activity to its BindView fields: the constructor looks each one up
 * by id in the source view, failing if a view is absent or of another type, and unbind clears
 * them. A second unbind throws because the target has already been cleared.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_EditMaterialSearch_ViewBinding implements Unbinder {
  public ACT_EditMaterialSearch target;

  @UiThread
  public ACT_EditMaterialSearch_ViewBinding(ACT_EditMaterialSearch target, View source) {
    this.target = target;

    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.yj_market_search_toolbar, "field 'mToolBar'", ViewGroup.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.yj_market_et_search_topic, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_EditMaterialSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mToolBar = null;
    target.mEtSearch = null;
  }
}
