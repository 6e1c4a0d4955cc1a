/*
 * Answers whether older (cold) records exist; data is a primitive, so a missing value reads as
 * false.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：是否有更早（冷数据）的记录
 */
public class CheckRecLogResponse extends BaseYJBo {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
