/*
 * Fills the view fields of LivePlayFragment from an inflated root view: the single item view, the
 * clear-screen layout and its top face views, the tool and cart icons, the live-end and
 * network-error containers, three ViewStubs for guides, the member watch-time task view and the
 * image ad view. Each lookup throws when the id is missing or the view has the wrong type, and the
 * quoted field name goes into that error. unbind nulls every field and may run only once.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.foundlib.widget.ClearScreenLayout;
import com.obleto.live.view.LiveImgAdView;
import com.obleto.live.view.MemberLookLiveTimeTaskView;
import com.obleto.live.view.SingleItemView;

public class LivePlayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  public LivePlayFragment target;

  @UiThread
  public LivePlayFragment_ViewBinding(LivePlayFragment target, View source) {
    this.target = target;

    target.mSingleItemView = Utils.findRequiredViewAsType(source, R.id.single_item_view, "field 'mSingleItemView'", SingleItemView.class);
    target.mClearScreenLayout = Utils.findRequiredViewAsType(source, R.id.clear_screen_layout, "field 'mClearScreenLayout'", ClearScreenLayout.class);
    target.mRLTopFaceView = Utils.findRequiredViewAsType(source, R.id.rl_clear_face_views, "field 'mRLTopFaceView'", RelativeLayout.class);
    target.mIvAudienceTools = Utils.findRequiredViewAsType(source, R.id.iv_audience_tools, "field 'mIvAudienceTools'", ImageView.class);
    target.mFlLiveEnd = Utils.findRequiredViewAsType(source, R.id.fl_live_end, "field 'mFlLiveEnd'", FrameLayout.class);
    target.mFlNetError = Utils.findRequiredViewAsType(source, R.id.fl_net_error, "field 'mFlNetError'", FrameLayout.class);
    // These three are bound as ViewStubs; once a stub is inflated, Android removes it from its
    // parent, so the field keeps pointing at the detached stub and not at the inflated guide.
    target.mVsUpDownGuide = Utils.findRequiredViewAsType(source, R.id.vs_found_guide_live_up_down, "field 'mVsUpDownGuide'", ViewStub.class);
    target.mVsCleanScreenGuide = Utils.findRequiredViewAsType(source, R.id.vs_found_guide_live_clean_sceen, "field 'mVsCleanScreenGuide'", ViewStub.class);
    target.mVsLiveDataBoardGuide = Utils.findRequiredViewAsType(source, R.id.vs_found_guide_live_data_board, "field 'mVsLiveDataBoardGuide'", ViewStub.class);
    target.mMemberLookTimeTaskView = Utils.findRequiredViewAsType(source, R.id.view_member_look_time, "field 'mMemberLookTimeTaskView'", MemberLookLiveTimeTaskView.class);
    // This lookup searches only this fragment's own root, so it is unaffected by the identically
    // named id in the explain dialog's layout.
    target.mIvShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'mIvShoppingCart'", ImageView.class);
    target.mLiveImgAdView = Utils.findRequiredViewAsType(source, R.id.view_live_img_ad, "field 'mLiveImgAdView'", LiveImgAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayFragment target = this.target;
    // A repeated unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches a second call.
    this.target = null;

    // Once these fields are nulled, LivePlayFragment code that runs after unbind must not assume
    // any of them is still set.
    target.mSingleItemView = null;
    target.mClearScreenLayout = null;
    target.mRLTopFaceView = null;
    target.mIvAudienceTools = null;
    target.mFlLiveEnd = null;
    target.mFlNetError = null;
    target.mVsUpDownGuide = null;
    target.mVsCleanScreenGuide = null;
    target.mVsLiveDataBoardGuide = null;
    target.mMemberLookTimeTaskView = null;
    target.mIvShoppingCart = null;
    target.mLiveImgAdView = null;
  }
}
