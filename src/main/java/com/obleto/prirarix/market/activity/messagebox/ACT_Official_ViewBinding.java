/*
 * Binds ACT_Official's RecyclerView field from the given source view. Lookup fails with an
 * exception if the id is missing or has the wrong type. unbind clears the field and can run only
 * once, since a second call finds target null and throws.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_Official_ViewBinding implements Unbinder {
  private ACT_Official target;

  @UiThread
  public ACT_Official_ViewBinding(ACT_Official target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Official target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
