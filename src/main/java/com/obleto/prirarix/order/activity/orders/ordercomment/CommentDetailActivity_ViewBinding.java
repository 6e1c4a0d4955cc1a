/*
 * Looks up the views of a comment-detail layout under a given root and stores each one into a
 * field of CommentDetailActivity, then clears those fields on request. The constructor does every
 * lookup eagerly, so the layout must already be inflated into source when it runs. If any id is
 * absent from the layout, construction stops with an exception rather than leaving a null field.
 * unbind reverses the binding exactly once, and the held target doubles as the flag telling
 * whether the binding is still live.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.obleto.prirarix.order.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can release every view reference assigned here
 * through a single call.
 */
public class CommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses a null value here to detect a
     * repeated call.
     */
    public CommentDetailActivity target;

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the description string, which Butter Knife puts into the
        // exception message when the id is missing or the view has a different type.
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
        target.commentGoodsImg = Utils.findRequiredViewAsType(source, R.id.comment_goods_img, "field 'commentGoodsImg'", ImageView.class);
        target.commentGoodsName = Utils.findRequiredViewAsType(source, R.id.comment_goods_name, "field 'commentGoodsName'", TextView.class);
        target.commentGoodsPrice = Utils.findRequiredViewAsType(source, R.id.comment_goods_price, "field 'commentGoodsPrice'", TextView.class);
        target.commentRatingBar = Utils.findRequiredViewAsType(source, R.id.comment_ratingBar, "field 'commentRatingBar'", GitRatingBar.class);
        target.imgesContainer = Utils.findRequiredViewAsType(source, R.id.imgesContainer, "field 'imgesContainer'", LinearLayout.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.labelLayout = Utils.findRequiredViewAsType(source, R.id.labelLayout, "field 'labelLayout'", LinearLayout.class);
        target.sellAdvice = Utils.findRequiredViewAsType(source, R.id.sellAdvice, "field 'sellAdvice'", TextView.class);
        target.sellAdviceLayout = Utils.findRequiredViewAsType(source, R.id.sellAdviceLayout, "field 'sellAdviceLayout'", LinearLayout.class);
        // Fetched without a type argument, so labelLine stays typed as a plain View and any view
        // class under this id is accepted.
        target.labelLine = Utils.findRequiredView(source, R.id.label_line, "field 'labelLine'");
        target.goodsContainer = Utils.findRequiredViewAsType(source, R.id.goods_container, "field 'goodsContainer'", RelativeLayout.class);
        target.commentReplyLayout = Utils.findRequiredViewAsType(source, R.id.comment_reply_layout, "field 'commentReplyLayout'", LinearLayout.class);
        target.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
        target.commentReplyContent = Utils.findRequiredViewAsType(source, R.id.comment_reply_content, "field 'commentReplyContent'", TextView.class);
        // The ViewStub itself is bound here, not the layout it inflates later.
        target.addReplyViewSub = Utils.findRequiredViewAsType(source, R.id.add_reply_viewstub, "field 'addReplyViewSub'", ViewStub.class);
        target.tvAddComment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tvAddComment'", TextView.class);
        target.tvShareCommentTips = Utils.findRequiredViewAsType(source, R.id.tv_share_comment_tips, "field 'tvShareCommentTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its own reference to the activity; the
        // fields are then nulled through the local copy.
        this.target = null;

        // After this, any later access to these fields in the activity sees null, while the views
        // themselves are no longer held through the activity.
        target.mLlRoot = null;
        target.ivAvatar = null;
        target.userName = null;
        target.commentTime = null;
        target.commentGoodsImg = null;
        target.commentGoodsName = null;
        target.commentGoodsPrice = null;
        target.commentRatingBar = null;
        target.imgesContainer = null;
        target.commentContent = null;
        target.scrollView = null;
        target.labelLayout = null;
        target.sellAdvice = null;
        target.sellAdviceLayout = null;
        target.labelLine = null;
        target.goodsContainer = null;
        target.commentReplyLayout = null;
        target.commentReply = null;
        target.commentReplyContent = null;
        target.addReplyViewSub = null;
        target.tvAddComment = null;
        target.tvShareCommentTips = null;
    }
}
