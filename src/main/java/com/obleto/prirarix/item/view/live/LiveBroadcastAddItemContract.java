/*
 * Groups the callback interfaces that live-broadcast item presenters use to report results to
 * their screens: search, lookup by item id list, saving added items, querying stock and saving
 * stock. Each extends BaseYJView, and every one except IEditOneItemList pairs a success method
 * taking a response object with a failure method taking a code and message.
 */
package com.obleto.prirarix.item.view.live;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.personalized.bo.live.ItemInSearchBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockListBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockSaveRespBo;

public interface LiveBroadcastAddItemContract {

    /**
     * 关键字-商品搜索列表结果
     */
    interface IItemListInSearch extends BaseYJView {
        void onSearchSuccess(ItemInSearchBo searchItemBo);
        void onSearchFail(int code, String message);
    }

    interface ICallbackView extends BaseYJView {
        /**
         * Carries a SearchItemBo on success.
         */
        void onCallbackSuccess(SearchItemBo bo);
        void onCallbackFail(int code, String msg);
    }

    /**
     * 根据ItemId List 查询商品信息
     */
    interface IQueryItemListByItemIdList extends BaseYJView{
        void onQueryItemSuccess(ItemInSearchBo bo);
        void onQueryItemFail(int code, String msg);
    }

    /**
     * 保存添加的商品
     */
    interface ISaveItemList extends BaseYJView{
        void onSaveItemListSuccess(BaseYJBo bo);
        void onSaveItemListFail(int code, String msg);
    }

    /**
     * 编辑单个商品
     */
    interface IEditOneItemList extends BaseYJView{

    }

    /**
     * 查询商品库存列表
     */
    interface IQueryItemStockList extends BaseYJView{
        /**
         * LiveAdjustItemStockActivity empties its spec list on the fail path.
         */
        void onQueryItemStockListSuccess(ItemStockListBo bo);
        void onQueryItemStockListFail(int code, String msg);
    }


    /**
     * 保存商品库存
     */
    interface IItemStockSave extends BaseYJView{
        /**
         * In LiveAdjustItemStockActivity a delivered response can still report an unsuccessful
         * save in its data, so both outcomes are handled here.
         */
        void onItemStockSaved(ItemStockSaveRespBo bo);
        void onItemStockSaveFail(int code, String msg);
    }

}
