/*
 * Maps one row of HOME_ITEM_LIST_INFO to a key-value pair of strings, read through
 * HomeItemListDAO.
 */
package com.obleto.prirarix.item.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "HOME_ITEM_LIST_INFO")
public class HomeItemListVO extends DBBaseYJVO {
    /**
     * TYPE_KEY is the primary key, so the table holds at most one row per key.
     */
    @DatabaseField(columnName = "TYPE_KEY", id = true)
    private String key;
    @DatabaseField(columnName = "TYPE_VALUE")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "HomeItemListVO{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
