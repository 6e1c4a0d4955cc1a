/*
 * Describes the ORMLite row for EDITMATTER_ITEM_TABLE, which holds one picked item: its item id,
 * its name, one image URL and the id of the owning shop. The database generates the row key on
 * insert. EditMatterItemDAO fills a row from a ShopItemBo when saving, and builds a ShopItemBo
 * back from it when reading.
 */
package com.obleto.found.ui.matteredit.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "EDITMATTER_ITEM_TABLE")
public class EditMatterItemVO extends DBBaseYJVO {

    @DatabaseField(columnName = "EDITMATTER_ITEMID",generatedId = true)
    private int editMatterItemId;

    /**
     * This is the item's own id, not the row key. The schema does not make it unique, but saveItem
     * deletes any earlier row with the same item id and shop before inserting.
     */
    @DatabaseField(columnName = "ITEM_ID")
    private int itemId;

    @DatabaseField(columnName = "ITEM_NAME")
    private String itemName;

    /**
     * Holds either the main image or, when that is empty, the small image, as chosen in saveItem.
     */
    @DatabaseField(columnName = "ITEM_IMAGE")
    private String itemImage;

    @DatabaseField(columnName = "SHOP_ID")
    private int shopId;
    private static final long serialVersionUID = -2348738718598222346L;

    public int getItemId() {
        return itemId;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }
}
