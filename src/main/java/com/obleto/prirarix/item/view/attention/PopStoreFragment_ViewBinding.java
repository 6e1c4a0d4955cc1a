/*
 * Binds PopStoreFragment's rv and mIvTop fields to the views with ids rv and iv_top inside source,
 * and fails, naming the field, if a required view is missing or has the wrong type. unbind clears
 * both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.obleto.prirarix.item.view.attention;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class PopStoreFragment_ViewBinding implements Unbinder {
  private PopStoreFragment target;

  @UiThread
  public PopStoreFragment_ViewBinding(PopStoreFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mIvTop = null;
  }
}
