/*
 * Connects BaseSearchActivity's view fields to views in its layout by id and routes taps on the
 * topping, track and feedback buttons to target.onViewClicked. The constructor fills every field
 * in one pass. unbind reverses this: it nulls each field, detaches the three click listeners it
 * kept references to, and drops the target so that a second unbind fails. If the layout lacks any
 * listed id, binding fails instead of leaving a field null.
 */
package com.obleto.prirarix.item.view.search.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.widget.AtmosphereFilterView;
import com.obleto.prirarix.item.view.search.widget.AutoCloseABL;
import com.obleto.prirarix.item.view.search.widget.ResultVideoListView;
import com.obleto.prirarix.item.view.search.widget.SearchBrandView;
import com.obleto.prirarix.item.view.search.widget.SearchFilterView;
import com.obleto.prirarix.item.view.search.widget.SearchSubjectView;
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView;
import com.obleto.prirarix.item.view.search.widget.SecondaryFilterView;
import com.obleto.prirarix.item.view.search.widget.kt.FoodGroupTopView;
import com.obleto.prirarix.item.view.search.widget.kt.PageCounterView;
import com.obleto.prirarix.item.view.search.widget.kt.SearchStoreView;

/**
 * Holds the target between binding and unbind; null afterwards marks the bindings as cleared.
 */
public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  /**
   * Kept only so unbind can detach the topping button's listener; trackView and feedbackView play
   * the same role for their buttons.
   */
  private View toppingView;

  private View trackView;

  private View feedbackView;

  /**
   * Must run on the UI thread; each description string names the field, and for the buttons also
   * the method, in the error raised when an id is missing.
   */
  @UiThread
  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view, so an id that resolves to a view of another
    // class fails here.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'rootContainer'", ViewGroup.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", SearchTitleBarView.class);
    target.searchContentFl = Utils.findRequiredView(source, R.id.search_content_fl, "field 'searchContentFl'");
    target.resultContentCl = Utils.findRequiredView(source, R.id.result_cl, "field 'resultContentCl'");
    target.resultHeadAppBarView = Utils.findRequiredViewAsType(source, R.id.result_head_abl, "field 'resultHeadAppBarView'", AutoCloseABL.class);
    target.brandView = Utils.findRequiredViewAsType(source, R.id.brand_v, "field 'brandView'", SearchBrandView.class);
    target.subjectView = Utils.findRequiredViewAsType(source, R.id.subject_v, "field 'subjectView'", SearchSubjectView.class);
    target.storeView = Utils.findRequiredViewAsType(source, R.id.store_v, "field 'storeView'", SearchStoreView.class);
    target.foodGroupTopView = Utils.findRequiredViewAsType(source, R.id.food_group_top_view, "field 'foodGroupTopView'", FoodGroupTopView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_v, "field 'filterView'", SearchFilterView.class);
    target.secondaryFilterContainer = Utils.findRequiredView(source, R.id.secondary_filter_fl, "field 'secondaryFilterContainer'");
    target.secondaryFilterView = Utils.findRequiredViewAsType(source, R.id.secondary_filter_fv, "field 'secondaryFilterView'", SecondaryFilterView.class);
    target.atmosphereFilterView = Utils.findRequiredViewAsType(source, R.id.atmosphere_fv, "field 'atmosphereFilterView'", AtmosphereFilterView.class);
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRecyclerView'", RecyclerView.class);
    target.resultVideoContainer = Utils.findRequiredViewAsType(source, R.id.result_video_view, "field 'resultVideoContainer'", ResultVideoListView.class);
    // The same view is stored both in the target field and locally, so unbind can still reach it
    // after the target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.topping_iv, "field 'toppingBtn' and method 'onViewClicked'");
    target.toppingBtn = view;
    toppingView = view;
    // The debouncing listener drops a repeat tap that comes before it re-enables itself, and it
    // passes the tapped view so onViewClicked can tell the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pageCounterView = Utils.findRequiredViewAsType(source, R.id.pageCounterView, "field 'pageCounterView'", PageCounterView.class);
    view = Utils.findRequiredView(source, R.id.track_iv, "field 'trackBtn' and method 'onViewClicked'");
    target.trackBtn = view;
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_iv, "field 'feedbackBtn' and method 'onViewClicked'");
    target.feedbackBtn = view;
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // feedbackHintIv is bound from the feedbackIv id and searchMaskView from the filterLayout id,
    // ids that differ from the field names.
    target.feedbackHintIv = Utils.findRequiredViewAsType(source, R.id.feedbackIv, "field 'feedbackHintIv'", ImageView.class);
    target.searchMaskView = Utils.findRequiredView(source, R.id.filterLayout, "field 'searchMaskView'");
  }

  /**
   * Subclasses that override this must call it; a second call throws IllegalStateException because
   * the target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so any field added to the binding needs a
    // matching line.
    target.rootContainer = null;
    target.titleBarView = null;
    target.searchContentFl = null;
    target.resultContentCl = null;
    target.resultHeadAppBarView = null;
    target.brandView = null;
    target.subjectView = null;
    target.storeView = null;
    target.foodGroupTopView = null;
    target.filterView = null;
    target.secondaryFilterContainer = null;
    target.secondaryFilterView = null;
    target.atmosphereFilterView = null;
    target.resultRecyclerView = null;
    target.resultVideoContainer = null;
    target.toppingBtn = null;
    target.pageCounterView = null;
    target.trackBtn = null;
    target.feedbackBtn = null;
    target.feedbackHintIv = null;
    target.searchMaskView = null;

    // Removing the listeners stops the buttons from keeping the target reachable through the
    // callbacks once unbound.
    toppingView.setOnClickListener(null);
    toppingView = null;
    trackView.setOnClickListener(null);
    trackView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
