/*
 * Handles the result of the switch-image config request: success stores the returned config, and
 * both success and failure redraw the option images for the current selection.
 */
package com.prirarix.obleto.activity.main.popwin;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.HomeTopTabChoiceCutImgRes;

// 切换图片配置的请求结果，失败时使用默认图片
class HomeThemeChangePopuWindow$5 extends BaseYJSubscriber<HomeTopTabChoiceCutImgRes> {
    public HomeThemeChangePopuWindow window;

    @Override
    public void doNext(HomeTopTabChoiceCutImgRes res) {
        window.choiceCutImg = res.getData();
        window.setThemeImages(window.selectedTheme);
    }

    @Override
    public void doNextError(int code, String msg) {
        // If choiceCutImg is still null, setThemeImages falls back to the bundled drawables.
        window.setThemeImages(window.selectedTheme);
    }
}
