/*
 * ORMLite entity mapped to the BRAND_REMIND table, with one row per combined reminder key.
 */
package com.obleto.prirarix.personalized.db.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "BRAND_REMIND")
public class BrandRemindVO extends DBBaseYJVO {

    /**
     * id = true makes COMBI_ID the primary key, so createOrUpdate and delete work on this string.
     */
    @DatabaseField(columnName = "COMBI_ID", id = true)
    private String combiId;

    @DatabaseField(columnName = "BIZ_ID")
    private String bizId;


    @DatabaseField(columnName = "ACTIVITYTIMES_ID")
    private String activityTimesId;

    @DatabaseField(columnName = "OTHER_01")
    private String other01;

    /**
     * No setter is shown, so this column is only ever read back through toString.
     */
    @DatabaseField(columnName = "OTHER_02")
    private String other02;

    /**
     * ORMLite builds rows by reflection and needs this no-argument constructor.
     */
    public BrandRemindVO() {
        super();
    }

    public void setActivityTimesId(String activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCombiId(String combiId) {
        this.combiId = combiId;
    }

    public void setOther01(String other01) {
        this.other01 = other01;
    }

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
