/*
 * Wires the views of an ACT_SubjectWebview layout into the activity's fields and sends clicks on
 * four of them to its onViewClicked handler. The constructor looks up each view by ID under the
 * given root and fails at once if a required view is missing or has the wrong type. It also keeps
 * the four clickable views in its own fields. unbind undoes this by clearing the activity's view
 * fields and the click listeners, and it may run only once per binding.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.user.R;

public class ACT_SubjectWebview_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  public ACT_SubjectWebview target;

  /**
   * The clickable views are kept here, apart from the typed fields on the activity, so unbind can
   * still remove their listeners after it has cleared those fields.
   */
  public View viewShareBtn;

  public View viewNavBack;

  public View viewNavRightLayout;

  public View viewNavRightText;

  @UiThread
  public ACT_SubjectWebview_ViewBinding(final ACT_SubjectWebview target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the ID
    // is not under source or the view is not the requested class, so a layout change shows up at
    // bind time rather than as a later null.
    target.mRecruitWebview = Utils.findRequiredViewAsType(source, R.id.recruit_webview, "field 'mRecruitWebview'", BaseWebView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.recruit_subject_rootview, "field 'mRootView'", LinearLayout.class);
    target.webviewLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'webviewLayout'", RelativeLayout.class);
    // For clickable views the lookup and the cast are separate steps, so the untyped view can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_recruit_share_btn, "field 'mTvShareBtn' and method 'onViewClicked'");
    target.mTvShareBtn = Utils.castView(view, R.id.tv_recruit_share_btn, "field 'mTvShareBtn'", TextView.class);
    viewShareBtn = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Each of these listeners forwards
    // the clicked view, so onViewClicked must tell the four sources apart by the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.recruit_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nav_recruit_back, "field 'mNavBack' and method 'onViewClicked'");
    target.mNavBack = Utils.castView(view, R.id.nav_recruit_back, "field 'mNavBack'", AppCompatImageView.class);
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_recruit_day_sign_layout, "field 'mNavRightLayout' and method 'onViewClicked'");
    target.mNavRightLayout = Utils.castView(view, R.id.nav_recruit_day_sign_layout, "field 'mNavRightLayout'", RelativeLayout.class);
    viewNavRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nav_recruit_text, "field 'mNavRightText' and method 'onViewClicked'");
    target.mNavRightText = Utils.castView(view, R.id.tv_nav_recruit_text, "field 'mNavRightText'", TextView.class);
    viewNavRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNavRightImg = Utils.findRequiredViewAsType(source, R.id.nav_recruit_day_sign_small_bell, "field 'mNavRightImg'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_recruit_title, "field 'mNavTitle'", TextView.class);
    // Bound as a plain View with no type check, so a view of any class with this ID is accepted.
    target.mNavCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mNavCutline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_SubjectWebview target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecruitWebview = null;
    target.mRootView = null;
    target.webviewLayout = null;
    target.mTvShareBtn = null;
    target.mTitleLayout = null;
    target.mNavBack = null;
    target.mNavRightLayout = null;
    target.mNavRightText = null;
    target.mNavRightImg = null;
    target.mNavTitle = null;
    target.mNavCutline = null;

    // These fields are not null-checked because the constructor assigned all of them or threw.
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
    viewNavRightLayout.setOnClickListener(null);
    viewNavRightLayout = null;
    viewNavRightText.setOnClickListener(null);
    viewNavRightText = null;
  }
}
