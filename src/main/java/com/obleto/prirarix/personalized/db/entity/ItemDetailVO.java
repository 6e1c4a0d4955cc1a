/*
 * Stores one product's summary as an ORMLite row in table ITEMDETAIL: shop and item ids, name,
 * image, link and three prices. The class declares setters only and no getters.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "ITEMDETAIL")
public class ItemDetailVO extends DBBaseYJVO {

    private static final long serialVersionUID = -1648738718598222169L;


    /**
     * Local row key that the database generates on insert; it is separate from ITEM_ID, which
     * holds the item's own id set through setItemId.
     */
    @DatabaseField(columnName = "ITEMID", generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "ITEM_ID")
    private Integer itemId;

    @DatabaseField(columnName = "SHOP_ID")
    private Integer shopId;

    @DatabaseField(columnName = "ITEM_NAME")
    private String itemName;

    @DatabaseField(columnName = "ITEM_IMG")
    private String itemImg;

    /**
     * The three prices are primitive doubles, so an unset price is stored as 0.0 rather than null,
     * unlike the boxed Integer ids.
     */
    @DatabaseField(columnName = "MAX_PRICE")
    private double maxPrice;

    @DatabaseField(columnName = "MIN_PRICE")
    private double minPrice;

    @DatabaseField(columnName = "ITEM_PRICE")
    private double itemPrice;

    @DatabaseField(columnName = "ITEM_URL")
    private String itemUrl;



    public ItemDetailVO(){
    }



    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }



    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }



    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }



    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }


}
