/*
 * Points ClassifyTwoStageHome's three view fields at views looked up by ID in the given root view,
 * and clears them again on unbind.
 */
package com.obleto.prirarix.item.view.classifytwostage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.item.R;

public class ClassifyTwoStageHome_ViewBinding implements Unbinder {
  public ClassifyTwoStageHome target;

  @UiThread
  public ClassifyTwoStageHome_ViewBinding(ClassifyTwoStageHome target, View source) {
    this.target = target;

    // Each lookup is required. A missing view, or one of the wrong type, fails here with a message
    // that names the field.
    target.mTabViewLayout = Utils.findRequiredView(source, R.id.cl_tab_view_layout, "field 'mTabViewLayout'");
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.stv_tab_view, "field 'mTabView'", ScrollingTabsView.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.nvp_content, "field 'contentPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTwoStageHome target = this.target;
    // unbind may run only once. A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabViewLayout = null;
    target.mTabView = null;
    target.contentPager = null;
  }
}
