/*
 * Fills PlayEmptyControlActivity's two view fields from a source view and clears them again on
 * unbind, which may run only once.
 */
package com.obleto.live.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class PlayEmptyControlActivity_ViewBinding implements Unbinder {
  private PlayEmptyControlActivity target;

  @UiThread
  public PlayEmptyControlActivity_ViewBinding(PlayEmptyControlActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, rather than leaving the field null.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", EmptyControlVideo.class);
    target.testBtn = Utils.findRequiredView(source, R.id.test_btn, "field 'testBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayEmptyControlActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.testBtn = null;
  }
}
