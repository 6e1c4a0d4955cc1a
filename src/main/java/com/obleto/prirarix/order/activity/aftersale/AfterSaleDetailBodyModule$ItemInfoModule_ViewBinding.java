/*
 * Binds eight views of an ItemInfoModule from the source view: an ImageView, six TextViews and a
 * CopyButton. unbind() nulls the same eight fields and clears the stored target. The binding must
 * be built after inflation and released only once.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.ItemInfoModule;
import com.obleto.prirarix.order.views.CopyButton;

public class AfterSaleDetailBodyModule$ItemInfoModule_ViewBinding implements Unbinder {
  public ItemInfoModule target;

  @UiThread
  public AfterSaleDetailBodyModule$ItemInfoModule_ViewBinding(ItemInfoModule target, View source) {
    this.target = target;

    // Each lookup searches the whole tree under source by ID; a missing view or a view of the
    // wrong class throws here and stops the remaining bindings.
    target.mItemImgIv = Utils.findRequiredViewAsType(source, R.id.item_img_iv, "field 'mItemImgIv'", ImageView.class);
    target.mItemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'mItemNameTv'", TextView.class);
    target.mItemPriceTv = Utils.findRequiredViewAsType(source, R.id.item_price_tv, "field 'mItemPriceTv'", TextView.class);
    target.mItemCountTv = Utils.findRequiredViewAsType(source, R.id.item_count_tv, "field 'mItemCountTv'", TextView.class);
    target.mItemSpecTv = Utils.findRequiredViewAsType(source, R.id.item_spec_tv, "field 'mItemSpecTv'", TextView.class);
    target.mReturnNoTv = Utils.findRequiredViewAsType(source, R.id.return_no_tv, "field 'mReturnNoTv'", TextView.class);
    // Checked against the module's own CopyButton class, so the layout must use that class, or a
    // subclass, at copy_no_btn; a view of any other class fails the cast.
    target.mCopyNoBtn = Utils.findRequiredViewAsType(source, R.id.copy_no_btn, "field 'mCopyNoBtn'", CopyButton.class);
    target.mApplyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'mApplyTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemInfoModule target = this.target;
    // Throws on a second unbind(), since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImgIv = null;
    target.mItemNameTv = null;
    target.mItemPriceTv = null;
    target.mItemCountTv = null;
    target.mItemSpecTv = null;
    target.mReturnNoTv = null;
    target.mCopyNoBtn = null;
    target.mApplyTimeTv = null;
  }
}
