/*
 * Exposes the item's four views as final references that a subclass hands in once through the
 * constructor after reading them from its mapped slots. The layout has no bindable variables.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.view.CircleImageView;

/**
 * One suggested user: head image, auth tag, permission state and follow button.
 */
public abstract class YjMarketInterestedInUserItemLayoutMainBinding extends ViewDataBinding {
  @NonNull
  public final YJAttentionView attentionView;

  @NonNull
  public final CircleImageView headImg;

  @NonNull
  public final TextView tvAuthTag;

  @NonNull
  public final TextView tvPermissionState;

  /**
   * A subclass passes the views by position, so reordering these parameters without changing its
   * casts would misassign views or fail a cast.
   */
  public YjMarketInterestedInUserItemLayoutMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YJAttentionView attentionView,
      CircleImageView headImg,
      TextView tvAuthTag,
      TextView tvPermissionState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionView = attentionView;
    this.headImg = headImg;
    this.tvAuthTag = tvAuthTag;
    this.tvPermissionState = tvPermissionState;
  }
}
