/*
 * Confirm-click listener for a YJDialog that dismisses the dialog it was built with; cancel clicks
 * do nothing.
 */
package com.obleto.prirarix.order.activity.logistics;

import com.prirarix.yunjicore.dialog.YJDialog;

class DismissDialogListener implements YJDialog.OnDialagClickListener{
    private YJDialog dialog;
    DismissDialogListener(YJDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onCancelClick() {
    }

    @Override
    public void onConfirmClick() {
        dialog.dismiss();
    }

}
