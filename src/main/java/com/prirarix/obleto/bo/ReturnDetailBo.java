package com.prirarix.obleto.bo;

/**
 * One returned item of an OrderReturn.
 */
public class ReturnDetailBo {
    private String itemName;
    private int returnNum;

    public String getItemName() {
        return itemName;
    }

    public int getReturnNum() {
        return returnNum;
    }
}
