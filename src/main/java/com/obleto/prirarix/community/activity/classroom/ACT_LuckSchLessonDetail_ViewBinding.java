/*
 * Binds six views of the lesson detail activity from a root view into its fields and clears them
 * again on unbind. The constructor is marked for the UI thread, and unbind may be called only
 * once.
 */
package com.obleto.prirarix.community.activity.classroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.community.R;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

public class ACT_LuckSchLessonDetail_ViewBinding implements Unbinder {
  public ACT_LuckSchLessonDetail target;

  @UiThread
  public ACT_LuckSchLessonDetail_ViewBinding(ACT_LuckSchLessonDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it; a missing or wrong-typed
    // view throws, naming the field given in the quoted text.
    target.mWebViewMain = Utils.findRequiredViewAsType(source, R.id.webview_main, "field 'mWebViewMain'", FrameLayout.class);
    target.rlAudioFloats = Utils.findRequiredViewAsType(source, R.id.audio_floats_layout, "field 'rlAudioFloats'", AudioFloatsView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mBackIv'", ImageView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mTvTitle'", TextView.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_LuckSchLessonDetail target = this.target;
    // A second unbind call fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.mWebViewMain = null;
    target.rlAudioFloats = null;
    target.mBackIv = null;
    target.mRlTitle = null;
    target.mTvTitle = null;
    target.mVideoContainer = null;
  }
}
