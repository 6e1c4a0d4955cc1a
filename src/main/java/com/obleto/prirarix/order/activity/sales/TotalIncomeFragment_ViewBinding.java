/*
 * Binds a TotalIncomeFragment's fields to views found under source, and routes clicks on five of
 * them (the histogram and the today, week, month and last-month layouts) to target.onViewClicked.
 * The constructor does all lookups at once, so source must already contain every id named here.
 * unbind undoes the work: it clears every bound field on the fragment, removes the five click
 * listeners and drops its own references. The five view_ fields exist only so that unbind can
 * reach the clickable views after the fragment's fields are cleared. Each instance can be unbound
 * once; a second call throws.
 */
package com.obleto.prirarix.order.activity.sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.prirarix.yunjicore.widget.HistogramView;

/**
 * ButterKnife's binding of TotalIncomeFragment (in no file): its bound views, and the histogram and
 * the four period rows sent to onViewClicked.
 */
public class TotalIncomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private TotalIncomeFragment target;
  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view_v_histogram;
  private View view_clTodayLayout;
  private View view_clWeekLayout;
  private View view_clMonthLayout;
  private View view_clLastMonthLayout;

  @UiThread
  public TotalIncomeFragment_ViewBinding(final TotalIncomeFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.v_histogram, "field 'mVHistogram' and method 'onViewClicked'");
    // castView checks that the found view is a HistogramView and throws with the field name if it
    // is not.
    target.mVHistogram = Utils.castView(view, R.id.v_histogram, "field 'mVHistogram'", HistogramView.class);
    view_v_histogram = view;
    // A debouncing listener drops a click that comes before the previous one has been handled, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views call the same method with the clicked view, so onViewClicked
        // must tell them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; these views get a
    // field but no listener.
    target.mTvTotleIncome = Utils.findRequiredViewAsType(source, R.id.tvTotleIncome, "field 'mTvTotleIncome'", TextView.class);
    target.mThisMonthIncome = Utils.findRequiredViewAsType(source, R.id.thisMonthIncome, "field 'mThisMonthIncome'", TextView.class);
    target.mLastMonthIncome = Utils.findRequiredViewAsType(source, R.id.lastMonthIncome, "field 'mLastMonthIncome'", TextView.class);
    target.mLlErrorLayout = Utils.findRequiredViewAsType(source, R.id.ll_error_layout, "field 'mLlErrorLayout'", LinearLayout.class);
    // Bound as a plain View, so no type check is made for this id.
    target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mThisWeekIncome = Utils.findRequiredViewAsType(source, R.id.thisWeekIncome, "field 'mThisWeekIncome'", TextView.class);
    target.mThisdayIncome = Utils.findRequiredViewAsType(source, R.id.thisdayIncome, "field 'mThisdayIncome'", TextView.class);
    // Same pattern as the histogram: find, cast, keep the view for unbind, then attach a
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.clTodayLayout, "field 'mClTodayLayout' and method 'onViewClicked'");
    target.mClTodayLayout = Utils.castView(view, R.id.clTodayLayout, "field 'mClTodayLayout'", ConstraintLayout.class);
    view_clTodayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clWeekLayout, "field 'mClWeekLayout' and method 'onViewClicked'");
    target.mClWeekLayout = Utils.castView(view, R.id.clWeekLayout, "field 'mClWeekLayout'", ConstraintLayout.class);
    view_clWeekLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clMonthLayout, "field 'mClMonthLayout' and method 'onViewClicked'");
    target.mClMonthLayout = Utils.castView(view, R.id.clMonthLayout, "field 'mClMonthLayout'", ConstraintLayout.class);
    view_clMonthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clLastMonthLayout, "field 'mClLastMonthLayout' and method 'onViewClicked'");
    target.mClLastMonthLayout = Utils.castView(view, R.id.clLastMonthLayout, "field 'mClLastMonthLayout'", ConstraintLayout.class);
    view_clLastMonthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The arrow icons and the per-period save and make amounts are bound as fields only, with no
    // click handling.
    target.mIvDayArrow = Utils.findRequiredViewAsType(source, R.id.iv_day_arrow, "field 'mIvDayArrow'", ImageView.class);
    target.mIvWeekArrow = Utils.findRequiredViewAsType(source, R.id.iv_week_arrow, "field 'mIvWeekArrow'", ImageView.class);
    target.mIvMonthArrow = Utils.findRequiredViewAsType(source, R.id.iv_month_arrow, "field 'mIvMonthArrow'", ImageView.class);
    target.mIvLastMonthArrow = Utils.findRequiredViewAsType(source, R.id.iv_lastMonth_arrow, "field 'mIvLastMonthArrow'", ImageView.class);
    target.mTvDaySaveMoney = Utils.findRequiredViewAsType(source, R.id.tv_day_saveMoney, "field 'mTvDaySaveMoney'", TextView.class);
    target.mTvDayMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_day_makeMoney, "field 'mTvDayMakeMoney'", TextView.class);
    target.mTvWeekSaveMoney = Utils.findRequiredViewAsType(source, R.id.tv_week_saveMoney, "field 'mTvWeekSaveMoney'", TextView.class);
    target.mTvWeekMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_week_makeMoney, "field 'mTvWeekMakeMoney'", TextView.class);
    target.mTvMonthSaveMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_saveMoney, "field 'mTvMonthSaveMoney'", TextView.class);
    target.mTvMonthMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_makeMoney, "field 'mTvMonthMakeMoney'", TextView.class);
    target.mTvlastMonthSave = Utils.findRequiredViewAsType(source, R.id.tv_lastMonth_save, "field 'mTvlastMonthSave'", TextView.class);
    target.mTvlastMonthMake = Utils.findRequiredViewAsType(source, R.id.tv_lastMonth_make, "field 'mTvlastMonthMake'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this one, or the fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    TotalIncomeFragment target = this.target;
    // Guards against a second unbind; the throw is the only effect of a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails the check above.
    this.target = null;

    // Nulling the fragment's fields releases its hold on the view tree once the bindings are torn
    // down.
    target.mVHistogram = null;
    target.mTvTotleIncome = null;
    target.mThisMonthIncome = null;
    target.mLastMonthIncome = null;
    target.mLlErrorLayout = null;
    target.mLayout = null;
    target.mThisWeekIncome = null;
    target.mThisdayIncome = null;
    target.mClTodayLayout = null;
    target.mClWeekLayout = null;
    target.mClMonthLayout = null;
    target.mClLastMonthLayout = null;
    target.mIvDayArrow = null;
    target.mIvWeekArrow = null;
    target.mIvMonthArrow = null;
    target.mIvLastMonthArrow = null;
    target.mTvDaySaveMoney = null;
    target.mTvDayMakeMoney = null;
    target.mTvWeekSaveMoney = null;
    target.mTvWeekMakeMoney = null;
    target.mTvMonthSaveMoney = null;
    target.mTvMonthMakeMoney = null;
    target.mTvlastMonthSave = null;
    target.mTvlastMonthMake = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    view_v_histogram.setOnClickListener(null);
    view_v_histogram = null;
    view_clTodayLayout.setOnClickListener(null);
    view_clTodayLayout = null;
    view_clWeekLayout.setOnClickListener(null);
    view_clWeekLayout = null;
    view_clMonthLayout.setOnClickListener(null);
    view_clMonthLayout = null;
    view_clLastMonthLayout.setOnClickListener(null);
    view_clLastMonthLayout = null;
  }
}
