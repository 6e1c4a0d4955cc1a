/*
 * Fills SplashFragment's six view fields, among them a ViewStub and two plain Views, with views
 * found by id under the given root, and clears them on unbind. Construct it on the UI thread
 * before the fragment reads these fields.
 */
package com.prirarix.obleto.activity.welcome;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class SplashFragment_ViewBinding implements Unbinder {
  public SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_splashscreen, "field 'mViewPager'", ViewPager.class);
    target.mJumpBtn = Utils.findRequiredViewAsType(source, R.id.tv_jump_btn, "field 'mJumpBtn'", TextView.class);
    // mLzView holds the stub itself, found by stub_import, not any layout the stub may inflate
    // later.
    target.mLzView = Utils.findRequiredViewAsType(source, R.id.stub_import, "field 'mLzView'", ViewStub.class);
    target.interceptLayout = Utils.findRequiredView(source, R.id.intercept_Layout, "field 'interceptLayout'");
    target.button_ll = Utils.findRequiredView(source, R.id.button_ll, "field 'button_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    // Because target was cleared on the first call, a repeated unbind throws rather than nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mViewPager = null;
    target.mJumpBtn = null;
    target.mLzView = null;
    target.interceptLayout = null;
    target.button_ll = null;
  }
}
