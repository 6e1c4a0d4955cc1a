/*
 * Connects SelectionHomeActivity's view fields to the views in a given layout and clears them
 * again later. The constructor looks up the twelve views by id. A missing id makes
 * findRequiredView throw with the field named in the message, and the typed variant also checks
 * the view's class. unbind nulls the same fields and the target reference, so the activity stops
 * holding the bound views.
 */
package com.obleto.prirarix.item.view.selectionofficer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.item.R;

public class SelectionHomeActivity_ViewBinding implements Unbinder {
  public SelectionHomeActivity target;

  @UiThread
  public SelectionHomeActivity_ViewBinding(SelectionHomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.mRlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'mRlHome'", RelativeLayout.class);
    target.mRlMyVote = Utils.findRequiredViewAsType(source, R.id.rl_my_vote, "field 'mRlMyVote'", RelativeLayout.class);
    target.mRlNewProduct = Utils.findRequiredViewAsType(source, R.id.rl_new_product, "field 'mRlNewProduct'", RelativeLayout.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    target.mIvMyVote = Utils.findRequiredViewAsType(source, R.id.iv_my_vote, "field 'mIvMyVote'", ImageView.class);
    target.mTvMyVote = Utils.findRequiredViewAsType(source, R.id.tv_my_vote, "field 'mTvMyVote'", TextView.class);
    target.mIvNewProduct = Utils.findRequiredViewAsType(source, R.id.iv_new_product, "field 'mIvNewProduct'", ImageView.class);
    target.mTvNewProduct = Utils.findRequiredViewAsType(source, R.id.tv_new_product, "field 'mTvNewProduct'", TextView.class);
    target.mLlBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionHomeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRlHome = null;
    target.mRlMyVote = null;
    target.mRlNewProduct = null;
    target.mIvHome = null;
    target.mTvHome = null;
    target.mIvMyVote = null;
    target.mTvMyVote = null;
    target.mIvNewProduct = null;
    target.mTvNewProduct = null;
    target.mLlBottom = null;
    target.mLine = null;
  }
}
