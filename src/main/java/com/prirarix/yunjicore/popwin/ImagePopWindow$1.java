/*
 * Click handler that closes popWindow if it is showing, then tells listener, if set, of the
 * dismissal.
 */
package com.prirarix.yunjicore.popwin;

import android.view.View;

public class ImagePopWindow$1 implements View.OnClickListener {
    public ImagePopWindow popWindow;
    public ImagePopWindow.LoadLitener listener;

    @Override
    public void onClick(View v) {
        if (popWindow.isShowing())
            popWindow.dismiss();
        // This runs even when the window was already closed.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
