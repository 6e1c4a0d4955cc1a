/*
 * Looks up ACT_SelectBank's recycler view and index bar by id and sets them on the activity, then
 * clears both on unbind. A missing or mistyped view fails in the constructor, which has to run
 * before unbind.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.widget.IndexBar.widget.IndexBar;
import com.obleto.prirarix.user.R;

public class ACT_SelectBank_ViewBinding implements Unbinder {
  public ACT_SelectBank target;

  @UiThread
  public ACT_SelectBank_ViewBinding(ACT_SelectBank target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_SelectBank target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mIndexBar = null;
  }
}
