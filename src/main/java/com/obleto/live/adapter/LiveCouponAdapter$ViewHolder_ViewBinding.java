/*
 * Connects a coupon row holder's view fields to the views inside its inflated layout, and later
 * detaches them. The constructor looks up each view by id under the given root and stores it on
 * the holder. `unbind` drops the holder reference and then nulls every field, so a binding can be
 * cleared only once. An id missing from the layout leaves its field null instead of failing.
 */
package com.obleto.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.obleto.found.R;

public class LiveCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by `unbind`, which is how a repeated `unbind` is
   * detected.
   */
  public LiveCouponAdapter.ViewHolder target;

  @UiThread
  public LiveCouponAdapter$ViewHolder_ViewBinding(LiveCouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These three fields are plain `View`s, so a direct `findViewById` is enough. It yields null
    // when the id is absent.
    target.viewLeft = source.findViewById(R.id.view_left);
    target.viewRight = source.findViewById(R.id.view_right);
    // `findOptionalViewAsType` returns null if the id is missing. It throws, naming the quoted
    // field, if the view has a different type.
    target.tvRmbSymbol = Utils.findOptionalViewAsType(source, R.id.tv_rmb_symbol, "field 'tvRmbSymbol'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRule = Utils.findOptionalViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.lineSeparator = source.findViewById(R.id.line_separator);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValidDate = Utils.findOptionalViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvNum = Utils.findOptionalViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSetting = Utils.findOptionalViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvTypeCountDown = Utils.findOptionalViewAsType(source, R.id.tv_type_with_countdown, "field 'tvTypeCountDown'", TextView.class);
    target.ivDelete = Utils.findOptionalViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivEdit = Utils.findOptionalViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivDeleteInMyCouponList = Utils.findOptionalViewAsType(source, R.id.iv_delete_in_my_coupon_list, "field 'ivDeleteInMyCouponList'", ImageView.class);
    target.swipeMenuLayout = Utils.findOptionalViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCouponAdapter.ViewHolder target = this.target;
    // Rule: call `unbind` once per binding. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLeft = null;
    target.viewRight = null;
    target.tvRmbSymbol = null;
    target.tvPrice = null;
    target.tvRule = null;
    target.lineSeparator = null;
    target.tvTitle = null;
    target.tvValidDate = null;
    target.tvNum = null;
    target.tvSetting = null;
    target.tvTypeCountDown = null;
    target.ivDelete = null;
    target.ivEdit = null;
    target.ivDeleteInMyCouponList = null;
    target.swipeMenuLayout = null;
  }
}
