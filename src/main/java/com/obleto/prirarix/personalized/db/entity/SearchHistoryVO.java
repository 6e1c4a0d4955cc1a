/*
 * Records one search history entry as an ORMLite row in table SEARCHHTORY, holding the searched
 * text, a click time, a type and subtype, an intro and a shop id. Getters and setters cover every
 * column except intro.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "SEARCHHTORY")
public class SearchHistoryVO extends DBBaseYJVO {

    private static final long serialVersionUID = -1648738718598222169L;

    /**
     * The database generates this key on insert; as a primitive int it reads 0 on an entry that
     * has not been saved.
     */
    @DatabaseField(columnName = "MESSAGEID", generatedId = true)
    private int messageId;

    /**
     * Declared non-null, so content has to be set before the row is created.
     */
    @DatabaseField(columnName = "CONTENT",canBeNull = false)
    private String content;

    /**
     * A boxed Long, so an entry without a click time stores null here.
     */
    @DatabaseField(columnName = "CLICK_TIME")
    private Long clickTime;

    @DatabaseField(columnName = "SUBTYPE")
    private int subType;

    @DatabaseField(columnName = "INTRO")
    private String intro;

    @DatabaseField(columnName = "SHOP_ID")
    private String shopId;

    /**
     * Also declared non-null, but as an int it cannot be null and stays 0 when never set.
     */
    @DatabaseField(columnName = "TYPE",canBeNull = false)
    private int type;

    public SearchHistoryVO(){
    }


    public Long getClickTime() {
        return clickTime;
    }

    public String getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getShopId() {
        return shopId;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public void setClickTime(Long clickTime) {
        this.clickTime = clickTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
