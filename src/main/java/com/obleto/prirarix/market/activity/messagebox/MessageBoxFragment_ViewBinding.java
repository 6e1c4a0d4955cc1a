/*
 * Wires MessageBoxFragment to its layout. The constructor looks up the required views in the
 * source view and stores them in the fragment's fields. It also gives six views debounced click
 * listeners that all call target.onViewClicked, which tells the views apart by the View passed in.
 * unbind undoes this: it clears the fragment's fields, removes the listeners and drops the
 * references. It may run only once per binding.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class MessageBoxFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public MessageBoxFragment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener later.
   */
  public View viewIvBack;

  public View viewIvSetting;

  public View viewFlChat;

  public View viewVGuideTop;

  public View viewFlAnim;

  public View viewClGuideBottom;

  @UiThread
  public MessageBoxFragment_ViewBinding(final MessageBoxFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw at once, naming the field
    // description given here.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.clTitle, "field 'mViewGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives before the re-enable, posted after the
    // previous click, has run, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.ivSetting, "field 'mIvSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mIvChat is only looked up; its clicks come through the flChat container bound below.
    target.mIvChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'mIvChat'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlMessageBox, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvMessageBox, "field 'mRecyclerView'", RecyclerView.class);
    target.mGroupGuide = Utils.findRequiredViewAsType(source, R.id.groupGuide, "field 'mGroupGuide'", Group.class);
    target.mIvTipText = Utils.findRequiredViewAsType(source, R.id.ivTipText, "field 'mIvTipText'", ImageView.class);
    target.mAnimView = Utils.findRequiredViewAsType(source, R.id.lavScrollAnim, "field 'mAnimView'", LottieAnimationView.class);
    // Bound as a plain View, so the fragment may only use View methods on it without casting.
    target.mLlNotificationOpenTip = Utils.findRequiredView(source, R.id.llNotificationOpenTip, "field 'mLlNotificationOpenTip'");
    // These four views get click handlers but are not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.flChat, "method 'onViewClicked'");
    viewFlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vGuideTop, "method 'onViewClicked'");
    viewVGuideTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAnim, "method 'onViewClicked'");
    viewFlAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clGuideBottom, "method 'onViewClicked'");
    viewClGuideBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoxFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding counts as released even if a later line
    // throws.
    this.target = null;

    target.mViewGroup = null;
    target.mIvBack = null;
    target.mIvSetting = null;
    target.mIvChat = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mGroupGuide = null;
    target.mIvTipText = null;
    target.mAnimView = null;
    target.mLlNotificationOpenTip = null;

    // The anonymous listeners capture the fragment, so removing them keeps views that outlive this
    // binding from holding on to it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewFlChat.setOnClickListener(null);
    viewFlChat = null;
    viewVGuideTop.setOnClickListener(null);
    viewVGuideTop = null;
    viewFlAnim.setOnClickListener(null);
    viewFlAnim = null;
    viewClGuideBottom.setOnClickListener(null);
    viewClGuideBottom = null;
  }
}
