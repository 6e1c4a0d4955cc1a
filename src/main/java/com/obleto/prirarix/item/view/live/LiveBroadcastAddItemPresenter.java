/*
 * Connects the live-room add-item screen to LiveBroadcastAddItemModel. The constructor registers a
 * model under presenterId. Each public method then fetches that model, subscribes to one of its
 * Observables through subscribe2, and forwards the result, or the error code and message, to the
 * view found for presenterId. Each method reports to its own contract interface. The view
 * registered under presenterId must therefore implement the interface of whichever methods are
 * called, or the cast fails.
 */
package com.obleto.prirarix.item.view.live;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.live.ItemInSearchBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockListBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockSaveRespBo;

import java.util.List;
import java.util.Map;

/**
 * 直播间添加商品
 */

public class LiveBroadcastAddItemPresenter extends BasePresenter {

    /**
     * The model must be registered here before any load method runs, because each one fetches it
     * by presenterId through getModel2.
     */
    public LiveBroadcastAddItemPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId, new LiveBroadcastAddItemModel());
    }

    //搜索栏商品列表
    public void loadItemsInSearch(final int liveId, int pageIndex, int pageSize) {
        // Success goes to onSearchSuccess and failure to onSearchFail on the IItemListInSearch
        // view.
        subscribe2(getModel2(presenterId, LiveBroadcastAddItemModel.class).queryItemsInSearch(liveId, pageIndex, pageSize), new BaseYJSubscriber<ItemInSearchBo>() {
            @Override
            public void doNext(ItemInSearchBo responseBo) {
                ((LiveBroadcastAddItemContract.IItemListInSearch) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IItemListInSearch.class)).onSearchSuccess(responseBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((LiveBroadcastAddItemContract.IItemListInSearch) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IItemListInSearch.class)).onSearchFail(code, msg);
            }
        });
    }

    /**
     * 搜索商品
     */
    public void searchItems(String keyWord,int pageIndex,int liveId){
        // Results come from the model's chained search, with items already marked for
        // selectability and flash sales.
        subscribe2(getModel2(presenterId, LiveBroadcastAddItemModel.class).searchItems(keyWord,pageIndex,liveId),new BaseYJSubscriber<SearchItemBo>(){
            @Override
            public void doNext(SearchItemBo responseBo) {
                ((LiveBroadcastAddItemContract.ICallbackView)LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId,LiveBroadcastAddItemContract.ICallbackView.class)).onCallbackSuccess(responseBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((LiveBroadcastAddItemContract.ICallbackView)LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId,LiveBroadcastAddItemContract.ICallbackView.class)).onCallbackFail(code,msg);
            }

            // Routes any Throwable into doNextError with code -1 and an empty message, so
            // onCallbackFail on ICallbackView also receives failures that arrive as errors; this
            // is the only method here that overrides onError.
            @Override
            public void onError(Throwable t) {
                doNextError(-1,"");
            }
        });
    }

    //批量查询商品信息
    public void queryItemsByIdList(int liveId, List<Integer> itemIdList) {
        // Results go to onQueryItemSuccess and failures to onQueryItemFail on the
        // IQueryItemListByItemIdList view.
        subscribe2(getModel2(presenterId, LiveBroadcastAddItemModel.class).queryItemsByIdList(liveId, itemIdList), new BaseYJSubscriber<ItemInSearchBo>() {
            @Override
            public void doNext(ItemInSearchBo responseBo) {
                ((LiveBroadcastAddItemContract.IQueryItemListByItemIdList) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IQueryItemListByItemIdList.class)).onQueryItemSuccess(responseBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((LiveBroadcastAddItemContract.IQueryItemListByItemIdList) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IQueryItemListByItemIdList.class)).onQueryItemFail(code, msg);
            }
        });
    }

    //查询商品库存
    public void queryItemStock(int itemId) {
        // Stock lists go to onQueryItemStockListSuccess and failures to onQueryItemStockListFail
        // on the IQueryItemStockList view.
        subscribe2(getModel2(presenterId, LiveBroadcastAddItemModel.class).queryItemStock(itemId), new BaseYJSubscriber<ItemStockListBo>() {
            @Override
            public void doNext(ItemStockListBo responseBo) {
                ((LiveBroadcastAddItemContract.IQueryItemStockList) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IQueryItemStockList.class)).onQueryItemStockListSuccess(responseBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((LiveBroadcastAddItemContract.IQueryItemStockList) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IQueryItemStockList.class)).onQueryItemStockListFail(code, msg);
            }
        });
    }

    /**
     * pageFrom is passed through to the model, which sends it as the consumer id; success and
     * failure go to the ISaveItemList view.
     */
    public void saveLiveItems(int liveId, int pageFrom, List<ItemBo> selectList) {
        subscribe2(getModel2(presenterId, LiveBroadcastAddItemModel.class).saveLiveItems(liveId, pageFrom, selectList), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo responseBo) {
                ((LiveBroadcastAddItemContract.ISaveItemList) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.ISaveItemList.class)).onSaveItemListSuccess(responseBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((LiveBroadcastAddItemContract.ISaveItemList) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.ISaveItemList.class)).onSaveItemListFail(code, msg);
            }
        });
    }

    /**
     * The SKU stock map reaches the model unchanged; results go to onItemStockSaved or
     * onItemStockSaveFail on the IItemStockSave view.
     */
    public void saveItemStock(int itemId, int liveId, Map<String, Integer> skuStockMap) {
        subscribe2(getModel2(presenterId, LiveBroadcastAddItemModel.class).saveItemStock(itemId, liveId, skuStockMap), new BaseYJSubscriber<ItemStockSaveRespBo>() {
            @Override
            public void doNext(ItemStockSaveRespBo responseBo) {
                ((LiveBroadcastAddItemContract.IItemStockSave) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IItemStockSave.class)).onItemStockSaved(responseBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((LiveBroadcastAddItemContract.IItemStockSave) LiveBroadcastAddItemPresenter.this.getView(LiveBroadcastAddItemPresenter.this.presenterId, LiveBroadcastAddItemContract.IItemStockSave.class)).onItemStockSaveFail(code, msg);
            }
        });
    }

}
