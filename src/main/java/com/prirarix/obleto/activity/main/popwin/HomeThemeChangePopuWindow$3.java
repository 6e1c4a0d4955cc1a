/*
 * Sends a click to the window's confirm handler, which saves the chosen theme on the server.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.view.View;

// 确认按钮
class HomeThemeChangePopuWindow$3 implements View.OnClickListener {
    public HomeThemeChangePopuWindow window;

    @Override
    public void onClick(View view) {
        window.onConfirmClick();
    }
}
