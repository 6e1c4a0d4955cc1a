/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each view
 * by id, stores it in the fragment's fields, and sends clicks on eight views to the fragment's
 * single onClick(View) method through debouncing listeners. Each view that gets a listener is also
 * kept in one of this object's own View fields, so that unbind() can detach the listener later.
 * unbind() is called after the constructor, when the fragment's views go away. It clears every
 * fragment field the constructor set and every listener it installed, and a second call throws.
 */
package com.prirarix.obleto.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.prirarix.obleto.view.ArrowAnimateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.personalized.view.TopDrawerLayout;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets this to null, and that null is how a repeated unbind()
   * call is detected.
   */
  public MineFragment target;

  /**
   * Each of the eight View fields holds a view that has a click listener, only so unbind() can
   * remove that listener. The message, consult and setting views have no fragment field, so these
   * fields are the only references kept to them.
   */
  public View shopCartView;

  public View shopPacksView;

  public View topArrowView;

  public View noticePopView;

  public View changeIdentityView;

  public View messageView;

  public View consultView;

  public View settingView;

  /**
   * Runs on the UI thread because it touches views and sets listeners. If an id is missing from
   * source, or a view is not of the requested class, the Utils lookup throws, and the quoted field
   * or method text appears in the message. The layout must therefore contain all of these ids.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_mine_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.arrowView, "field 'mArrowView'", ArrowAnimateView.class);
    target.mIvSquare = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_square, "field 'mIvSquare'", ImageView.class);
    target.mIvMoon = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_moon, "field 'mIvMoon'", ImageView.class);
    target.mIvShopCart = Utils.findRequiredViewAsType(source, R.id.iv_mine_shop_cart, "field 'mIvShopCart'", AppCompatImageView.class);
    // One local view is reused for each clickable lookup. It goes into the fragment field where
    // one exists, then into a binding field, and only then is the listener attached.
    View view = Utils.findRequiredView(source, R.id.ll_mine_shop_cart, "field 'mLlShopCart' and method 'onClick'");
    target.mLlShopCart = view;
    shopCartView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous handled click has
    // been released on the main thread, so a fast double tap reaches onClick once. All eight
    // listeners pass the clicked view to the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMessageRedDot = Utils.findRequiredView(source, R.id.v_message_red_dot, "field 'mMessageRedDot'");
    target.mSettingRedDot = Utils.findRequiredView(source, R.id.v_setting_red_dot, "field 'mSettingRedDot'");
    target.mTvShopCartRedDot = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_red_dot, "field 'mTvShopCartRedDot'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_mine, "field 'mRecyclerView'", RecyclerView.class);
    target.mTlTeacher = Utils.findRequiredViewAsType(source, R.id.tl_teacher, "field 'mTlTeacher'", TopDrawerLayout.class);
    target.mClTeacher = Utils.findRequiredViewAsType(source, R.id.cl_teacher_head, "field 'mClTeacher'", ConstraintLayout.class);
    target.mIvTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'mIvTeacherHead'", ImageView.class);
    target.mTvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'mTvAlreadyAdd'", TextView.class);
    target.mTvTeacherDesc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'mTvTeacherDesc'", TextView.class);
    target.mTvTeacherTip = Utils.findRequiredViewAsType(source, R.id.tv_teacher_tip, "field 'mTvTeacherTip'", TextView.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.cl_mine_head, "field 'mTitleView'");
    target.mRlAudioFloats = Utils.findRequiredViewAsType(source, R.id.audio_floats_layout, "field 'mRlAudioFloats'", AudioFloatsView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_shop_packs_layout, "field 'mShopPacksLayout' and method 'onClick'");
    // castView checks that the found view is a RelativeLayout before it goes into the fragment
    // field; shopPacksView stores the same view object, typed as a plain View.
    target.mShopPacksLayout = Utils.castView(view, R.id.rl_my_shop_packs_layout, "field 'mShopPacksLayout'", RelativeLayout.class);
    shopPacksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPacksDesc = Utils.findRequiredViewAsType(source, R.id.tv_my_shop_packs_desc, "field 'tvPacksDesc'", TextView.class);
    target.tvPacksDay = Utils.findRequiredViewAsType(source, R.id.tv_my_shop_packs_day, "field 'tvPacksDay'", TextView.class);
    target.tvPacksBtn = Utils.findRequiredViewAsType(source, R.id.iv_my_shop_convert_packs, "field 'tvPacksBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_arrow, "field 'mIvTopArrow' and method 'onClick'");
    target.mIvTopArrow = Utils.castView(view, R.id.iv_top_arrow, "field 'mIvTopArrow'", AppCompatImageView.class);
    topArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMessageLeft = Utils.findRequiredViewAsType(source, R.id.iv_mine_message, "field 'mIvMessageLeft'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_change_notice_pop, "field 'mChangeNoticePop' and method 'onClick'");
    target.mChangeNoticePop = view;
    noticePopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_change, "field 'mLlMineChange' and method 'onClick'");
    target.mLlMineChange = view;
    changeIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No fragment field is set for this view. messageView, like consultView and settingView below,
    // is the only reference kept, and it exists just to clear the listener.
    view = Utils.findRequiredView(source, R.id.ll_mine_message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_consult, "method 'onClick'");
    consultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the views of the old hierarchy. After this,
    // the fragment must not read these fields until a new binding fills them.
    target.mClRoot = null;
    target.mArrowView = null;
    target.mIvSquare = null;
    target.mIvMoon = null;
    target.mIvShopCart = null;
    target.mLlShopCart = null;
    target.mMessageRedDot = null;
    target.mSettingRedDot = null;
    target.mTvShopCartRedDot = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTlTeacher = null;
    target.mClTeacher = null;
    target.mIvTeacherHead = null;
    target.mTvAlreadyAdd = null;
    target.mTvTeacherDesc = null;
    target.mTvTeacherTip = null;
    target.mTitleView = null;
    target.mRlAudioFloats = null;
    target.mShopPacksLayout = null;
    target.tvPacksDesc = null;
    target.tvPacksDay = null;
    target.tvPacksBtn = null;
    target.mIvTopArrow = null;
    target.mIvMessageLeft = null;
    target.mChangeNoticePop = null;
    target.mLlMineChange = null;

    // Each anonymous listener captures the target, so the listeners are removed; otherwise the old
    // views would keep the fragment reachable.
    shopCartView.setOnClickListener(null);
    shopCartView = null;
    shopPacksView.setOnClickListener(null);
    shopPacksView = null;
    topArrowView.setOnClickListener(null);
    topArrowView = null;
    noticePopView.setOnClickListener(null);
    noticePopView = null;
    changeIdentityView.setOnClickListener(null);
    changeIdentityView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    consultView.setOnClickListener(null);
    consultView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
