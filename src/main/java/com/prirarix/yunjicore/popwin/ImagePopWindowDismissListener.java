/*
 * When a view is tapped, closes the ImagePopWindow if it is showing, then tells the optional
 * LoadLitener whether or not a close happened.
 */
package com.prirarix.yunjicore.popwin;

import android.view.View;

class ImagePopWindowDismissListener implements View.OnClickListener {

    public ImagePopWindow popWindow;

    public ImagePopWindow.LoadLitener listener;

    @Override
    public void onClick(View v) {
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }

        if(listener != null) {
            listener.onDismiss();
        }
    }
}
