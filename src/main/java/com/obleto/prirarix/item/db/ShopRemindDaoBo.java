/*
 * Maps a shop reminder to SHOP_REMIND for ORMLite, keyed by limitActivityId. The class has setters
 * only, so it is filled before being written, and ORMLite reads its fields through the
 * annotations.
 */
package com.obleto.prirarix.item.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

/**
 * Description：ショップレミンダー
 */

@DatabaseTable(tableName = "SHOP_REMIND")
public class ShopRemindDaoBo extends DBBaseYJVO {

    /**
     * Primary key, so there is one row per limit activity id, and two reminders with the same id
     * share a row.
     */
    @DatabaseField(columnName = "LIMITACTIVITY_ID", id = true)
    private String limitActivityId;
    @DatabaseField(columnName = "INSERT_ID")
    private String insertId;
    @DatabaseField(columnName = "ITEM_NAME")
    private String itemName;
    @DatabaseField(columnName = "SHOP_ID")
    private String shopId;
    @DatabaseField(columnName = "JOINT_ID")
    private String jointId;
    /**
     * alertTime is stored as text, so any ordering or time comparison depends on a format this
     * class does not fix.
     */
    @DatabaseField(columnName = "ALERT_TIME")
    private String alertTime;
    @DatabaseField(columnName = "ITEM_ID")
    private String itemId;

    public void setJointId(String jointId) {
        this.jointId = jointId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setLimitActivityId(String limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

}
