/*
 * Base class for OrmLite-persisted, serializable entities, adding two stored epoch-millisecond
 * timestamps that both start at construction time. BaseYJDAO overwrites them in batch inserts and
 * updates, update and insertOrUpdate, so stored values reflect those writes rather than
 * construction.
 */
package com.obleto.prirarix.base.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class DBBaseYJVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "LOCAL_CREATE_TIMESTAMP")
    private long localCreateTime;

    @DatabaseField(columnName = "LOCAL_UPDATE_TIMESTAMP")
    private long localUpdateTime;

    public DBBaseYJVO() {
        localCreateTime = System.currentTimeMillis();
        localUpdateTime = localCreateTime;
    }

    public long getLocalCreateTime() {
        return localCreateTime;
    }

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }

    public void setLocalCreateTime(long localCreateTime) {
        this.localCreateTime = localCreateTime;
    }

    public void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }
}
