package com.obleto.prirarix.order.entity;

/**
 * One button of a work order row: its code (1 urge, 2 add material, 3 cancel, 4 delete, 5 review)
 * and the text it shows.
 */
public class ButtonLayoutBo {

    private int buttonCode;
    private String buttonName;

    public int getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(int buttonCode) {
        this.buttonCode = buttonCode;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
