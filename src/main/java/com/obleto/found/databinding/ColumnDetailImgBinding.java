/*
 * Declares the views and bindable values of a column detail item that shows images. Its views are
 * the head image and vImage avatars, nickname and recommendation texts, a divider, an image list
 * and an item list, item name and count texts, a group and an attention view. A ColumnItemBo and
 * an attention flag drive the content. The concrete subclass receives the views through the
 * constructor, implements setAttention and reads both values each time it rebinds.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.foundlib.bo.ColumnItemBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.view.CircleImageView;

public abstract class ColumnDetailImgBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final RecyclerView columnImgRecycler;

  @NonNull
  public final CircleImageView vImage;

  @NonNull
  public final TextView recDescText;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final Group itemGroup;

  @NonNull
  public final TextView itemCountText;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final YJAttentionView attentionView;

  /**
   * Boxed, so it may be null; the subclass unboxes it with null read as false.
   */
  @Bindable
  public Boolean attention;

  /**
   * Only setAttention is declared abstract here. The subclass adds its own setter for this value,
   * and that setter also observes the object for changes.
   */
  @Bindable
  public ColumnItemBo columnItem;

  /**
   * Views are stored in argument order, which the subclass must match when it casts them out of
   * its lookup array.
   */
  public ColumnDetailImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView headImage, RecyclerView columnImgRecycler, CircleImageView vImage,
      TextView recDescText, View divider, Guideline guidelineStart, Guideline guidelineEnd,
      TextView itemNameText, Group itemGroup, TextView itemCountText, RecyclerView itemRecycler,
      TextView nickNameText, YJAttentionView attentionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImage = headImage;
    this.columnImgRecycler = columnImgRecycler;
    this.vImage = vImage;
    this.recDescText = recDescText;
    this.divider = divider;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.itemNameText = itemNameText;
    this.itemGroup = itemGroup;
    this.itemCountText = itemCountText;
    this.itemRecycler = itemRecycler;
    this.nickNameText = nickNameText;
    this.attentionView = attentionView;
  }

  public abstract void setAttention(@Nullable Boolean value);
}
