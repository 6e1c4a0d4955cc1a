/*
 * Holds direct references to the nine views of a comment row and four bindable inputs: the comment
 * object, a praised flag, a position and a highlighted flag. The constructor fixes the views once,
 * and the inputs arrive through the four abstract setters, which may be called again each time the
 * row is reused.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

/**
 * One comment row: avatar with its badge, nickname, time, praise icon and count, and the content, which the Impl colours for the highlighted row.
 */
public abstract class CommentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final ConstraintLayout praiseContainer;

  @NonNull
  public final ImageView praiseIcon;

  /**
   * These fields are public and have no getters, so callers read them directly; assigning a field
   * by hand skips whatever the subclass setter does.
   */
  @Bindable
  public TextCommentBo mCommentBo;

  /**
   * Boxed Boolean, so null is a third state besides true and false; reading it as a primitive
   * without a null check would throw.
   */
  @Bindable
  public Boolean mPraised;

  /**
   * Primitive int, so it is never null and reads 0 until setPosition is first called.
   */
  @Bindable
  public int mPosition;

  @Bindable
  public Boolean mHighlighted;

  public CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content,
      CircleImageView headImage,
      TextView nickname,
      TextView praiseCount,
      TextView time,
      ImageView vImage,
      LinearLayout llNickname,
      ConstraintLayout praiseContainer,
      ImageView praiseIcon) {
    // The superclass takes the root and the local field count before any view field is assigned;
    // each view field is final and set exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.headImage = headImage;
    this.nickname = nickname;
    this.praiseCount = praiseCount;
    this.time = time;
    this.vImage = vImage;
    this.llNickname = llNickname;
    this.praiseContainer = praiseContainer;
    this.praiseIcon = praiseIcon;
  }

  public abstract void setCommentBo(@Nullable TextCommentBo mCommentBo);

  public abstract void setPraised(@Nullable Boolean mPraised);

  public abstract void setPosition(int mPosition);

  public abstract void setHighlighted(@Nullable Boolean mHighlighted);
}
