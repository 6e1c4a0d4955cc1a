/*
 * Looks up each view the brand screen uses inside a source view hierarchy and stores it in the
 * matching field of an ACT_Brands instance, then clears those same fields on unbind. The
 * constructor runs on the UI thread once a layout holding every listed id is in place. Each lookup
 * throws if its id is absent or the view has another type. unbind may succeed only once, because
 * the binding drops its target as it runs.
 */
package com.obleto.prirarix.item.view.brand.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obleto.prirarix.item.R;

/**
 * Pairs the view lookup in the constructor with the release in unbind through the shared target
 * field.
 */
public class ACT_Brands_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; it becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  public ACT_Brands target;

  @UiThread
  public ACT_Brands_ViewBinding(ACT_Brands target, View source) {
    // Saved before the lookups so that unbind can later reach the same activity.
    this.target = target;

    // Ids and field names differ here (iv_top lands in mFab), so search by id when changing the
    // layout; the quoted string only feeds the lookup's error message.
    target.mFab = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mFab'", ImageView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    target.brandHead = Utils.findRequiredViewAsType(source, R.id.brand_iv_head, "field 'brandHead'", ImageView.class);
    target.brandHeadTwo = Utils.findRequiredViewAsType(source, R.id.brand_iv_head_two, "field 'brandHeadTwo'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.ivGuoqi = Utils.findRequiredViewAsType(source, R.id.iv_guoqi, "field 'ivGuoqi'", ImageView.class);
    target.tvGuojiaName = Utils.findRequiredViewAsType(source, R.id.tv_guojia_name, "field 'tvGuojiaName'", TextView.class);
    target.tvShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tvShopNum'", TextView.class);
    target.tvShopNew = Utils.findRequiredViewAsType(source, R.id.tv_shop_new, "field 'tvShopNew'", TextView.class);
    // Despite its prefix this field is a RelativeLayout; the class passed must match the view type
    // in the layout, or the lookup fails.
    target.tvBrandQianyue = Utils.findRequiredViewAsType(source, R.id.tv_brand_qianyue, "field 'tvBrandQianyue'", RelativeLayout.class);
    target.tvBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_brand_desc, "field 'tvBrandDesc'", TextView.class);
    target.tvRow = Utils.findRequiredViewAsType(source, R.id.tv_row, "field 'tvRow'", TextView.class);
    target.lauoutHead = Utils.findRequiredViewAsType(source, R.id.lauout_head, "field 'lauoutHead'", RelativeLayout.class);
    target.btnComprehensive = Utils.findRequiredViewAsType(source, R.id.btn_comprehensive, "field 'btnComprehensive'", TextView.class);
    target.btnProfit = Utils.findRequiredViewAsType(source, R.id.btn_profit, "field 'btnProfit'", TextView.class);
    target.btnOnTheNew = Utils.findRequiredViewAsType(source, R.id.btn_on_the_new, "field 'btnOnTheNew'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // btnPrice is a LinearLayout, not a text or button view, so the same type rule applies if the
    // layout changes.
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.btn_price, "field 'btnPrice'", LinearLayout.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_Filter, "field 'layoutFilter'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.layout_hind_view = Utils.findRequiredViewAsType(source, R.id.layout_hind_view, "field 'layout_hind_view'", RelativeLayout.class);
    target.iv_head_bg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'iv_head_bg'", ImageView.class);
    // No lookup depends on another, so their order carries no meaning; a new field needs a line
    // here and a matching null in unbind.
    target.new_topnav_back = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'new_topnav_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Brands target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the activity.
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbind.
    target.mFab = null;
    target.rlRootView = null;
    target.brandHead = null;
    target.brandHeadTwo = null;
    target.tvBrandName = null;
    target.ivGuoqi = null;
    target.tvGuojiaName = null;
    target.tvShopNum = null;
    target.tvShopNew = null;
    target.tvBrandQianyue = null;
    target.tvBrandDesc = null;
    target.tvRow = null;
    target.lauoutHead = null;
    target.btnComprehensive = null;
    target.btnProfit = null;
    target.btnOnTheNew = null;
    target.tvPrice = null;
    target.btnPrice = null;
    target.layoutFilter = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.imgShare = null;
    target.toolbar = null;
    target.collapseToolbar = null;
    target.appbar = null;
    target.recycler = null;
    target.root = null;
    target.rl_head = null;
    target.layout_hind_view = null;
    target.iv_head_bg = null;
    target.new_topnav_back = null;
  }
}
