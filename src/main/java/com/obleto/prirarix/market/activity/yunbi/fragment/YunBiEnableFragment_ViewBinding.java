/*
 * Binds views from a layout into a YunBiEnableFragment's fields with Butter Knife: the constructor
 * finds eight views by id in the source view and assigns them, and unbind clears them. Construct
 * once, then call unbind at most once.
 */
package com.obleto.prirarix.market.activity.yunbi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class YunBiEnableFragment_ViewBinding implements Unbinder {
  /**
   * Set to the bound fragment until unbind runs; null marks the bindings as cleared.
   */
  public YunBiEnableFragment target;

  @UiThread
  public YunBiEnableFragment_ViewBinding(YunBiEnableFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.mRgYunbi = Utils.findRequiredViewAsType(source, R.id.rg_yunbi, "field 'mRgYunbi'", RadioGroup.class);
    target.mVpYunbi = Utils.findRequiredViewAsType(source, R.id.vp_yunbi, "field 'mVpYunbi'", ViewPager.class);
    target.mClYunbiMerge = Utils.findRequiredViewAsType(source, R.id.cl_yunbi_merge, "field 'mClYunbiMerge'", ConstraintLayout.class);
    target.mTvYunbiMergeTilte = Utils.findRequiredViewAsType(source, R.id.tv_yunbi_merge_tilte, "field 'mTvYunbiMergeTilte'", TextView.class);
    target.mIvYunbiCloseMerge = Utils.findRequiredViewAsType(source, R.id.iv_yunbi_close_merge, "field 'mIvYunbiCloseMerge'", ImageView.class);
    target.mIvYunbiToMerge = Utils.findRequiredViewAsType(source, R.id.iv_yunbi_to_merge, "field 'mIvYunbiToMerge'", ImageView.class);
    target.mRbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'mRbAll'", RadioButton.class);
    target.mRbFailure = Utils.findRequiredViewAsType(source, R.id.rb_failure, "field 'mRbFailure'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunBiEnableFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets a later unbind detect the cleared state.
    this.target = null;

    // Nulling every field leaves the fragment holding no references to the bound views.
    target.mRgYunbi = null;
    target.mVpYunbi = null;
    target.mClYunbiMerge = null;
    target.mTvYunbiMergeTilte = null;
    target.mIvYunbiCloseMerge = null;
    target.mIvYunbiToMerge = null;
    target.mRbAll = null;
    target.mRbFailure = null;
  }
}
