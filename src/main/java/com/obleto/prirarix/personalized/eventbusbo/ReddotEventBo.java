/*
 * Pairs a public int type with a tab bar flag, both set by the constructor.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class ReddotEventBo {
    public int type;
    public boolean isTabbarReddot;

    public ReddotEventBo(int type, boolean isTabbarReddot) {
        this.type = type;
        this.isTabbarReddot = isTabbarReddot;
    }
}
