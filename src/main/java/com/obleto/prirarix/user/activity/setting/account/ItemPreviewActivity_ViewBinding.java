/*
 * Binds views from a source view into the fields of an ItemPreviewActivity and routes clicks on
 * the share and back buttons to the activity's onViewClicked through debouncing listeners. unbind
 * later clears those fields and detaches both listeners. The constructor must run before unbind,
 * and unbind can run only once.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.user.R;

public class ItemPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  public ItemPreviewActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners even after the activity's
   * own fields are nulled.
   */
  public View viewBtnShare;
  public View viewBtnBack;

  @UiThread
  public ItemPreviewActivity_ViewBinding(final ItemPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The lookup message names both the field and the method, so a missing view reports both uses
    // of this id.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWvItemPreview = Utils.findRequiredViewAsType(source, R.id.wv_item_preview, "field 'mWvItemPreview'", BaseWebView.class);
    // The back button is looked up only to attach its listener; no field on the activity receives
    // it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPreviewActivity target = this.target;
    // A repeat call fails fast here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnShare = null;
    target.mWvItemPreview = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // click handlers.
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
