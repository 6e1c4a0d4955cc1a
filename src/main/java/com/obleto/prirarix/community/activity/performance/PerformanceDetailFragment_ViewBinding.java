/*
 * Butter Knife binding that fills PerformanceDetailFragment's list view and empty layout from the
 * inflated view and clears both on unbind.
 */
package com.obleto.prirarix.community.activity.performance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.community.R;

public class PerformanceDetailFragment_ViewBinding implements Unbinder {
  private PerformanceDetailFragment target;

  @UiThread
  public PerformanceDetailFragment_ViewBinding(PerformanceDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.mDetailListView = Utils.findRequiredViewAsType(source, R.id.fragment_detail_listview, "field 'mDetailListView'", ListView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_performance_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceDetailFragment target = this.target;
    // unbind can succeed only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailListView = null;
    target.mEmptyLayout = null;
  }
}
