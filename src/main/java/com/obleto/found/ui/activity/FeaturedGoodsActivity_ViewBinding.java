/*
 * Binds fifteen views of FeaturedGoodsActivity's layout into its fields by id and releases them in
 * unbind. The constructor fills the activity's fields from source. unbind drops the link to the
 * activity and every view reference, so the activity no longer holds views once its layout is torn
 * down. A second unbind throws instead of running twice.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class FeaturedGoodsActivity_ViewBinding implements Unbinder {
  public FeaturedGoodsActivity target;

  @UiThread
  public FeaturedGoodsActivity_ViewBinding(FeaturedGoodsActivity target, View source) {
    this.target = target;

    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    // This field, like mVRecommend and mVGoods, is a plain View taken through findRequiredView, so
    // the lookup does no type check or cast.
    target.mVMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'mVMiddle'");
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mTvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'mTvGoods'", TextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    // Any required id missing from source stops binding with an exception naming the field, so the
    // layout must keep all fifteen ids.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mLlText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mVRecommend = Utils.findRequiredView(source, R.id.v_recommend, "field 'mVRecommend'");
    target.mVGoods = Utils.findRequiredView(source, R.id.v_goods, "field 'mVGoods'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be nulled first while the activity's fields are still
    // reachable for clearing.
    FeaturedGoodsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // This list of nulls mirrors the constructor, so a field added there must be cleared here too.
    target.mRlBack = null;
    target.mVMiddle = null;
    target.mTvRecommend = null;
    target.mTvGoods = null;
    target.mIvShare = null;
    target.mVp = null;
    target.mLlText = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIvHead = null;
    target.mTvHead = null;
    target.mTvDesc = null;
    target.mVRecommend = null;
    target.mVGoods = null;
  }
}
