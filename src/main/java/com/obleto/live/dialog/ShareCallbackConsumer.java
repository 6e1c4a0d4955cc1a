/*
 * On any emitted item, runs the dialog's shareCallback if it is set, then dismisses the dialog
 * regardless.
 */
package com.obleto.live.dialog;

import io.reactivex.rxjava3.functions.Consumer;

class ShareCallbackConsumer implements Consumer<Object> {

    public LiveSettingShareDialog dialog;

    @Override
    public void accept(Object o) throws Throwable {
        if (dialog.shareCallback != null) {
            dialog.shareCallback.run();
        }
        dialog.dismiss();

    }
}
