/*
 * Plain mutable holder pairing a tab id with its scroll offset, a suspension flag, a time offset
 * and a color.
 */
package com.obleto.prirarix.item.bo.main_new;

import android.graphics.Color;

public class OffsetBo {
    public int tabId;
    public int scrollY;
    public boolean suspension;
    public int timeOffset;
    /**
     * Parsed from a fixed hex string for each new instance; setColor overwrites it.
     */
    public int color = Color.parseColor("#202434");

    public void setColor(int color) {
        this.color = color;
    }

    public OffsetBo(){

    }

    public OffsetBo(int tabId, int scrollY, boolean suspension) {
        this.tabId = tabId;
        this.scrollY = scrollY;
        this.suspension = suspension;
    }
}
