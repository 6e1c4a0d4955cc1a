/*
 * Connects the fragment's seven view fields to views in the inflated layout by resource id, and
 * clears them again. The constructor fills each field, and findRequiredView fails when an id is
 * missing from the layout. unbind may run only once per binding.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.found.R;
import com.obleto.found.view.FocusAnchorUnreadCountView;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;

public class LiveSquareFragment_ViewBinding implements Unbinder {
  public LiveSquareFragment target;

  @UiThread
  public LiveSquareFragment_ViewBinding(LiveSquareFragment target, View source) {
    this.target = target;
    // Each lookup also casts to the field's type, with the field name in the message when the view
    // is missing or of the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.live_square_view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.live_square_tab_layout, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mIvEndorsementRank = Utils.findRequiredViewAsType(source, R.id.iv_endorsement_rank, "field 'mIvEndorsementRank'", ImageView.class);
    target.mIvLiveActivity = Utils.findRequiredViewAsType(source, R.id.iv_live_activity, "field 'mIvLiveActivity'", ImageView.class);
    target.mTabLayoutTopDivideLineView = Utils.findRequiredView(source, R.id.tab_layout_top_divide_line, "field 'mTabLayoutTopDivideLineView'");
    target.mTabLayoutBottomDivideLineView = Utils.findRequiredView(source, R.id.tab_layout_bottom_divide_line, "field 'mTabLayoutBottomDivideLineView'");
    target.mFocusAnchorUnreadCountView = Utils.findRequiredViewAsType(source, R.id.live_focus_anchor_unread_count_view, "field 'mFocusAnchorUnreadCountView'", FocusAnchorUnreadCountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSquareFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment must not touch them after unbind.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIvEndorsementRank = null;
    target.mIvLiveActivity = null;
    target.mTabLayoutTopDivideLineView = null;
    target.mTabLayoutBottomDivideLineView = null;
    target.mFocusAnchorUnreadCountView = null;
  }
}
