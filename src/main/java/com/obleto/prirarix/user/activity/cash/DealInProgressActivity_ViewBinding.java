/*
 * Connects the activity's annotated view fields to views from the inflated layout. The constructor
 * looks up each required id, casts it and assigns it to the activity. It also routes back-button
 * clicks through a debouncing listener to the activity's onClick. unbind nulls those fields,
 * removes the click listener and refuses a second call.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class DealInProgressActivity_ViewBinding implements Unbinder {
  public DealInProgressActivity target;

  /**
   * Kept so that unbind can detach the click listener it attached.
   */
  public View titleBackView;

  @UiThread
  public DealInProgressActivity_ViewBinding(final DealInProgressActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.orderlist_cb_rightshow, "field 'mRightView'", CheckBox.class);
    target.coldTitle = Utils.findRequiredViewAsType(source, R.id.title_txt_tv, "field 'coldTitle'", TextView.class);
    // Looked up as a plain View first, because the same view receives both the field assignment
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = Utils.castView(view, R.id.title_back, "field 'title_back'", TextView.class);
    titleBackView = view;
    // The debouncing listener forwards clicks to onClick and drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.empty_has_cold_ly = Utils.findRequiredViewAsType(source, R.id.layout_empty_has_cold, "field 'empty_has_cold_ly'", LinearLayout.class);
    target.error_ly = Utils.findRequiredViewAsType(source, R.id.error_ly, "field 'error_ly'", RelativeLayout.class);
    target.empty_ly = Utils.findRequiredViewAsType(source, R.id.empty_ly, "field 'empty_ly'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealInProgressActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvMore = null;
    target.mRightView = null;
    target.coldTitle = null;
    target.title_back = null;
    target.empty_has_cold_ly = null;
    target.error_ly = null;
    target.empty_ly = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
