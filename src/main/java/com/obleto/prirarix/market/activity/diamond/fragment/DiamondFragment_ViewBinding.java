/*
 * Wires DiamondFragment's annotated fields and click handler to views found in the inflated
 * layout, and undoes that wiring in unbind.
 */
package com.obleto.prirarix.market.activity.diamond.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class DiamondFragment_ViewBinding implements Unbinder {
  @UiThread
  public DiamondFragment_ViewBinding(final DiamondFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has the
    // wrong type, so the layout and the fields must stay in step.
    target.mTvPutaway = Utils.findRequiredViewAsType(source, R.id.tv_putaway, "field 'mTvPutaway'", TextView.class);
    target.mTvDiamondExplain = Utils.findRequiredViewAsType(source, R.id.tv_diamond_explain, "field 'mTvDiamondExplain'", TextView.class);
    target.mTvDiamondRemark = Utils.findRequiredViewAsType(source, R.id.tv_diamond_remark, "field 'mTvDiamondRemark'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_share_gift, "field 'mTvShareGift' and method 'onClick'");
    target.mTvShareGift = Utils.castView(view, R.id.tv_share_gift, "field 'mTvShareGift'", TextView.class);
    // Kept so that unbind can detach the listener from this same view.
    view2 = view;
    // The debounced listener drops rapid repeat taps before forwarding a tap to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiamondFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPutaway = null;
    target.mTvDiamondExplain = null;
    target.mTvDiamondRemark = null;
    target.mTvShareGift = null;

    view2.setOnClickListener(null);
    view2 = null;
  }

  public DiamondFragment target;

  public View view2;
}
