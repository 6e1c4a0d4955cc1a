/*
 * Wires seventeen views of the material edit screen from the inflated layout onto fields of the
 * editing activity, and nulls them on unbind. The constructor runs on the UI thread. Each lookup
 * fails fast if its id is absent or of the wrong class, so the layout must contain every id
 * listed. unbind drops the target reference before anything else, so it works exactly once.
 */
package com.obleto.found.ui.matteredit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.found.view.YJEditLableLayout;

public class ACT_MatterEdit_ViewBinding implements Unbinder {
  public ACT_MatterEdit target;

  @UiThread
  public ACT_MatterEdit_ViewBinding(ACT_MatterEdit target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the view is missing or cannot
    // be cast to the given class.
    target.mTvCanCel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCanCel'", TextView.class);
    target.mTvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    target.mLayoutRelease = Utils.findRequiredViewAsType(source, R.id.ll_release, "field 'mLayoutRelease'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    target.mRvAddItem = Utils.findRequiredViewAsType(source, R.id.rv_add_item, "field 'mRvAddItem'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mIvGoodsRight = Utils.findRequiredViewAsType(source, R.id.iv_goods_right, "field 'mIvGoodsRight'", ImageView.class);
    target.mTvMatterNum = Utils.findRequiredViewAsType(source, R.id.wenan_tv_num, "field 'mTvMatterNum'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mTvSub'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
    target.mTvAddNum = Utils.findRequiredViewAsType(source, R.id.tv_add_num, "field 'mTvAddNum'", TextView.class);
    target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
    // The label area is bound as the custom YJEditLableLayout, so lable_layout in the layout must
    // be of that class.
    target.mLableLayout = Utils.findRequiredViewAsType(source, R.id.lable_layout, "field 'mLableLayout'", YJEditLableLayout.class);
    target.mRlAddCommunity = Utils.findRequiredViewAsType(source, R.id.rl_add_community, "field 'mRlAddCommunity'", RelativeLayout.class);
    target.mTvCommunitySign = Utils.findRequiredViewAsType(source, R.id.tv_community_matter_sign, "field 'mTvCommunitySign'", TextView.class);
    // This uses the untyped lookup, so mLineCommunity is held as a plain View and any view class
    // is accepted.
    target.mLineCommunity = Utils.findRequiredView(source, R.id.line_community, "field 'mLineCommunity'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_MatterEdit target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field is null, so code that touches these views after unbind sees null
    // rather than a stale view.
    target.mTvCanCel = null;
    target.mTvRelease = null;
    target.mLayoutRelease = null;
    target.mEtContent = null;
    target.mRvPicture = null;
    target.mRvAddItem = null;
    target.mNestedScrollView = null;
    target.mIvGoodsRight = null;
    target.mTvMatterNum = null;
    target.mTvSub = null;
    target.mContentLayout = null;
    target.mTvAddNum = null;
    target.mTvCommunity = null;
    target.mLableLayout = null;
    target.mRlAddCommunity = null;
    target.mTvCommunitySign = null;
    target.mLineCommunity = null;
  }
}
