/*
 * Holds nine views of a reply row and four public bindable inputs: the comment object, a praise
 * flag, an author flag and a nickname click listener. The constructor assigns the views once. The
 * inputs have no getters and change through four abstract setters that a subclass implements.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.obleto.found.view.CommentListDialog.OnNickNameClickListener;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

/**
 * A reply shown under its first-level comment: avatar, badge, nickname, author tag, time, content with its @names, and praise.
 */
public abstract class ReplyFirstCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorTagView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final TextView nickNameView;

  @NonNull
  public final TextView praiseCountView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView vipIconView;

  @NonNull
  public final ConstraintLayout praiseContainer;

  @NonNull
  public final ImageView praiseIconView;

  @Bindable
  public TextCommentBo mCommentBo;

  /**
   * Both flags are boxed Booleans, so each may be null as well as true or false; unboxing one
   * without a check would throw.
   */
  @Bindable
  public Boolean mPraiseEnabled;

  @Bindable
  public Boolean mAuthorEnabled;

  /**
   * This OnNickNameClickListener is the one nested in CommentListDialog, a different type from the
   * VipCommentListDialog listener in FoundReplyItemBinding. One listener object can be passed to
   * both only if it implements both.
   */
  @Bindable
  public OnNickNameClickListener mNickNameListener;

  public ReplyFirstCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorTagView,
      TextView contentView,
      CircleImageView avatarView,
      TextView nickNameView,
      TextView praiseCountView,
      TextView timeView,
      ImageView vipIconView,
      ConstraintLayout praiseContainer,
      ImageView praiseIconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorTagView = authorTagView;
    this.contentView = contentView;
    this.avatarView = avatarView;
    this.nickNameView = nickNameView;
    this.praiseCountView = praiseCountView;
    this.timeView = timeView;
    this.vipIconView = vipIconView;
    this.praiseContainer = praiseContainer;
    this.praiseIconView = praiseIconView;
  }

  public abstract void setCommentBo(@Nullable TextCommentBo mCommentBo);

  public abstract void setPraiseEnabled(@Nullable Boolean mPraiseEnabled);

  public abstract void setAuthorEnabled(@Nullable Boolean mAuthorEnabled);

  public abstract void setNickNameListener(@Nullable OnNickNameClickListener mNickNameListener);
}
