/*
 * Bundles an explain event: a type code, either TYPE_ITEM_EXPLAIN_START (1) or
 * TYPE_ITEM_EXPLAIN_LOOK (2), along with the live explain item and, for viewing, the item detail.
 * The constructor sets all three, and setters can replace them later.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.personalized.bo.live.LiveExplainItemBo;

public class ExplainItemEventBo {
    // 开始讲解的类型
    public static final int TYPE_ITEM_EXPLAIN_START = 1;
    //查看的类型
    public static final int TYPE_ITEM_EXPLAIN_LOOK = 2;
    /**
     * 01 开始讲解
     * 02 查看
     */
    private int type;
    /** 商品详情，查看详情的时候用的 */
    private ItemBo itemDetailBo;
    private LiveExplainItemBo itemBo;

    public ExplainItemEventBo(int type, LiveExplainItemBo itemBo, ItemBo itemDetailBo) {
        this.type = type;
        this.itemBo = itemBo;
        this.itemDetailBo = itemDetailBo;
    }
    /**
     * Static accessor that always returns 1, the start constant, without reading any instance's
     * type.
     */
    public static int getTypeItemExplainStart() {
        return TYPE_ITEM_EXPLAIN_START;
    }

    public LiveExplainItemBo getItemBo() {
        return itemBo;
    }

    public ItemBo getItemDetailBo() {
        return itemDetailBo;
    }

    public int getType() {
        return type;
    }

    public void setItemBo(LiveExplainItemBo itemBo) {
        this.itemBo = itemBo;
    }

    public void setItemDetailBo(ItemBo itemDetailBo) {
        this.itemDetailBo = itemDetailBo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
