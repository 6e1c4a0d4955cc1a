/*
 * Fills the activity's view fields from source and wires the back and right title-bar buttons to
 * one click handler. unbind reverses this: it nulls every field, detaches the listeners and drops
 * the target. It may run only once.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

/** Binds the after-sale detail's fields and its two title-bar clicks, as its @BindView and @OnClick name them. */
public class AfterSaleDetailsActivity_ViewBinding implements Unbinder {
  public AfterSaleDetailsActivity target;
  public View backView;
  public View timelineView;

  @UiThread
  public AfterSaleDetailsActivity_ViewBinding(final AfterSaleDetailsActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing or of another type; the quoted text names the
    // field or method in that error.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvNewYearTips = Utils.findRequiredViewAsType(source, R.id.tv_new_year_tips, "field 'mTvNewYearTips'", TextView.class);
    target.mLlNewYearTime = Utils.findRequiredViewAsType(source, R.id.ll_new_year_tips, "field 'mLlNewYearTime'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    backView = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onViewClick'");
    timelineView = Utils.findRequiredView(source, R.id.new_topnav_ivright_tv, "method 'onViewClick'");
    // One listener serves both buttons; the clicked view is passed on, so onViewClick can tell
    // them apart.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    };
    backView.setOnClickListener(click);
    timelineView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleDetailsActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvNewYearTips = null;
    target.mLlNewYearTime = null;
    target.mScrollView = null;
    // Detaching the listener stops the views holding a path back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    timelineView.setOnClickListener(null);
    timelineView = null;
  }
}
