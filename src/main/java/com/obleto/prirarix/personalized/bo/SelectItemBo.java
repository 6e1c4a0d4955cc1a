/*
 * Once built it does not change: two constructors set the type, selection state, item id and brand
 * id, and only getters follow.
 */
package com.obleto.prirarix.personalized.bo;

public class SelectItemBo {


    /**
     * Short form for an item: it sets type to 0 and leaves brandId at its default 0.
     */
    public SelectItemBo(int isSelected, int itemId) {
        this.isSelected = isSelected;
        this.itemId = itemId;
        this.type = 0;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    private int type; // 0是商品。1是品牌
    private int isSelected; // 1选中  2未选中
    private int itemId;
    private int brandId;


    /**
     * Full form; all four values are stored as given, with no checks.
     */
    public SelectItemBo(int type, int isSelected, int itemId, int brandId) {
        this.type = type;
        this.isSelected = isSelected;
        this.itemId = itemId;
        this.brandId = brandId;
    }
}
