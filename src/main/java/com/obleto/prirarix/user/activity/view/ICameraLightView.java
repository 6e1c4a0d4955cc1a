package com.obleto.prirarix.user.activity.view;

import android.widget.ImageView;

/**
 * 功能描述：相机悬浮按钮（扫一扫和闪光灯）
 */

public interface ICameraLightView {
    /**
     * 显示闪光灯文字提示
     * @param tips  提示文字
     */
    void showLightText(String tips);

    /**
     * 显示闪光灯图片提示
     * @param image 图片控件
     */
    void showLightImage(ImageView image);

    /**
     * 隐藏闪光灯提示
     */
    void hideLight();


}
