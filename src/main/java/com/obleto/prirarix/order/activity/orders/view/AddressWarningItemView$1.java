/*
 * Click listener that hides the referenced AddressWarningItemView's warning view, using the
 * Android GONE visibility value so that it no longer takes layout space.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.view.View;

class AddressWarningItemView$1 implements View.OnClickListener {
    AddressWarningItemView warningItemView;

    @Override
    public void onClick(View view)
    {
        // hides the warning view
        this.warningItemView.warningView.setVisibility(8);
    }
}
