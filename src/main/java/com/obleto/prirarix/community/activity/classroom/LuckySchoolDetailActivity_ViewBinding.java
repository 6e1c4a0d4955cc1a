/*
 * Binds the course list activity's floating audio view by id from the root view and clears it on
 * unbind; a missing or wrong-typed view throws at construction.
 */
package com.obleto.prirarix.community.activity.classroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.community.R;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

public class LuckySchoolDetailActivity_ViewBinding implements Unbinder {
  public LuckySchoolDetailActivity target;

  @UiThread
  public LuckySchoolDetailActivity_ViewBinding(LuckySchoolDetailActivity target, View source) {
    this.target = target;

    target.rlAudioFloats = Utils.findRequiredViewAsType(source, R.id.audio_floats_layout, "field 'rlAudioFloats'", AudioFloatsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckySchoolDetailActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAudioFloats = null;
  }
}
