/*
 * Finds an ACT_Video's views by id inside a source view, assigns them to the target's fields, and
 * sends clicks on four of them to the target's single onClick method. The four clickable views are
 * also held by this object. unbind nulls the target's fields first and still needs those views to
 * remove their listeners. unbind can run only once; after that the binding cannot be used.
 */
package com.obleto.foundlib.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.mrecord.RecVideoView;
import com.obleto.foundlib.R;

public class ACT_Video_ViewBinding implements Unbinder {
  public ACT_Video target;

  /**
   * One of the four clickable views kept for unbind; the other three follow the same pattern.
   */
  public View newTopnavBackView;

  public View newTopnavIvrightLayoutView;

  public View rootView;

  public View tvOkView;

  @UiThread
  public ACT_Video_ViewBinding(ACT_Video target, View source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain View. It is then cast for the field and reused for the
    // listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'newTopnavBack' and method 'onClick'");
    target.newTopnavBack = Utils.castView(view, R.id.new_topnav_back, "field 'newTopnavBack'", ImageView.class);
    newTopnavBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The right icon is bound only as a field; its clicks are taken by the separate right icon
    // layout bound next.
    target.newTopnavIvright = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright, "field 'newTopnavIvright'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.new_topnav_ivright_layout, "field 'newTopnavIvrightLayout' and method 'onClick'");
    target.newTopnavIvrightLayout = Utils.castView(view, R.id.new_topnav_ivright_layout, "field 'newTopnavIvrightLayout'", LinearLayout.class);
    newTopnavIvrightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'newTopnavTitle'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", RecVideoView.class);
    // The field named relativeLayout holds the view with id new_topnav_layout, so the field name
    // and the id differ here.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // In the same way, layout_2 is bound to the view with id layout.
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout_2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Video target = this.target;
    // A second call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTopnavBack = null;
    target.newTopnavIvright = null;
    target.newTopnavIvrightLayout = null;
    target.newTopnavTitle = null;
    target.videoView = null;
    target.relativeLayout = null;
    target.root = null;
    target.tvOk = null;
    target.layout_2 = null;

    // Removing the listeners drops the anonymous classes that capture the target, so these views
    // no longer keep the target reachable.
    newTopnavBackView.setOnClickListener(null);
    newTopnavBackView = null;
    newTopnavIvrightLayoutView.setOnClickListener(null);
    newTopnavIvrightLayoutView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
