/*
 * Forwards a click to the share listener, passing the captured counter item. Both fields must be
 * set before a click arrives.
 */
package com.obleto.prirarix.market.activity.brand.item;

import android.view.View;

import com.obleto.prirarix.market.activity.brand.listener.OnBrandMainShareListener;
import com.obleto.prirarix.personalized.bo.CounterItemBo;

class BrandMainMedChildItemView$1 implements View.OnClickListener {
    CounterItemBo val$counterItem;
    OnBrandMainShareListener val$shareListener;

    @Override
    public void onClick(View paramView) {
        this.val$shareListener.onShare(this.val$counterItem);
    }
}
