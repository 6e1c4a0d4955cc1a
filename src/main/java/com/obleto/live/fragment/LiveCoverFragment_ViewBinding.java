/*
 * Binds the cover image, close button and play container of a LiveCoverFragment from its root view
 * into the fragment's fields; the Utils lookup fails if a required view is absent or of another
 * type. unbind clears all three fields and the target, so calling it twice throws.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class LiveCoverFragment_ViewBinding implements Unbinder {
  public LiveCoverFragment target;

  @UiThread
  public LiveCoverFragment_ViewBinding(LiveCoverFragment target, View source) {
    this.target = target;

    target.mIvLiveCover = Utils.findRequiredViewAsType(source, R.id.iv_live_room_cover, "field 'mIvLiveCover'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mFlLivePlay = Utils.findRequiredViewAsType(source, R.id.fl_live_play, "field 'mFlLivePlay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCoverFragment target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLiveCover = null;
    target.mIvClose = null;
    target.mFlLivePlay = null;
  }
}
