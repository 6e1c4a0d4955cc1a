/*
 * Holds the eight views of a first-level comment row and three public bindable inputs: the comment
 * object, a selected flag and an integer type. The constructor stores the views once, and the
 * inputs have no getters; they are read straight from the fields, and a subclass receives them
 * through the three abstract setters.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

/**
 * A first-level comment: avatar, badge, nickname, author tag, time, content and praise; type selects the row's indent.
 */
public abstract class FirstCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorTag;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView praiseCountText;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView vImageView;

  @NonNull
  public final ImageView praiseIcon;

  /**
   * These fields carry no m prefix and are public; assigning one directly bypasses the setter the
   * subclass implements.
   */
  @Bindable
  public TextCommentBo commentBo;

  /**
   * Boxed Boolean, so null is possible in addition to true and false.
   */
  @Bindable
  public Boolean selected;

  /**
   * Primitive int that reads 0 until setType is called.
   */
  @Bindable
  public int type;

  public FirstCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorTag,
      TextView commentText,
      CircleImageView headImage,
      TextView nicknameText,
      TextView praiseCountText,
      TextView timeView,
      ImageView vImageView,
      ImageView praiseIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorTag = authorTag;
    this.commentText = commentText;
    this.headImage = headImage;
    this.nicknameText = nicknameText;
    this.praiseCountText = praiseCountText;
    this.timeView = timeView;
    this.vImageView = vImageView;
    this.praiseIcon = praiseIcon;
  }

  public abstract void setCommentBo(@Nullable TextCommentBo commentBo);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setType(int type);
}
