/*
 * Attaches a NewBrandMainFragment2 instance to the views of an inflated layout, then detaches it
 * later. The constructor finds each view by resource id under the source view, casts it to the
 * type of the fragment field and assigns it. If an id is absent or the type differs, it throws at
 * once, naming the field. Five clickable views get a debouncing listener that forwards to the
 * fragment's single onClick method. The binding keeps its own reference to each of those five
 * views so that unbind can remove the listeners. unbind may run once only; after it, every bound
 * fragment field is null.
 */
package com.obleto.prirarix.market.activity.brand;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.view.BrandOpenView;
import com.obleto.prirarix.market.activity.brand.view.BrandRecyclerView;

public class NewBrandMainFragment2_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  public NewBrandMainFragment2 target;

  /**
   * Holds the clickable view itself, apart from the fragment field. unbind can then still reach it
   * to remove the listener after the fragment fields are cleared.
   */
  public View unOpenMoreTvView;

  public View errorClickLyView;

  public View treasurerBtnView;

  public View renewalFeeBtnView;

  /**
   * The error "more" view has no fragment field, so this is the only reference to it. unbind needs
   * it to detach the listener.
   */
  public View errorMoreTvView;

  /**
   * Touches views and sets listeners, so it runs on the main thread. A missing or mistyped view
   * throws partway through, which leaves the fields bound before it set and the rest unset.
   */
  @UiThread
  public NewBrandMainFragment2_ViewBinding(final NewBrandMainFragment2 target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It fetches the view once as a plain View so
    // the same instance can be cast into the fragment field and also stored for listener removal.
    View view;
    target.brandMainRoot = Utils.findRequiredViewAsType(source, R.id.brand_main_root, "field 'brandMainRoot'", RelativeLayout.class);
    target.mUnOpenLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen, "field 'mUnOpenLayout'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_back, "field 'iv_back'", ImageView.class);
    target.iv_errorback = Utils.findRequiredViewAsType(source, R.id.brand_main_error_back, "field 'iv_errorback'", ImageView.class);
    target.mUnOpenCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_coordinator_layout, "field 'mUnOpenCoordinatorLayout'", CoordinatorLayout.class);
    target.mUnOpenAppBarLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_appbar, "field 'mUnOpenAppBarLayout'", AppBarLayout.class);
    target.mUnOpenCollapseToolbar = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_collapse_toolbar, "field 'mUnOpenCollapseToolbar'", CollapsingToolbarLayout.class);
    target.mUnOpenTitleContainer = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_title_container, "field 'mUnOpenTitleContainer'", RelativeLayout.class);
    target.mUnOpenTvTitle = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_title, "field 'mUnOpenTvTitle'", TextView.class);
    // The description names both the field and onClick, so an error for a missing view says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.brand_main_unopen_more_tv, "field 'mUnOpenMoreTv' and method 'onClick'");
    target.mUnOpenMoreTv = Utils.castView(view, R.id.brand_main_unopen_more_tv, "field 'mUnOpenMoreTv'", TextView.class);
    unOpenMoreTvView = view;
    // Forwards the tapped view to onClick and drops a second tap that comes in quick succession.
    // All five listeners call the same method, so onClick must tell them apart from the view it
    // receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View with no cast, so any view class is accepted under this id.
    target.mUnOpenCutline = Utils.findRequiredView(source, R.id.brand_main_unopen_cutline, "field 'mUnOpenCutline'");
    target.headBackgourndIv = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_big_icon, "field 'headBackgourndIv'", ImageView.class);
    // The same layout id is bound as mChioceAndMyBrandRecyle in NewBrandMainFragment_ViewBinding,
    // under another field name here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_choiceness_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_error, "field 'mErrorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.brand_main_error_ly, "field 'mErrorClickLy' and method 'onClick'");
    target.mErrorClickLy = Utils.castView(view, R.id.brand_main_error_ly, "field 'mErrorClickLy'", LinearLayout.class);
    errorClickLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mHeadOpenlayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_container, "field 'mHeadOpenlayout'", FrameLayout.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_toolbar, "field 'mToolbar'", Toolbar.class);
    // BrandOpenView is a project view class. The cast fails if the layout declares a different
    // class under this id.
    target.brandOpenview = Utils.findRequiredViewAsType(source, R.id.brand_openview, "field 'brandOpenview'", BrandOpenView.class);
    target.brandBoutiqueListRl = Utils.findRequiredView(source, R.id.brand_boutique_list_rl, "field 'brandBoutiqueListRl'");
    target.hot2Iv = Utils.findRequiredViewAsType(source, R.id.iv_hot2, "field 'hot2Iv'", ImageView.class);
    target.loadingAgainBtn = Utils.findRequiredViewAsType(source, R.id.loading_again, "field 'loadingAgainBtn'", TextView.class);
    target.notOpenContainerCl = Utils.findRequiredViewAsType(source, R.id.counter_statue_not_opened_cl, "field 'notOpenContainerCl'", ConstraintLayout.class);
    target.notOpenedTitleDesTv = Utils.findRequiredViewAsType(source, R.id.not_open_title_des_tv, "field 'notOpenedTitleDesTv'", TextView.class);
    // Third clickable view; its listener goes to the same onClick as the others.
    view = Utils.findRequiredView(source, R.id.not_open_treasurer_btn, "field 'notOpenedTreasurerBtn' and method 'onClick'");
    target.notOpenedTreasurerBtn = Utils.castView(view, R.id.not_open_treasurer_btn, "field 'notOpenedTreasurerBtn'", TextView.class);
    treasurerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.opendStatueUserInfoCl = Utils.findRequiredViewAsType(source, R.id.counter_statue_opened_cl, "field 'opendStatueUserInfoCl'", ConstraintLayout.class);
    target.opendStatueSalesInfoCl = Utils.findRequiredViewAsType(source, R.id.counter_sales_info_cl, "field 'opendStatueSalesInfoCl'", ConstraintLayout.class);
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'userAvatarIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.shopkeeperIv = Utils.findRequiredViewAsType(source, R.id.shopkeeper_icon_iv, "field 'shopkeeperIv'", ImageView.class);
    target.notOpenedDesIv = Utils.findRequiredViewAsType(source, R.id.not_opened_description_iv, "field 'notOpenedDesIv'", ImageView.class);
    target.referMarginLinView = Utils.findRequiredView(source, R.id.refer_line, "field 'referMarginLinView'");
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    // Fourth clickable view, bound the same way: fetch once, cast into the field, keep the
    // reference, attach the debounced listener.
    view = Utils.findRequiredView(source, R.id.renewal_fee_btn, "field 'renewalFeeBtn' and method 'onClick'");
    target.renewalFeeBtn = Utils.castView(view, R.id.renewal_fee_btn, "field 'renewalFeeBtn'", TextView.class);
    renewalFeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'orderTv'", TextView.class);
    target.todayOrderNumTv = Utils.findRequiredViewAsType(source, R.id.today_order_num_tv, "field 'todayOrderNumTv'", TextView.class);
    target.salesNumTv = Utils.findRequiredViewAsType(source, R.id.sales_num_tv, "field 'salesNumTv'", TextView.class);
    target.profitTv = Utils.findRequiredViewAsType(source, R.id.profit_tv, "field 'profitTv'", TextView.class);
    // The cast requires the layout element under this id to be a BrandRecyclerView, not just any
    // RecyclerView.
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_recycler_view, "field 'dataRecyclerView'", BrandRecyclerView.class);
    // The only click binding with no field, so the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.brand_main_error_more_tv, "method 'onClick'");
    errorMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Overrides must call this implementation, or the fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the fields be cleared after this.target is nulled. Because it is nulled
    // first, a repeated call fails at the check below instead of clearing twice.
    NewBrandMainFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding views after their hierarchy is
    // gone. Any fragment code that reads these fields after unbind sees null.
    target.brandMainRoot = null;
    target.mUnOpenLayout = null;
    target.iv_back = null;
    target.iv_errorback = null;
    target.mUnOpenCoordinatorLayout = null;
    target.mUnOpenAppBarLayout = null;
    target.mUnOpenCollapseToolbar = null;
    target.mUnOpenTitleContainer = null;
    target.mUnOpenTvTitle = null;
    target.mUnOpenMoreTv = null;
    target.mUnOpenCutline = null;
    target.headBackgourndIv = null;
    target.recyclerView = null;
    target.mErrorLayout = null;
    target.mErrorClickLy = null;
    target.mHeadOpenlayout = null;
    target.iv_hot = null;
    target.mToolbar = null;
    target.brandOpenview = null;
    target.brandBoutiqueListRl = null;
    target.hot2Iv = null;
    target.loadingAgainBtn = null;
    target.notOpenContainerCl = null;
    target.notOpenedTitleDesTv = null;
    target.notOpenedTreasurerBtn = null;
    target.opendStatueUserInfoCl = null;
    target.opendStatueSalesInfoCl = null;
    target.userAvatarIv = null;
    target.userNameTv = null;
    target.shopkeeperIv = null;
    target.notOpenedDesIv = null;
    target.referMarginLinView = null;
    target.endTimeTv = null;
    target.renewalFeeBtn = null;
    target.orderTv = null;
    target.todayOrderNumTv = null;
    target.salesNumTv = null;
    target.profitTv = null;
    target.dataRecyclerView = null;

    // Each anonymous listener captures the final target, so listeners are removed before the
    // references are dropped. Otherwise a view that is still alive would keep the fragment
    // reachable.
    unOpenMoreTvView.setOnClickListener(null);
    unOpenMoreTvView = null;
    errorClickLyView.setOnClickListener(null);
    errorClickLyView = null;
    treasurerBtnView.setOnClickListener(null);
    treasurerBtnView = null;
    renewalFeeBtnView.setOnClickListener(null);
    renewalFeeBtnView = null;
    errorMoreTvView.setOnClickListener(null);
    errorMoreTvView = null;
  }
}
