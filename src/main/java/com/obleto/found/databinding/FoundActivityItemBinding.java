/*
 * Declares the views of an activity card layout, plus the bindable LabelBo that the concrete
 * binding reads when it fills them. The constructor only stores the views it receives and passes
 * the binding component, root and observable count to ViewDataBinding.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

public abstract class FoundActivityItemBinding extends ViewDataBinding {

  @Bindable
  public LabelBo mLabelBo;

  @NonNull
  public final TextView followText;

  @NonNull
  public final ImageView iconRightArrows;

  @NonNull
  public final CircleImageView imageView3;

  @NonNull
  public final CircleImageView imageView4;

  @NonNull
  public final CircleImageView imageView5;

  @NonNull
  public final RelativeLayout rlHotTopicItem;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvActivityTitle;

  @NonNull
  public final ImageView tvActivityType;

  /**
   * The parameter order differs from the field order, and callers must pass views in exactly this
   * order because every argument after the count is assigned by position.
   */
  public FoundActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvActivityTitle, ImageView tvActivityType, ImageView iconRightArrows,
      CircleImageView imageView3, CircleImageView imageView4, CircleImageView imageView5,
      RelativeLayout rlHotTopicItem, RelativeLayout rlTopContainer, TextView followText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvActivityTitle = tvActivityTitle;
    this.tvActivityType = tvActivityType;
    this.iconRightArrows = iconRightArrows;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.rlHotTopicItem = rlHotTopicItem;
    this.rlTopContainer = rlTopContainer;
    this.followText = followText;
  }
}
