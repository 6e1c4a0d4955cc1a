/*
 * Carries an int event type plus either an ItemBo or an item id, chosen by which of the three
 * constructors is used. The one not given stays null or 0. The type and both item fields can still
 * be changed through their setters after construction.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import androidx.annotation.IntDef;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FloatingLiveEventBo {

    public static final int TYPE_SHOW_LIVE_PLAY = 1;

    public static final int TYPE_SHOW_BACK_LIVE = 2;

    @IntDef({TYPE_SHOW_LIVE_PLAY, TYPE_SHOW_BACK_LIVE, TYPE_OPEN_DETAIL_AND_LIVE_FLOAT, TYPE_OPEN_SKU_IN_LIVE})
    @Retention(RetentionPolicy.SOURCE)  //指定注解用于源代码（.java）文件
    private @interface FloatingType {}

    /**
     * 打开直播原页面
     */
    public static final int TYPE_OPEN_DETAIL_AND_LIVE_FLOAT = 3;

    /**
     * 开sku页面（nativi动画）
     */
    public static final int TYPE_OPEN_SKU_IN_LIVE = 4;

    /**
     * 直播页面跳转
     */
    public static final int TYPE_SKU_TO_OTHER_PAGE = 5;

    /**
     * 其他页面跳转
     */
    public static final int TYPE_OTHER_PAGE_TO_SKU = 6;

    /**
     * 加入购物车
     */
    public static final int TYPE_ADD_CART = 7;

    /**
     * 物品讲解页点击直播商品，跳转到原直播间
     */
    public static final int TYPE_GO_ITEM_DETAIL_FROM_ITEM_EXPLAIN = 9;

    /**
     * 事件类型
     */
    private int type;

    /**
     * 商品
     */
    private ItemBo itemBo;

    /**
     * Alternative to itemBo for naming the item. It is 0 when the event was built with an ItemBo
     * or with the type alone.
     */
    private int itemId;

    /**
     * Leaves itemBo null and itemId 0.
     */
    public FloatingLiveEventBo(@FloatingType int type) {
        this.type = type;
    }

    public ItemBo getItemBo() {
        return itemBo;
    }

    public int getItemId() {
        return itemId;
    }

    @FloatingType
    public int getType() {
        return type;
    }

    public void setItemBo(ItemBo itemBo) {
        this.itemBo = itemBo;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setType(@FloatingType int type) {
        this.type = type;
    }

    public FloatingLiveEventBo(@FloatingType int type, ItemBo itemBo) {
        this.type = type;
        this.itemBo = itemBo;
    }

    public FloatingLiveEventBo(@FloatingType int type, int itemId) {
        this.type = type;
        this.itemId = itemId;
    }


}
