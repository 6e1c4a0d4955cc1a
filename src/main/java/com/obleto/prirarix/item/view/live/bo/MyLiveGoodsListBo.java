package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.personalized.bo.ItemBo;

/**
 * desc: 直播商品列表的一项 (one entry of MyLiveGoodsListResponse.data): the goods, whether they sell
 * in a flash sale with that sale's item, and the entry's type (2: not editable in the non-select
 * mode).
 */
public class MyLiveGoodsListBo {
    private ItemBo itempolymerBo;
    private boolean flashSale;
    private QueryFlashSaleItemListByIdsResponse.FlashSaleItemBean flashSaleItem;
    private int type;

    public ItemBo getItempolymerBo() {
        return itempolymerBo;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public QueryFlashSaleItemListByIdsResponse.FlashSaleItemBean getFlashSaleItem() {
        return flashSaleItem;
    }

    public int getType() {
        return type;
    }
}
