/*
 * Serializable read-only record of one withdrawal, with time, status, amount and two description
 * strings.
 */
package com.obleto.prirarix.user.activity.entitys;

import java.io.Serializable;

public class CashWithDrawalBo implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8878400479477826179L;
    private long createTime;
    private String failDesc;
    private int id;
    private String logDesc;
    private int logStatus;
    private double money;

    /**
     * Static accessor for the serialization id above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public int getId() {
        return id;
    }

    public String getLogDesc() {
        return logDesc;
    }

    public int getLogStatus() {
        return logStatus;
    }

    public double getMoney() {
        return money;
    }
}
