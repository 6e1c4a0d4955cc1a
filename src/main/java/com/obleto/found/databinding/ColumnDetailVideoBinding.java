/*
 * Declares the views and bindable values of a column detail item that shows a video. Its views are
 * author and head avatars, a ColumnCoverVideo, title, description, nickname and count texts, a
 * play icon, a divider, an info group, two guidelines and an attention view. A ColumnItemBo and a
 * Boolean attention flag are the bindable values. A concrete subclass supplies the views through
 * the constructor and implements setAttention.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.ui.video.view.ColumnCoverVideo;
import com.obleto.foundlib.bo.ColumnItemBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.view.CircleImageView;

public abstract class ColumnDetailVideoBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView authorAvatar;

  @NonNull
  public final CircleImageView headAvatar;

  @NonNull
  public final ColumnCoverVideo coverVideo;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final YJAttentionView attentionView;

  /**
   * Boxed, so null is a possible value besides true and false.
   */
  @Bindable
  public Boolean attention;

  /**
   * No abstract setter is declared for this value, only for attention.
   */
  @Bindable
  public ColumnItemBo columnItem;

  /**
   * The binding component, root and local field count go to the base class, and every view
   * argument is stored in its matching final field in the order given.
   */
  public ColumnDetailVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView authorAvatar, CircleImageView headAvatar, ColumnCoverVideo coverVideo,
      TextView descText, View divider, Guideline guidelineStart, Guideline guidelineEnd,
      TextView titleText, Group infoGroup, ImageView playIcon, TextView countText,
      TextView nickNameText, YJAttentionView attentionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorAvatar = authorAvatar;
    this.headAvatar = headAvatar;
    this.coverVideo = coverVideo;
    this.descText = descText;
    this.divider = divider;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.titleText = titleText;
    this.infoGroup = infoGroup;
    this.playIcon = playIcon;
    this.countText = countText;
    this.nickNameText = nickNameText;
    this.attentionView = attentionView;
  }

  public abstract void setAttention(@Nullable Boolean value);
}
