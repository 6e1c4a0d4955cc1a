/*
 * Looks up four required views in a source view and stores them on the target activity's fields.
 * It then attaches a debounced click listener to the refresh view, which forwards clicks to the
 * target's onViewClicked. The constructor must run on the UI thread before the target uses those
 * fields. unbind reverses all of it by nulling the fields and detaching the listener, and it may
 * be called only once.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_TaskCenterLogistics_ViewBinding implements Unbinder {
  public ACT_TaskCenterLogistics target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  public View refreshView;

  @UiThread
  public ACT_TaskCenterLogistics_ViewBinding(final ACT_TaskCenterLogistics target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mViewStubSwindle = Utils.findRequiredViewAsType(source, R.id.viewstub_swindle, "field 'mViewStubSwindle'", ViewStub.class);
    target.mLogisticsListView = Utils.findRequiredViewAsType(source, R.id.logistics_trajectory_listview, "field 'mLogisticsListView'", ListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.txv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.logistics_info, "field 'mLogisticsInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
    refreshView = view;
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
    ACT_TaskCenterLogistics target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStubSwindle = null;
    target.mLogisticsListView = null;
    target.mTvEmpty = null;
    target.mLogisticsInfo = null;

    // Removing the listener drops the anonymous listener, which still holds the old target.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
