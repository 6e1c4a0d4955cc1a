/*
 * Binds CompensateSearchActivity: it sets the input and clear-button fields and attaches
 * debouncing click listeners to the clear, back and search buttons, all forwarding to onViewClick.
 * The clear button is both a field and a click target, so it is looked up once and used for both.
 * unbind clears the activity fields, detaches the three listeners and can run only once.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class CompensateSearchActivity_ViewBinding implements Unbinder {
  public CompensateSearchActivity target;

  public View clearInputView;

  public View backView;

  public View searchView;

  @UiThread
  public CompensateSearchActivity_ViewBinding(final CompensateSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_input_iv, "field 'mClearInputIv' and method 'onViewClick'");
    // castView checks the view already found against ImageView instead of looking it up again; a
    // wrong type throws with the field description.
    target.mClearInputIv = Utils.castView(view, R.id.clear_input_iv, "field 'mClearInputIv'", ImageView.class);
    clearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_back_iv, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_search_btn, "method 'onViewClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompensateSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeat unbind throws at the check above.
    this.target = null;

    target.mSearchInputEt = null;
    target.mClearInputIv = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    clearInputView.setOnClickListener(null);
    clearInputView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
