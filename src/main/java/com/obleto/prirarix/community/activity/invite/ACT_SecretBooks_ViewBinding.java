/*
 * Binds ACT_SecretBooks's five view fields by id and sends the back button's clicks to
 * onViewClicked through a debouncing listener. unbind nulls those fields, detaches that listener
 * and throws on a second call, once target is null.
 */
package com.obleto.prirarix.community.activity.invite;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.community.R;

public class ACT_SecretBooks_ViewBinding implements Unbinder {
  public ACT_SecretBooks target;

  /**
   * Kept only so unbind can remove the listener, which captures target.
   */
  public View navBackView;

  @UiThread
  public ACT_SecretBooks_ViewBinding(final ACT_SecretBooks target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'mNavBack' and method 'onViewClicked'");
    target.mNavBack = Utils.castView(view, R.id.new_topnav_back, "field 'mNavBack'", AppCompatImageView.class);
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNavTitle'", TextView.class);
    // Bound as a plain View, so no cast is applied; this page uses below_cutline where the shop
    // page uses nav_cutline.
    target.mNavCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mNavCutline'");
    target.mSecretRecyclerview = Utils.findRequiredViewAsType(source, R.id.secret_recyclerview, "field 'mSecretRecyclerview'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.secret_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_SecretBooks target = this.target;
    // A second unbind throws here because the line below has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavBack = null;
    target.mNavTitle = null;
    target.mNavCutline = null;
    target.mSecretRecyclerview = null;
    target.emptyLayout = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
