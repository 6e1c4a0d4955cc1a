package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of yj_found_live_invite_award_audience_detail_item, a layout with no bound views or variables.
 */
public abstract class YjFoundLiveInviteAwardAudienceDetailItemBinding extends ViewDataBinding {
  public YjFoundLiveInviteAwardAudienceDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
