/*
 * On any emitted item, copies the dialog's copyText with StringUtils.copyText, calls
 * WXUtil.openWeChat, runs copyCallback if it is set, and finally dismisses the shared
 * LiveSettingShareDialog.
 */
package com.obleto.live.dialog;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.pay.WXUtil;

import io.reactivex.rxjava3.functions.Consumer;

class CopyConsumer implements Consumer<Object> {

    public LiveSettingShareDialog dialog;

    @Override
    public void accept(Object o) throws Throwable {
        StringUtils.copyText(dialog.context, dialog.copyText);

        WXUtil.openWeChat(dialog.context);
        if (dialog.copyCallback != null) {
            dialog.copyCallback.run();
        }
        dialog.dismiss();
    }
}
