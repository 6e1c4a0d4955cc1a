package com.obleto.prirarix.item.view.main.listener;

/**
 * 设置背景色
 */

public interface BackgroundColorListener {

    /**
     * 背景色改变
     */
    void onBackgroundColorChanged(int position, String colorStart, String colorEnd, String color, boolean isNeedPopular, String bgOffset);
}
