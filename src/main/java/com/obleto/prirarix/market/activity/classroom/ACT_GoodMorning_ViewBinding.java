/*
 * Connects ACT_GoodMorning to its inflated layout. The constructor looks up each required view in
 * source by id, assigns it to the activity's matching field, and routes clicks on the back view to
 * onViewClicked through a debouncing listener. unbind reverses this in one pass, nulling the
 * activity's fields and detaching the listener; it throws if the bindings are already cleared, so
 * it may be called only once.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class ACT_GoodMorning_ViewBinding implements Unbinder {
  public ACT_GoodMorning target;

  /**
   * Kept only so unbind can remove the click listener from the back view, which has no field on
   * the activity.
   */
  public View lessonHomeBackView;

  @UiThread
  public ACT_GoodMorning_ViewBinding(final ACT_GoodMorning target, View source) {
    this.target = target;

    View view;
    target.lessonHomeToolbar = Utils.findRequiredViewAsType(source, R.id.lesson_home_toolbar, "field 'lessonHomeToolbar'", Toolbar.class);
    target.lessonHomeTitle = Utils.findRequiredViewAsType(source, R.id.lesson_home_title, "field 'lessonHomeTitle'", TextView.class);
    target.toolberLine = Utils.findRequiredView(source, R.id.toolber_line, "field 'toolberLine'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lvGoodMorning = Utils.findRequiredViewAsType(source, R.id.lv_good_morning, "field 'lvGoodMorning'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lesson_home_back, "method 'onViewClicked'");
    lessonHomeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_GoodMorning target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the check above.
    this.target = null;

    target.lessonHomeToolbar = null;
    target.lessonHomeTitle = null;
    target.toolberLine = null;
    target.smartRefreshLayout = null;
    target.lvGoodMorning = null;

    lessonHomeBackView.setOnClickListener(null);
    lessonHomeBackView = null;
  }
}
