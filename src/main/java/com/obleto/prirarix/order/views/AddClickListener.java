/*
 * Forwards an add-button click to the layout's optional listener first, then opens the layout's
 * pick dialog; layout must be set beforehand.
 */
package com.obleto.prirarix.order.views;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    public UploadImageLayout layout;

    @Override
    public void onClick(View v) {
        View.OnClickListener clickListener = layout.clickListener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        layout.showPickDialog(v);
    }
}
