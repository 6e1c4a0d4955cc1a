/*
 * Binds the item-detail activity's views to a source View. The constructor looks up four required
 * views by id and stores them in the target's fields, and unbind clears those fields again. The
 * constructor has to run before unbind, and unbind works only once for each binding.
 */
package com.prirarix.obleto.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.view.NoScrollViewPager;

public class ACT_ItemDetail_ViewBinding implements Unbinder {
  public ACT_ItemDetail target;

  @UiThread
  public ACT_ItemDetail_ViewBinding(ACT_ItemDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.framelayoutItemdetail = Utils.findRequiredViewAsType(source, R.id.framelayout_itemdetail, "field 'framelayoutItemdetail'", FrameLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.goods_detail_viewpager, "field 'mViewpager'", NoScrollViewPager.class);
    target.mNavStub = Utils.findRequiredViewAsType(source, R.id.title_stub, "field 'mNavStub'", ViewStub.class);
    target.mTipsStub = Utils.findRequiredViewAsType(source, R.id.viewstub_tips, "field 'mTipsStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ItemDetail target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayoutItemdetail = null;
    target.mViewpager = null;
    target.mNavStub = null;
    target.mTipsStub = null;
  }
}
