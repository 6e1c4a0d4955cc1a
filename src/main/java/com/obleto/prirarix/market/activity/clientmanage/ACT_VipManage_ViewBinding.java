/*
 * Binds the list, the empty text and the network-error layout of ACT_VipManage by id, failing with
 * the quoted description if one is absent or has the wrong type. Clicks on the retry text go to
 * the activity's onClick. The retry view is kept only here, not in the activity, so that unbind
 * can remove its listener. unbind may run once and nulls the activity's fields.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_VipManage_ViewBinding implements Unbinder {
  private ACT_VipManage target;

  private View loadAgainView;

  @UiThread
  public ACT_VipManage_ViewBinding(final ACT_VipManage target, View source) {
    this.target = target;

    target.mLvVip = Utils.findRequiredViewAsType(source, R.id.lv_vip, "field 'mLvVip'", ListView.class);
    target.mTvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'mTvEmptyData'", TextView.class);
    target.mLayoutNetworkError = Utils.findRequiredView(source, R.id.layout_network_error, "field 'mLayoutNetworkError'");
    View view;
    // Only a method is bound to this id, so the description names the method alone and no cast is
    // made.
    view = Utils.findRequiredView(source, R.id.tv_loading_again, "method 'onClick'");
    loadAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_VipManage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvVip = null;
    target.mTvEmptyData = null;
    target.mLayoutNetworkError = null;

    // Detaching the listener drops the anonymous class that captured the activity.
    loadAgainView.setOnClickListener(null);
    loadAgainView = null;
  }
}
