/*
 * Dialog listener bound to a BoardAwardSettingPopWindow: confirming dismisses the popup if it is
 * still showing, and cancelling does nothing.
 */
package com.obleto.live.popwin;

import com.prirarix.yunjicore.dialog.YJDialog;

class BoardAwardSettingPopWindow$10 implements YJDialog.OnDialagClickListener {
    public BoardAwardSettingPopWindow popWindow;

    BoardAwardSettingPopWindow$10(BoardAwardSettingPopWindow boardAwardSettingPopWindow) {
        this.popWindow = boardAwardSettingPopWindow;
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onConfirmClick() {
        BoardAwardSettingPopWindow boardAwardSettingPopWindow = this.popWindow;
        if (boardAwardSettingPopWindow.isShowing()) {
            boardAwardSettingPopWindow.dismiss();
        }
    }
}
