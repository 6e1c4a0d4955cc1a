/*
 * Binds ACT_LessonDetail's layout to the activity. The constructor finds each required view by id,
 * stores it in the matching field of the target, and attaches debounced click listeners to six
 * views. All six listeners call the same target.onViewClicked, so that method has to tell them
 * apart by view id. unbind is meant to run once after construction: it nulls every field the
 * constructor set and removes each listener, and a second call throws IllegalStateException.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.view.refresh.NiversalRefreshLayout;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

public class ACT_LessonDetail_ViewBinding implements Unbinder {
  public ACT_LessonDetail target;

  /**
   * Each of these six fields holds a clickable view so unbind can detach its listener;
   * lessonBackView is the only one whose view is not also stored on the activity.
   */
  public View lessonDetailBackView;

  public View addCollectContainerView;

  public View shareContainerView;

  public View colletionDeleteBtnView;

  public View changePermissionCollectionBtnView;

  public View lessonBackView;

  @UiThread
  public ACT_LessonDetail_ViewBinding(final ACT_LessonDetail target, View source) {
    this.target = target;

    View view;
    target.lesson_webview = Utils.findRequiredViewAsType(source, R.id.lesson_webview, "field 'lesson_webview'", BaseWebView.class);
    target.niversalRefreshLayout = Utils.findRequiredViewAsType(source, R.id.niversal_refresh_layout, "field 'niversalRefreshLayout'", NiversalRefreshLayout.class);
    // Views that are both a field and a click target are looked up once as a plain View and then
    // cast to the field's type with castView. The description string names both uses, so a failed
    // lookup reports which binding needed the view.
    view = Utils.findRequiredView(source, R.id.lesson_detail_back, "field 'mLessonDetailBack' and method 'onViewClicked'");
    target.mLessonDetailBack = Utils.castView(view, R.id.lesson_detail_back, "field 'mLessonDetailBack'", ImageView.class);
    lessonDetailBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing them on to doClick,
    // so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no click are looked up and typed in one step with findRequiredViewAsType.
    target.mLessonDetailTitle = Utils.findRequiredViewAsType(source, R.id.lesson_detail_title, "field 'mLessonDetailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yj_market_add_collect_container, "field 'mAddCollectContainer' and method 'onViewClicked'");
    target.mAddCollectContainer = Utils.castView(view, R.id.yj_market_add_collect_container, "field 'mAddCollectContainer'", LinearLayout.class);
    addCollectContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yj_market_share_container, "field 'mShareContainer' and method 'onViewClicked'");
    target.mShareContainer = Utils.castView(view, R.id.yj_market_share_container, "field 'mShareContainer'", LinearLayout.class);
    shareContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAddCollectImg = Utils.findRequiredViewAsType(source, R.id.yj_market_add_collect_img, "field 'mAddCollectImg'", ImageView.class);
    target.mAddCollectText = Utils.findRequiredViewAsType(source, R.id.yj_market_add_collect_text, "field 'mAddCollectText'", TextView.class);
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.yj_market_share_img, "field 'mShareImg'", ImageView.class);
    target.mShareTxt = Utils.findRequiredViewAsType(source, R.id.yj_market_share_txt, "field 'mShareTxt'", TextView.class);
    target.mNormalContentLayout = Utils.findRequiredViewAsType(source, R.id.yj_market_normal_content_layout, "field 'mNormalContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.yj_market_colletion_delete_btn, "field 'mColletionDeleteBtn' and method 'onViewClicked'");
    target.mColletionDeleteBtn = Utils.castView(view, R.id.yj_market_colletion_delete_btn, "field 'mColletionDeleteBtn'", TextView.class);
    colletionDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mColletionDeleteContentLayout = Utils.findRequiredViewAsType(source, R.id.colletion_delete_content_layout, "field 'mColletionDeleteContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.yj_market_change_permission_collection_btn, "field 'mChangePermissionCollectionBtn' and method 'onViewClicked'");
    target.mChangePermissionCollectionBtn = Utils.castView(view, R.id.yj_market_change_permission_collection_btn, "field 'mChangePermissionCollectionBtn'", TextView.class);
    changePermissionCollectionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mColletionChangePermissionLayout = Utils.findRequiredViewAsType(source, R.id.colletion_change_permission_layout, "field 'mColletionChangePermissionLayout'", LinearLayout.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.yj_market_bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    target.baseYJFrameLayout = Utils.findRequiredViewAsType(source, R.id.base_fragment_layout, "field 'baseYJFrameLayout'", FrameLayout.class);
    target.notNormalLayout = Utils.findRequiredViewAsType(source, R.id.yj_market_not_normal_layout, "field 'notNormalLayout'", LinearLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.yj_market_normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.rlAudioFloats = Utils.findRequiredViewAsType(source, R.id.audio_floats_layout, "field 'rlAudioFloats'", AudioFloatsView.class);
    // This second back control is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.lesson_back, "method 'onViewClicked'");
    lessonBackView = view;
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
    // The target is read into a local and this.target is cleared first, so a repeated unbind fails
    // fast instead of nulling the fields again.
    ACT_LessonDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is reset here, including those also held as click views,
    // which releases the activity's references to the bound views.
    target.lesson_webview = null;
    target.niversalRefreshLayout = null;
    target.mLessonDetailBack = null;
    target.mLessonDetailTitle = null;
    target.mAddCollectContainer = null;
    target.mShareContainer = null;
    target.mAddCollectImg = null;
    target.mAddCollectText = null;
    target.mShareImg = null;
    target.mShareTxt = null;
    target.mNormalContentLayout = null;
    target.mColletionDeleteBtn = null;
    target.mColletionDeleteContentLayout = null;
    target.mChangePermissionCollectionBtn = null;
    target.mColletionChangePermissionLayout = null;
    target.mBottomContainer = null;
    target.baseYJFrameLayout = null;
    target.notNormalLayout = null;
    target.normalLayout = null;
    target.rlAudioFloats = null;

    // Listeners are removed before the stored views are dropped, because these fields are the only
    // handle the binding keeps on those views.
    lessonDetailBackView.setOnClickListener(null);
    lessonDetailBackView = null;
    addCollectContainerView.setOnClickListener(null);
    addCollectContainerView = null;
    shareContainerView.setOnClickListener(null);
    shareContainerView = null;
    colletionDeleteBtnView.setOnClickListener(null);
    colletionDeleteBtnView = null;
    changePermissionCollectionBtnView.setOnClickListener(null);
    changePermissionCollectionBtnView = null;
    lessonBackView.setOnClickListener(null);
    lessonBackView = null;
  }
}
