/*
 * Maps an ORMLite entity to the SHOP_REMIND table, one reminder per limited activity, with every
 * column held as a string. Only setters are declared here, so the values are written through this
 * class and read through the base class or the table itself.
 */
package com.obleto.prirarix.personalized.db.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

/**
 * 保存提醒
 */
@DatabaseTable(tableName = "SHOP_REMIND")
public class ShopRemindDaoBo extends DBBaseYJVO {
    /**
     * id=true makes LIMITACTIVITY_ID the table's primary key, so each activity id identifies at
     * most one reminder row.
     */
    @DatabaseField(id=true, columnName="LIMITACTIVITY_ID")
    private String limitActivityId;
    @DatabaseField(columnName="ALERT_TIME")
    private String alertTime;
    @DatabaseField(columnName="ITEM_ID")
    private String itemId;
    @DatabaseField(columnName="ITEM_NAME")
    private String itemName;
    @DatabaseField(columnName="JOINT_ID")
    private String jointId;
    @DatabaseField(columnName="SHOP_ID")
    private String shopId;
    @DatabaseField(columnName= "INSERT_ID")
    private String insertId;

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setJointId(String jointId) {
        this.jointId = jointId;
    }

    public void setLimitActivityId(String limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
