/*
 * Maps one calendar entry to table YJCALENDARVO: an integer key, identity and type strings, a
 * title and content, start and end times and two spare columns. Setters exist for most columns,
 * but only the first spare column has a getter.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "YJCALENDARVO")
public class YJCalendarVO extends DBBaseYJVO {

    /**
     * Primary key supplied by code rather than generated by the database; no setter for it is
     * declared in this class.
     */
    @DatabaseField(columnName = "CALENDAR_ID", id = true)
    private Integer calenderId;

    @DatabaseField(columnName = "C_ID")
    private String cId;

    @DatabaseField(columnName = "IDENTITY")
    private String identity;

    @DatabaseField(columnName = "START_TIME")
    private Long startTime;

    @DatabaseField(columnName = "TYPE")
    private String type;

    //扩展字段
    @DatabaseField(columnName = "EXT_DATA1")
    private String extData1;

    @DatabaseField(columnName = "CONTENT")
    private String content;

    /**
     * Start and end times are boxed Longs, so unset times are stored as null; only the start time
     * has a setter.
     */
    @DatabaseField(columnName = "END_TIME")
    private Long endTime;

    @DatabaseField(columnName = "TITLE")
    private String title;

    @DatabaseField(columnName = "EXT_DATA2")
    private String extData2;


    public String getExtData1() {
        return extData1;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }
}
