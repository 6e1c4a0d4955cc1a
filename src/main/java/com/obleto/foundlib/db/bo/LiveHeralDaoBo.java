/*
 * Maps one row of the live herald remind table. LIVE_ID is the id column, so each live id has at
 * most one row, carrying one consumer id.
 */
package com.obleto.foundlib.db.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "LIVE_HERALD_REMIND")
public class LiveHeralDaoBo extends DBBaseYJVO {
    @DatabaseField(columnName = "LIVE_ID", id = true)
    private int liveId;
    @DatabaseField(columnName = "CONSUMER_ID")
    private int consumerId;

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
