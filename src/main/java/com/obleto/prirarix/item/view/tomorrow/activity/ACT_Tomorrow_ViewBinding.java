/*
 * Binds the views of ACT_Tomorrow's inflated layout to the activity's fields with ButterKnife
 * helpers, and sends clicks on five of them to the activity's single onClick(View) method. The
 * constructor looks up each required id, casts it to its expected widget type and stores it on the
 * activity. It keeps its own reference to each clickable view so that unbind can remove those
 * listeners later. unbind clears every field and listener and may run only once per binding; a
 * second call throws IllegalStateException.
 */
package com.obleto.prirarix.item.view.tomorrow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.item.R;

public class ACT_Tomorrow_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ACT_Tomorrow activity;

  /**
   * Kept only so unbind can detach the listener after the activity's own field for the same view
   * has already been nulled.
   */
  private View topnavBackView;

  private View ivTopView;

  private View ivTopnavRightView;

  private View ivSelectView;

  private View ivTimeRlView;

  @UiThread
  public ACT_Tomorrow_ViewBinding(ACT_Tomorrow activity, View view) {
    this.activity = activity;

    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // goes into that exception's message, so a mismatched layout fails here at bind time.
    View topnav_back = Utils.findRequiredView(view, R.id.new_topnav_back, "field 'newTopnavBack' and method 'onClick'");
    activity.newTopnavBack = Utils.castView(topnav_back, R.id.new_topnav_back, "field 'newTopnavBack'", ImageView.class);
    topnavBackView = topnav_back;
    // Each of the five listeners calls the same activity.onClick(v), so the activity must tell the
    // views apart by v; the debouncing base class suppresses repeated clicks that arrive in quick
    // succession.
    topnav_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.newTopnavTitle = Utils.findRequiredViewAsType(view, R.id.new_topnav_title, "field 'newTopnavTitle'", TextView.class);
    activity.tv_empty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    activity.h_rcv = Utils.findRequiredViewAsType(view, R.id.h_rcv, "field 'h_rcv'", RecyclerView.class);
    activity.layoutBottom = Utils.findRequiredViewAsType(view, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);

    View iv_top = Utils.findRequiredView(view, R.id.iv_top, "field 'iv_top' and method 'onClick'");
    activity.iv_top = Utils.castView(iv_top, R.id.iv_top, "field 'iv_top'", ImageView.class);
    ivTopView = iv_top;
    iv_top.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    View new_topnav_ivright = Utils.findRequiredView(view, R.id.new_topnav_ivright, "field 'new_topnav_ivright' and method 'onClick'");
    activity.new_topnav_ivright = Utils.castView(new_topnav_ivright, R.id.new_topnav_ivright, "field 'new_topnav_ivright'", ImageView.class);
    ivTopnavRightView = new_topnav_ivright;
    new_topnav_ivright.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    View iv_select = Utils.findRequiredView(view, R.id.iv_select, "field 'iv_select' and method 'onClick'");
    activity.iv_select = Utils.castView(iv_select, R.id.iv_select, "field 'iv_select'", ImageView.class);
    ivSelectView = iv_select;
    iv_select.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // iv_time is bound as a field only; taps on it are handled by its container iv_time_rl below.
    activity.iv_time = Utils.findRequiredViewAsType(view, R.id.iv_time, "field 'iv_time'", ImageView.class);

    View iv_time_rl = Utils.findRequiredView(view, R.id.iv_time_rl, "field 'iv_time_rl' and method 'onClick'");
    activity.iv_time_rl = Utils.castView(iv_time_rl, R.id.iv_time_rl, "field 'iv_time_rl'", RelativeLayout.class);
    ivTimeRlView = iv_time_rl;
    iv_time_rl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // These three are fetched as plain View with no cast, so any widget type in the layout is
    // accepted.
    activity.belowCutline = Utils.findRequiredView(view, R.id.below_cutline, "field 'belowCutline'");
    activity.new_topnav_ivright_layout = Utils.findRequiredViewAsType(view, R.id.new_topnav_ivright_layout, "field 'new_topnav_ivright_layout'", LinearLayout.class);
    activity.mlayout_hind_view = Utils.findRequiredViewAsType(view, R.id.layout_hind_view, "field 'mlayout_hind_view'", RelativeLayout.class);
    activity.appbar = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    activity.view_aphle = Utils.findRequiredView(view, R.id.view_aphle, "field 'view_aphle'");
    activity.view_time_aphle = Utils.findRequiredView(view, R.id.view_time_aphle, "field 'view_time_aphle'");
    activity.mNoScrollViewPager = Utils.findRequiredViewAsType(view, R.id.vp, "field 'mNoScrollViewPager'", NoScrollViewPager.class);
    activity.mItemRl = Utils.findRequiredViewAsType(view, R.id.container, "field 'mItemRl'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    ACT_Tomorrow activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.newTopnavBack = null;
    activity.newTopnavTitle = null;
    activity.tv_empty = null;
    activity.h_rcv = null;
    activity.layoutBottom = null;
    activity.iv_top = null;
    activity.new_topnav_ivright = null;
    activity.iv_select = null;
    activity.iv_time = null;
    activity.iv_time_rl = null;
    activity.belowCutline = null;
    activity.new_topnav_ivright_layout = null;
    activity.mlayout_hind_view = null;
    activity.appbar = null;
    activity.view_aphle = null;
    activity.view_time_aphle = null;
    activity.mNoScrollViewPager = null;
    activity.mItemRl = null;

    // Listeners are removed last; these views are all non-null here because the constructor
    // assigned every one of them.
    topnavBackView.setOnClickListener(null);
    topnavBackView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    ivTopnavRightView.setOnClickListener(null);
    ivTopnavRightView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    ivTimeRlView.setOnClickListener(null);
    ivTimeRlView = null;
  }
}
