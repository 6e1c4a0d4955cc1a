/*
 * Carries four int values (a click count, two flag-like ints and a textId) through getters and
 * setters; each field is a primitive int, so any value never set reads as 0, not null.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AddClicksBo extends BaseYJBo {

    private int clicks;
    private int isClick;
    private int isPraise;
    private int textId;

    public int getClicks() {
        return clicks;
    }

    public int getIsClick() {
        return isClick;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getTextId() {
        return textId;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }
}
