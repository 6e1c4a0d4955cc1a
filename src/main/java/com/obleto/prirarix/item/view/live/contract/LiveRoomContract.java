/*
 * Groups the callback interfaces that views implement to receive live room results. Each operation
 * gets one success method and one error method: id lookup, loading the stored goods list, batch
 * delete, batch insert, team suggestions and featured items. Every error callback takes an int
 * code and a message.
 */
package com.obleto.prirarix.item.view.live.contract;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.live.bo.LiveFeatureItemsBo;
import com.obleto.prirarix.item.view.live.bo.LiveSuggestItemsBo;
import com.obleto.prirarix.item.view.live.bo.QueryLiveGoodsListByIdsResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * desc: 直播间契约类，
 */
public class LiveRoomContract {

    /**
     * Declares no methods, so implementing it adds no obligation.
     */
    public interface LiveRoomAction{
    }

    public interface QueryLiveGoodsListByIdsView extends BaseYJView{
        /**
         * Receives the whole response wrapper, unlike the suggestion and featured callbacks, which
         * get only the inner payload.
         */
        void onQueryLiveGoodsListByIdsSuccess(QueryLiveGoodsListByIdsResponse response);
        void onQueryLiveGoodsListByIdsError(int code, String message);
    }

    // 加载商品列表视图
    public interface IMyLiveGoodsList extends BaseYJView {
        // 商品数据加载完成
        void onMyLiveGoodsListLoaded(List<ItemBo> items);
        // 商品数据加载失败
        void onMyLiveGoodsListError(int code, String message);
    }
    //批量删除商品
    public interface IBatchDeleteMyLiveGoods extends BaseYJView{
        void onBatchDeleteSuccess(BaseYJBo baseYJBo);
        void onBatchDeleteError(int code, String message);
    }

    //批量存放商品
    public interface IBatchInsertMyLiveGoods extends BaseYJView{
        void onBatchInsertSuccess(BaseYJBo baseYJBo);
        void onBatchInsertError(int code, String message);
    }

    // 团队推荐 商品列表
    public interface ILiveSuggestItemList extends BaseYJView {
        void onLiveSuggestItemsLoaded(LiveSuggestItemsBo response);
        void onLiveSuggestItemsError(int code, String message);
    }

    // 直播精选 商品列表
    public interface ILiveFeatureItemList extends BaseYJView {
        void onLiveFeatureItemsLoaded(LiveFeatureItemsBo response);
        void onLiveFeatureItemsError(int code, String message);
    }
}
