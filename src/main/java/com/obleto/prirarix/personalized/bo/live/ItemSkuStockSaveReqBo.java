/*
 * Serializable request body that pairs an item id and a live id with a per-SKU stock map.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;
import java.util.Map;

public class ItemSkuStockSaveReqBo implements Serializable {
    private int itemId;
    private int liveId;
    /**
     * Keys are strings and values are integer stock counts; the setter stores the map reference as
     * passed.
     */
    private Map<String, Integer> skuStockMap;

    public int getItemId() {
        return itemId;
    }

    public int getLiveId() {
        return liveId;
    }

    public Map<String, Integer> getSkuStockMap() {
        return skuStockMap;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setSkuStockMap(Map<String, Integer> skuStockMap) {
        this.skuStockMap = skuStockMap;
    }
}
