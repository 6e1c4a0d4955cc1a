/*
 * Butter Knife binding for ACT_AlbumManager: the constructor looks up each annotated view in the
 * source layout and assigns it to the activity's field, and unbind sets those fields back to null.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_AlbumManager_ViewBinding implements Unbinder {
  public ACT_AlbumManager target;

  @UiThread
  public ACT_AlbumManager_ViewBinding(ACT_AlbumManager target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of another type, naming the quoted
    // field in its message.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCreateAlbum = Utils.findRequiredViewAsType(source, R.id.tv_create_album, "field 'tvCreateAlbum'", TextView.class);
    target.tvEmptyCreateAlbum = Utils.findRequiredViewAsType(source, R.id.tv_empty_create_album, "field 'tvEmptyCreateAlbum'", TextView.class);
    target.mLlNoEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_empty, "field 'mLlNoEmpty'", LinearLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AlbumManager target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.recyclerView = null;
    target.tvCreateAlbum = null;
    target.tvEmptyCreateAlbum = null;
    target.mLlNoEmpty = null;
    target.mLlEmpty = null;
  }
}
