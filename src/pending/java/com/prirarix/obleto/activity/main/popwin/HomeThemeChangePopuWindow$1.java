/*
 * Selects theme 0 on click, storing it on the window and redrawing both option images.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.view.View;

// 选中精选
class HomeThemeChangePopuWindow$1 implements View.OnClickListener {
    public HomeThemeChangePopuWindow window;

    @Override
    public void onClick(View view) {
        window.setSelectedTheme(0);
    }
}
