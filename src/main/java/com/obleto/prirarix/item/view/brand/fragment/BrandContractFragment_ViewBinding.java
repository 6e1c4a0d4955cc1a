/*
 * Connects BrandContractFragment's annotated fields to the views of its inflated layout and routes
 * the clicks of both tab buttons to onViewClicked. The constructor does the lookups and sets up
 * the listeners. unbind undoes this once, nulling the fragment's view fields and detaching the
 * listeners.
 */
package com.obleto.prirarix.item.view.brand.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.CustomViewPager;

public class BrandContractFragment_ViewBinding implements Unbinder {
  public BrandContractFragment target;

  public View viewBtnVideo;

  public View viewBtnImage;

  @UiThread
  public BrandContractFragment_ViewBinding(final BrandContractFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has a different type.
    target.tvIamgeNumber = Utils.findRequiredViewAsType(source, R.id.tv_iamge_number, "field 'tvIamgeNumber'", TextView.class);
    target.contractViewPager = Utils.findRequiredViewAsType(source, R.id.contract_view_pager, "field 'contractViewPager'", CustomViewPager.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", TextView.class);
    viewBtnVideo = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a double tap selects a tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'onViewClicked'");
    target.btnImage = Utils.castView(view, R.id.btn_image, "field 'btnImage'", TextView.class);
    viewBtnImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandContractFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvIamgeNumber = null;
    target.contractViewPager = null;
    target.btnLayout = null;
    target.btnVideo = null;
    target.btnImage = null;

    // The button views are kept in their own fields so their listeners can still be removed here
    // after the fragment's fields are cleared.
    viewBtnVideo.setOnClickListener(null);
    viewBtnVideo = null;
    viewBtnImage.setOnClickListener(null);
    viewBtnImage = null;
  }
}
