/*
 * Binds an ACT_VideoPlay's views by id from a source view. Clicks on the load text and the root
 * layout are sent to target.onClick. unbind clears the bindings and can run only once.
 */
package com.obleto.foundlib.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mrecord.RecVideoView;
import com.obleto.foundlib.R;

public class ACT_VideoPlay_ViewBinding implements Unbinder {
  public ACT_VideoPlay target;

  /**
   * Held here so that unbind can remove the click listener after it has nulled the target's field.
   */
  public View tvLoadVideoView;

  public View rootView;

  @UiThread
  public ACT_VideoPlay_ViewBinding(ACT_VideoPlay target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // without any of these views fails at this point.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", RecVideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_loadVideo, "field 'tvLoadVideo' and method 'onClick'");
    target.tvLoadVideo = Utils.castView(view, R.id.tv_loadVideo, "field 'tvLoadVideo'", TextView.class);
    tvLoadVideoView = view;
    // The debouncing listener swallows rapid repeat clicks before they reach the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_progree = Utils.findRequiredViewAsType(source, R.id.layout_progree, "field 'layout_progree'", RelativeLayout.class);
    target.video_iv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'video_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_VideoPlay target = this.target;
    // The target is nulled just below, so a second call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvLoadVideo = null;
    target.root = null;
    target.layout_progree = null;
    target.video_iv = null;

    tvLoadVideoView.setOnClickListener(null);
    tvLoadVideoView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
