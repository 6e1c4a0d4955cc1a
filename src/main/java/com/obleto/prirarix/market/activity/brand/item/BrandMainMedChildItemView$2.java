/*
 * On click, opens the default item detail screen for the captured item's id, passing 0 and three
 * fixed boolean flags.
 */
package com.obleto.prirarix.market.activity.brand.item;

import android.view.View;

import com.obleto.prirarix.personalized.bo.CounterItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

class BrandMainMedChildItemView$2 implements View.OnClickListener {
    CounterItemBo val$item;

    @Override
    public void onClick(View paramView) {
        ACTLaunch.getInstance().openItemDetailDefault(this.val$item.getItemId(), 0, false, true, true);
    }
}
