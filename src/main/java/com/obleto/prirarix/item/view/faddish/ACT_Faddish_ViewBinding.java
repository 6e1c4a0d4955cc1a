/*
 * Binds the activity's views. The constructor finds each required view by id, casts it into the
 * target's field, and gives the back and scroll-to-top views click listeners that forward to
 * target.onClick. unbind reverses all of this.
 */
package com.obleto.prirarix.item.view.faddish;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class ACT_Faddish_ViewBinding implements Unbinder {
  public ACT_Faddish target;

  public View imgBackView;

  public View imageUptotopView;

  @UiThread
  public ACT_Faddish_ViewBinding(ACT_Faddish target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so a renamed
    // view breaks at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_uptotop, "field 'imageUptotop' and method 'onClick'");
    target.imageUptotop = Utils.castView(view, R.id.image_uptotop, "field 'imageUptotop'", ImageView.class);
    imageUptotopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Faddish target = this.target;
    // A second unbind throws because target is cleared on the first call; the fields and listeners
    // are set to null so the views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.recyclerview = null;
    target.imageUptotop = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imageUptotopView.setOnClickListener(null);
    imageUptotopView = null;
  }
}
