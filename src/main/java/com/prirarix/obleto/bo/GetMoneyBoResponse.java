package com.prirarix.obleto.bo;

/**
 * The state of one cash-out.
 */
public class GetMoneyBoResponse extends BaseObject {
    private int errorCode;
    private double money;
    private long createTime;
    private String logStatus;
    private String logStatusDesc;

    public int getErrorCode() {
        return errorCode;
    }

    public double getMoney() {
        return money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getLogStatus() {
        return logStatus;
    }

    public String getLogStatusDesc() {
        return logStatusDesc;
    }
}
