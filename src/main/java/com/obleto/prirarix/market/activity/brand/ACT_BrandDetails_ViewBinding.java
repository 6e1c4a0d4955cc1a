/*
 * Connects the views of the brand details screen to fields of an ACT_BrandDetails instance and
 * later disconnects them. The constructor looks up each of thirty-one views by id under a source
 * view. It stores each one into the target after checking it against the field's declared type.
 * unbind then drops the target reference and nulls those same fields, so the activity's fields no
 * longer reference the views. unbind may succeed only once per binding.
 */
package com.obleto.prirarix.market.activity.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.market.R;

public class ACT_BrandDetails_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released,
   * which unbind checks first.
   */
  public ACT_BrandDetails target;

  /**
   * Lookups run in field order. If one id is absent or its view has another type, ButterKnife
   * throws. The fields before it then stay assigned while those after it stay unset.
   */
  @UiThread
  public ACT_BrandDetails_ViewBinding(ACT_BrandDetails target, View source) {
    this.target = target;

    // The quoted text names the field and appears in the exception message when the view is
    // missing or mistyped.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.lauout_head = Utils.findRequiredViewAsType(source, R.id.lauout_head, "field 'lauout_head'", RelativeLayout.class);
    target.layout_brand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'layout_brand'", RelativeLayout.class);
    // brandHeader is filled from the brand_iv_header id; field and id names differ here, as for
    // mOpenTvLiyi and layoutWaiting below.
    target.brandHeader = Utils.findRequiredViewAsType(source, R.id.brand_iv_header, "field 'brandHeader'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    // Resolved as the AndroidX Toolbar imported above, so the layout's view must be that class or
    // a subclass.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rb_main = Utils.findRequiredViewAsType(source, R.id.rb_main, "field 'rb_main'", RadioButton.class);
    target.rb_goods = Utils.findRequiredViewAsType(source, R.id.rb_goods, "field 'rb_goods'", RadioButton.class);
    target.rb_brand = Utils.findRequiredViewAsType(source, R.id.rb_brand, "field 'rb_brand'", RadioButton.class);
    target.tv_bag = Utils.findRequiredViewAsType(source, R.id.tv_bag, "field 'tv_bag'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The view at R.id.viewpager must be a NoScrollViewPager from the yunjicore package, or the
    // lookup fails.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
    target.layout_order = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layout_order'", LinearLayout.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_earnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tv_earnings'", TextView.class);
    target.layout_souldout = Utils.findRequiredViewAsType(source, R.id.layout_souldout, "field 'layout_souldout'", LinearLayout.class);
    target.layoutWaiting = Utils.findRequiredViewAsType(source, R.id.layout_waiting, "field 'layoutWaiting'", LinearLayout.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_dredge = Utils.findRequiredViewAsType(source, R.id.tv_dredge, "field 'tv_dredge'", TextView.class);
    target.layout_open = Utils.findRequiredViewAsType(source, R.id.layout_open, "field 'layout_open'", RelativeLayout.class);
    // mOpenTvLiyi takes the view with id tv_liyi.
    target.mOpenTvLiyi = Utils.findRequiredViewAsType(source, R.id.tv_liyi, "field 'mOpenTvLiyi'", TextView.class);
    target.root_open_statue = Utils.findRequiredViewAsType(source, R.id.root_open_statue, "field 'root_open_statue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_BrandDetails target = this.target;
    // A second call, or a call after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the check above reject any later call.
    this.target = null;

    // Nulls exactly the thirty-one fields the constructor set, in the same order.
    target.root = null;
    target.lauout_head = null;
    target.layout_brand = null;
    target.brandHeader = null;
    target.imgLogo = null;
    target.rlShop = null;
    target.imgBack = null;
    target.imgIcon = null;
    target.tvTitle = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.imgShare = null;
    target.toolbar = null;
    target.rb_main = null;
    target.rb_goods = null;
    target.rb_brand = null;
    target.tv_bag = null;
    target.appbar = null;
    target.viewpager = null;
    target.layout_title = null;
    target.layout_order = null;
    target.tv_order_num = null;
    target.tv_sale = null;
    target.tv_earnings = null;
    target.layout_souldout = null;
    target.layoutWaiting = null;
    target.tv_endtime = null;
    target.tv_dredge = null;
    target.layout_open = null;
    target.mOpenTvLiyi = null;
    target.root_open_statue = null;
  }
}
