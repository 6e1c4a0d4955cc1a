/*
 * Maps one entry of table VIPCALENDARVO, keyed by a string joint id, with a session time and a
 * shop id; only the session time has a getter.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "VIPCALENDARVO")
public class VipCalendarVO extends DBBaseYJVO {

    /**
     * Primary key given by code rather than generated, so it is assigned through setJointId.
     */
    @DatabaseField(columnName = "JOINT_ID", id = true)
    private String jointId;

    @DatabaseField(columnName = "SESSION_TIME")
    private Long sessionTime;

    @DatabaseField(columnName = "SHOP_ID")
    private String shopId;


    public Long getSessionTime() {
        return sessionTime;
    }

    public void setJointId(String jointId) {
        this.jointId = jointId;
    }

    public void setSessionTime(Long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
