/*
 * Binds the three views that TaskSettingActivity uses as mTvCancel, mTvFinish and mRv by looking
 * each up by id in the given root view, and clears them again on unbind.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class TaskSettingActivity_ViewBinding implements Unbinder {
  public TaskSettingActivity target;

  @UiThread
  public TaskSettingActivity_ViewBinding(TaskSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the constructor fail
    // instead of leaving a null field.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSettingActivity target = this.target;
    // The target is cleared first, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvFinish = null;
    target.mRv = null;
  }
}
