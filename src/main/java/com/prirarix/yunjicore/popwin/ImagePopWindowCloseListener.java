/*
 * Closes the given ImagePopWindow when a view is tapped, but only if it is currently showing.
 */
package com.prirarix.yunjicore.popwin;

import android.view.View;

class ImagePopWindowCloseListener implements View.OnClickListener {

    public ImagePopWindow popWindow;

    @Override
    public void onClick(View v) {
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }
}
