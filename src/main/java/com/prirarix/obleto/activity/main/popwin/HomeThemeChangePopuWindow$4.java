/*
 * Closes the theme popup on click, without sending a choice or calling the selection callback.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.view.View;

// 取消按钮
class HomeThemeChangePopuWindow$4 implements View.OnClickListener {
    public HomeThemeChangePopuWindow window;

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
