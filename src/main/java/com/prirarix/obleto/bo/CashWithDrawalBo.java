/*
 * Summarises a single cash withdrawal as an id, a timestamp, an amount, a description and a status
 * code, exposed read-only through getters.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class CashWithDrawalBo implements Serializable {
    private static final long serialVersionUID = -8878400479477826179L;
    private int id; // 提现记录id
    private long createTime;
    private double money;
    private String logDesc;
    /**
     * A bare status code; no meanings are defined for its values here.
     */
    private int logStatus;

    public int getLogStatus() {
        return logStatus;
    }

    /**
     * A static accessor that returns the class's own serialization id.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getLogDesc() {
        return logDesc;
    }

    public double getMoney() {
        return money;
    }

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }
}
