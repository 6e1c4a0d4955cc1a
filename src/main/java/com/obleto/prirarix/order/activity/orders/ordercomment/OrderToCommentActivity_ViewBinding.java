/*
 * Connects OrderToCommentActivity's fields to views in its inflated layout and later clears them.
 * The constructor looks up each view by id, failing fast when one is missing or has the wrong
 * type, and routes clicks on the refresh view to onViewClicked. unbind may be called once;
 * afterwards the activity holds no view references and the refresh view has no listener.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.MultiLineEditText;
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.view.SmilingFaceControlView;
import com.obleto.prirarix.order.activity.orders.view.StartControlView;
import com.obleto.prirarix.order.views.OrderCommentLabelView;

public class OrderToCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a second unbind finds it null and throws.
   */
  private OrderToCommentActivity target;

  /**
   * Kept only so unbind can still reach the refresh view and remove its listener after mReload is
   * nulled.
   */
  private View viewTvFresh;

  /**
   * Each findRequiredViewAsType call throws with the quoted field name in its message when the id
   * is absent under source or the view is of another type.
   */
  @UiThread
  public OrderToCommentActivity_ViewBinding(OrderToCommentActivity target, View source) {
    this.target = target;

    // Scratch reference for the one view that needs both a field and a click listener.
    View view;
    target.commentGoodsImg = Utils.findRequiredViewAsType(source, R.id.comment_goods_img, "field 'commentGoodsImg'", ImageView.class);
    target.commentRatingBar = Utils.findRequiredViewAsType(source, R.id.comment_ratingBar, "field 'commentRatingBar'", GitRatingBar.class);
    target.commentRatingBarTv = Utils.findRequiredViewAsType(source, R.id.comment_ratingBar_tv, "field 'commentRatingBarTv'", TextView.class);
    target.orderCommentStarLy = Utils.findRequiredViewAsType(source, R.id.order_comment_star_ly, "field 'orderCommentStarLy'", LinearLayout.class);
    target.commentDescEdit = Utils.findRequiredViewAsType(source, R.id.comment_desc_edit, "field 'commentDescEdit'", MultiLineEditText.class);
    target.commentPickimgRecycler = Utils.findRequiredViewAsType(source, R.id.comment_pickimg_recycler, "field 'commentPickimgRecycler'", RecyclerView.class);
    target.commentStarLayout = Utils.findRequiredViewAsType(source, R.id.comment_star_layout, "field 'commentStarLayout'", StartControlView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", TextView.class);
    target.serverLayout = Utils.findRequiredViewAsType(source, R.id.serverLayout, "field 'serverLayout'", LinearLayout.class);
    target.smilingFaceControlView = Utils.findRequiredViewAsType(source, R.id.smilingFaceControlView, "field 'smilingFaceControlView'", SmilingFaceControlView.class);
    target.proposeLayout = Utils.findRequiredViewAsType(source, R.id.test_propose_rl, "field 'proposeLayout'", RelativeLayout.class);
    target.proposeEditText = Utils.findRequiredViewAsType(source, R.id.test_conent_tv, "field 'proposeEditText'", MultiLineEditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'emptyLayout'", LinearLayout.class);
    target.tvNetworkMsg = Utils.findRequiredViewAsType(source, R.id.network_msg_tv, "field 'tvNetworkMsg'", TextView.class);
    // The refresh view is first found without a type, so the same instance can be cast for
    // mReload, saved in viewTvFresh and given a listener; the description names both the field and
    // the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'mReload' and method 'onViewClicked'");
    target.mReload = Utils.castView(view, R.id.tv_fresh, "field 'mReload'", TextView.class);
    viewTvFresh = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs, so a
    // rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The field holds the ViewStub itself; once inflated, the stub leaves the hierarchy, so
    // inflated content must be reached through what inflate returns.
    target.commmentTitleViewSub = Utils.findRequiredViewAsType(source, R.id.comment_title_layout, "field 'commmentTitleViewSub'", ViewStub.class);
    target.flShareReward = Utils.findRequiredViewAsType(source, R.id.fl_share_reward, "field 'flShareReward'", FrameLayout.class);
    target.tvShareReward = Utils.findRequiredViewAsType(source, R.id.tv_share_reward, "field 'tvShareReward'", TextView.class);
    target.mCbAvatar = Utils.findRequiredViewAsType(source, R.id.cb_avatar, "field 'mCbAvatar'", CheckBox.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_avatar_tip, "field 'mTvTip'", TextView.class);
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.comment_label_edit, "field 'mLabelView'", OrderCommentLabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second call throw rather than null the fields of
    // an already released activity.
    OrderToCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view hierarchy.
    target.commentGoodsImg = null;
    target.commentRatingBar = null;
    target.commentRatingBarTv = null;
    target.orderCommentStarLy = null;
    target.commentDescEdit = null;
    target.commentPickimgRecycler = null;
    target.commentStarLayout = null;
    target.commentBtn = null;
    target.serverLayout = null;
    target.smilingFaceControlView = null;
    target.proposeLayout = null;
    target.proposeEditText = null;
    target.emptyLayout = null;
    target.tvNetworkMsg = null;
    target.mReload = null;
    target.commmentTitleViewSub = null;
    target.flShareReward = null;
    target.tvShareReward = null;
    target.mCbAvatar = null;
    target.mTvTip = null;
    target.mLabelView = null;

    // The listener captures target, so it must be removed here or the refresh view would keep the
    // activity reachable.
    viewTvFresh.setOnClickListener(null);
    viewTvFresh = null;
  }
}
