/*
 * Connects GoldFragment's four annotated views and its share-link click handler to the inflated
 * layout, and clears them again in unbind.
 */
package com.obleto.prirarix.market.activity.diamond.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class GoldFragment_ViewBinding implements Unbinder {
  @UiThread
  public GoldFragment_ViewBinding(final GoldFragment target, View source) {
    this.target = target;

    target.mTvPutaway = Utils.findRequiredViewAsType(source, R.id.tv_putaway, "field 'mTvPutaway'", TextView.class);
    target.mTvGoldPutaway = Utils.findRequiredViewAsType(source, R.id.tv_gold_putaway, "field 'mTvGoldPutaway'", TextView.class);
    // The share view is fetched once as a plain View, so the same instance both fills the field
    // and carries the debounced click listener.
    View view = Utils.findRequiredView(source, R.id.tv_share_gift, "field 'mTvShareGift' and method 'onClick'");
    target.mTvShareGift = Utils.castView(view, R.id.tv_share_gift, "field 'mTvShareGift'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Required like the other views, so an absent rl_content id throws here.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldFragment target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPutaway = null;
    target.mTvGoldPutaway = null;
    target.mTvShareGift = null;
    target.mRelativeLayout = null;

    // After this the view no longer holds the listener, which captures the fragment.
    view2.setOnClickListener(null);
    view2 = null;
  }

  public GoldFragment target;

  public View view2;
}
