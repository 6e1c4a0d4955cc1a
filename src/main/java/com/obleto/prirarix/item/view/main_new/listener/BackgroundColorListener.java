/*
 * Callback taking a tab position, major and minor colour strings, and a start flag.
 */
package com.obleto.prirarix.item.view.main_new.listener;

public interface BackgroundColorListener {
    void onBackgroundColorChanged(int tabPos, String majorColor, String minorColor, boolean start);
}
