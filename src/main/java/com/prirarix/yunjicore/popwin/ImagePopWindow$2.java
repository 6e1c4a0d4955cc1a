/*
 * Click handler that closes popWindow when it is showing, with no callback.
 */
package com.prirarix.yunjicore.popwin;

import android.view.View;

public class ImagePopWindow$2 implements View.OnClickListener {
    public ImagePopWindow popWindow;

    @Override
    public void onClick(View v) {
        if (popWindow.isShowing())
            popWindow.dismiss();
    }
}
