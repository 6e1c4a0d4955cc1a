package com.obleto.prirarix.item.bo.popupwindow;

import androidx.annotation.DrawableRes;

/**
 * One row of the screenshot toast: what it does, the text it shows and its icon.
 */
public class ScreenShotShareActionBo {

    public enum Type {
        SHARE, PROBLEM, PRICE
    }

    private final Type type;
    private final String name;
    private final int icon;

    public ScreenShotShareActionBo(Type type, String name, @DrawableRes int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
