/*
 * Binds the activity's RecyclerView by its id when constructed and clears that field on unbind.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class FavorableNoticeActivity_ViewBinding implements Unbinder {
  private FavorableNoticeActivity target;

  @UiThread
  public FavorableNoticeActivity_ViewBinding(FavorableNoticeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorableNoticeActivity target = this.target;
    // Because target is dropped after the first unbind, a second call throws here instead of
    // touching the released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
