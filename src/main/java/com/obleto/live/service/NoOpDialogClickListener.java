/*
 * A dialog click listener whose cancel and confirm callbacks do nothing.
 */
package com.obleto.live.service;

import com.prirarix.yunjicore.dialog.YJDialog;

class NoOpDialogClickListener implements YJDialog.OnDialagClickListener {
    @Override
    public void onCancelClick() {

    }

    @Override
    public void onConfirmClick() {

    }
}
