/*
 * ButterKnife binder: the constructor looks up each @BindView view of ACT_ReprintedEdit by id in
 * source, stores it on the activity and wires the back view to onViewClicked with a debouncing
 * listener. unbind reverses this by clearing every bound field and the back listener, and a second
 * call throws because target is already null.
 */
package com.obleto.found.ui.activity;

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

import com.obleto.found.R;
import com.obleto.prirarix.personalized.view.YJEditLabelText;

public class ACT_ReprintedEdit_ViewBinding implements Unbinder {
  public ACT_ReprintedEdit target;

  public View backView;

  @UiThread
  public ACT_ReprintedEdit_ViewBinding(final ACT_ReprintedEdit target, View source) {
    this.target = target;

    View view;
    target.mLlReleaseLayout = Utils.findRequiredViewAsType(source, R.id.public_topnav_ivright_layout, "field 'mLlReleaseLayout'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.wenan_et_content, "field 'mEtContent'", YJEditLabelText.class);
    target.wenanTvNum = Utils.findRequiredViewAsType(source, R.id.wenan_tv_num, "field 'wenanTvNum'", TextView.class);
    target.mTvIsRelease = Utils.findRequiredViewAsType(source, R.id.public_topnav_ivright_tv, "field 'mTvIsRelease'", TextView.class);
    target.mIvCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_cover_img, "field 'mIvCoverImg'", ImageView.class);
    target.mTvReprintedFrom = Utils.findRequiredViewAsType(source, R.id.tv_reprinted_from, "field 'mTvReprintedFrom'", TextView.class);
    target.mTvReprintedContent = Utils.findRequiredViewAsType(source, R.id.tv_reprinted_content, "field 'mTvReprintedContent'", TextView.class);
    target.mRlAddCommunity = Utils.findRequiredViewAsType(source, R.id.rl_add_community, "field 'mRlAddCommunity'", RelativeLayout.class);
    target.mTvCommunitySign = Utils.findRequiredViewAsType(source, R.id.tv_community_reprinted_sign, "field 'mTvCommunitySign'", TextView.class);
    target.mLineCommunity = Utils.findRequiredView(source, R.id.line_community, "field 'mLineCommunity'");
    view = Utils.findRequiredView(source, R.id.public_topnav_back, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ReprintedEdit target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReleaseLayout = null;
    target.mEtContent = null;
    target.wenanTvNum = null;
    target.mTvIsRelease = null;
    target.mIvCoverImg = null;
    target.mTvReprintedFrom = null;
    target.mTvReprintedContent = null;
    target.mRlAddCommunity = null;
    target.mTvCommunitySign = null;
    target.mLineCommunity = null;

    // Dropping the listener releases its reference to target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
