/*
 * Describes the ORMLite row for EDITMATTER_IMAGE_TABLE, which holds one picked image URL and the
 * id of the shop that owns it. The database generates the row key on insert, and
 * EditMatterImageDAO filters and deletes by the SHOP_ID column.
 */
package com.obleto.found.ui.matteredit.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "EDITMATTER_IMAGE_TABLE")
public class EditMatterImageVO extends DBBaseYJVO {

    @DatabaseField(columnName = "EDITMATTER_IMAGEID",generatedId = true)
    private int editMatterImageId;

    @DatabaseField(columnName = "IMAGE_URL")
    private String imageUrl;

    @DatabaseField(columnName = "SHOP_ID")
    private int shopId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
