/*
 * When run, copies the builder view's current height into the dialog's dialogHeight.
 */
package com.obleto.found.dialog;

class LoadingDialog$1 implements Runnable {
    LoadingDialog.Builder builder;
    LoadingDialog dialog;

    @Override
    public void run() {
        this.dialog.dialogHeight = this.builder.getView().getHeight();
    }
}
