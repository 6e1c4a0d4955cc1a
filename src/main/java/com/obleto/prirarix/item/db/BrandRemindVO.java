/*
 * Maps one brand reminder to a row of BRAND_REMIND for ORMLite; BrandRemindDAO fills it through
 * the setters.
 */
package com.obleto.prirarix.item.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

/**
 * Description：品牌レミンダー
 */

@DatabaseTable(tableName = "BRAND_REMIND")
public class BrandRemindVO extends DBBaseYJVO {

    /**
     * Primary key; BrandRemindDAO writes brandId plus position here as a decimal string, the same
     * value hasRemind and deleteRemind match against.
     */
    @DatabaseField(columnName = "COMBI_ID", id = true)
    private String combiId;
    @DatabaseField(columnName = "BIZ_ID")
    private String bizId;
    @DatabaseField(columnName = "ACTIVITYTIMES_ID")
    private String activityTimesId;
    @DatabaseField(columnName = "OTHER_01")
    private String other01;
    @DatabaseField(columnName = "OTHER_02")
    private String other02;

    public void setCombiId(String combiId) {
        this.combiId = combiId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setActivityTimesId(String activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public void setOther01(String other01) {
        this.other01 = other01;
    }

    /**
     * Prints every column, including other02, with strings quoted, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "BrandRemindVO{" +
                "combiId='" + combiId + '\'' +
                ", bizId='" + bizId + '\'' +
                ", activityTimesId='" + activityTimesId + '\'' +
                ", other01='" + other01 + '\'' +
                ", other02='" + other02 + '\'' +
                '}';
    }
}
