/*
 * Wraps the live-room item HTTP endpoints as RxJava Observables, covering listing, search, lookup
 * by id, SKU stock and saving. Each method builds its URL or request body at call time and puts
 * the network call inside Observable.create, so nothing is sent until subscription. searchItems
 * chains three calls. The item ids from a keyword search feed queryGoodsState and
 * queryFlashSaleItems in parallel through zip. The two answers then mark items in the search list
 * as unselectable or as flash-sale items before that list is emitted.
 */
package com.obleto.prirarix.item.view.live;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.utils.RequestUtils;
import com.obleto.prirarix.item.view.live.bo.MyLiveGoodsStateResponse;
import com.obleto.prirarix.item.view.live.bo.QueryFlashSaleItemListByIdsResponse;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.live.ItemInSearchBo;
import com.obleto.prirarix.personalized.bo.live.ItemSkuStockSaveReqBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockListBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockSaveRespBo;
import com.obleto.prirarix.personalized.bo.live.LiveNetItemBo;
import com.obleto.prirarix.personalized.bo.live.LiveSaveItemReqBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every method returns a new cold Observable, so each subscription repeats its
 * request.
 */
public class LiveBroadcastAddItemModel extends BaseYJModel {
    /**
     * 获取直播间搜索栏商品列表
     */
    public Observable<ItemInSearchBo> queryItemsInSearch(final int liveId, int pageIndex, int pageSize) {
        // The URL is fixed when the method is called; the GET itself runs only when the returned
        // Observable is subscribed, once per subscriber.
        final String url = Constants.getItemListInSearchUrl(liveId, pageIndex, pageSize);
        return Observable.create(new ObservableOnSubscribe<ItemInSearchBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ItemInSearchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemInSearchBo.class);
            }
        });
    }


    /**
     * Encodes params into a query string via RequestUtils and places it in the search URL from the
     * item.comm Constants, not the imported personalized.comm Constants used elsewhere in this
     * class.
     */
    public final String buildSignedParams(Map<String, String> params) {
        String queryString = RequestUtils.buildQueryString(params);
        String url = com.obleto.prirarix.item.comm.Constants.getSearchItemUrl(queryString);
        return url;
    }

    /**
     * 搜索商品
     * <p>
     * 1. 先调用搜索接口 获取搜索商品
     * 2. 查询当前直播中是否存在搜索的商品，如果存在，则需要置为不可选
     * 3. 查询秒杀商品， 查询是否是秒杀商品
     *
     * @param keyword    商品名称
     * @param pageIndex  商品分页
     * @param liveId     直播id
     */
    public Observable<SearchItemBo> searchItems(final String keyword, final int pageIndex, final int liveId) {
        // All parameters travel as strings; the page size is fixed at 10, so pageIndex counts
        // pages of 10 items.
        Map<String, String> map = new HashMap<>(8);
        map.put("name", keyword); //搜索关键字
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");//设置10条一页
        map.put("liveSearch", "1");//直播搜索
        map.put("source", "1");
        map.put("whetherSuggest", "1");
        map.put("lookStock", "2");
        map.put("searchType", "1");
        final String url = buildSignedParams(map);
        return Observable.create(new ObservableOnSubscribe<SearchItemBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SearchItemBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, SearchItemBo.class);
            }
        }).flatMap(new Function<SearchItemBo, Observable<SearchItemBo>>() {
            @Override
            public Observable<SearchItemBo> apply(final SearchItemBo searchItemBo) {
                // When the search finds no items, the result passes through unchanged and neither
                // side query is made.
                if (searchItemBo == null || searchItemBo.getData() == null
                        || searchItemBo.getData().getItemSearchResp() == null || searchItemBo.getData().getItemSearchResp().getItemList() == null
                        || searchItemBo.getData().getItemSearchResp().getItemList().size() <= 0) {
                    return Observable.just(searchItemBo);
                }
                // Ids are gathered twice: as a comma-joined string for queryGoodsState and as a
                // list of strings for queryFlashSaleItems. For items 101 and 102 the loop builds
                // "101,102," and ["101","102"].
                String itemIdList = "";
                List<String> itemIdStrLists = new ArrayList<>();
                for (ItemBo itemBo : searchItemBo.getData().getItemSearchResp().getItemList()) {
                    itemIdList += (itemBo.getItemId() + ",");
                    itemIdStrLists.add((itemBo.getItemId() + ""));
                }
                // Removes the trailing comma, turning "101,102," into "101,102"; the length check
                // keeps substring from running on an empty string.
                if (itemIdList.length() > 0) {
                    itemIdList = itemIdList.substring(0, itemIdList.length() - 1);//去掉最后多余的逗号
                }
                // zip waits for one answer from each side query and combines them. onErrorReturn
                // turns a failure into an empty response, so a failed state or flash-sale lookup
                // leaves items unmarked instead of failing the whole search.
                return Observable.zip(queryGoodsState(itemIdList, liveId).onErrorReturn(new Function<Throwable, MyLiveGoodsStateResponse>() {
                            @Override
                            public MyLiveGoodsStateResponse apply(Throwable throwable) throws Exception {
                                return new MyLiveGoodsStateResponse();
                            }
                        }), queryFlashSaleItems(itemIdStrLists).onErrorReturn(new Function<Throwable, QueryFlashSaleItemListByIdsResponse>() {
                            @Override
                            public QueryFlashSaleItemListByIdsResponse apply(Throwable throwable) throws Exception {
                                return new QueryFlashSaleItemListByIdsResponse();
                            }
                        }),
                        new BiFunction<MyLiveGoodsStateResponse, QueryFlashSaleItemListByIdsResponse, SearchItemBo>() {
                            @Override
                            public SearchItemBo apply(MyLiveGoodsStateResponse myLiveGoodsStateResponse, QueryFlashSaleItemListByIdsResponse queryFlashSaleItemListByIdsResponse) throws Exception {
                                // Collects items whose goods state is 1, which the loop below
                                // treats as occupied or invalid; the state answer is ignored
                                // entirely when liveId is 0.
                                Map<Object, MyLiveGoodsStateResponse.DataBean> myUsedNotAvailableItemIdDataMap = new HashMap<>();
                                if (liveId != 0 && myLiveGoodsStateResponse != null && !CollectionUtils.isEmpty(myLiveGoodsStateResponse.getData())) {
                                    for (MyLiveGoodsStateResponse.DataBean dataBean : myLiveGoodsStateResponse.getData()) {
                                        if (dataBean != null && dataBean.getItemId() != 0 && dataBean.getStatus() == 1) {
                                            myUsedNotAvailableItemIdDataMap.put(dataBean.getItemId(), dataBean);
                                        }
                                    }
                                }

                                // Indexes flash-sale entries by item id and skips entries whose id
                                // is 0.
                                Map<Object, QueryFlashSaleItemListByIdsResponse.FlashSaleItemBean> flashSaleItemIdDataMap = new HashMap<>();
                                if (queryFlashSaleItemListByIdsResponse != null && queryFlashSaleItemListByIdsResponse.getData() != null) {
                                    for (QueryFlashSaleItemListByIdsResponse.FlashSaleItemBean dataBean : queryFlashSaleItemListByIdsResponse.getData()) {
                                        if (dataBean != null && dataBean.getItemId() != 0) {
                                            flashSaleItemIdDataMap.put(dataBean.getItemId(), dataBean);
                                        }
                                    }
                                }

                                // Marks the items of the original search result in place.
                                // canSelect is only ever cleared here, never set to true: either
                                // by a disabled flag of 1 or by a matching state-1 entry.
                                for (ItemBo itemBo : searchItemBo.getData().getItemSearchResp().getItemList()) {
                                    if (itemBo.getDisabled() == 1) {
                                        itemBo.setCanSelect(false);
                                    }
                                    if (itemBo.getItemId() != 0) {
                                        // Map keys are Object, so a lookup matches only when the
                                        // boxed id from the search item equals the boxed id from
                                        // the response, which needs both getters to return the
                                        // same type.
                                        if (myUsedNotAvailableItemIdDataMap.get(itemBo.getItemId()) != null) {
                                            //已占用或者失效的
                                            itemBo.setCanSelect(false);
                                        }
                                        QueryFlashSaleItemListByIdsResponse.FlashSaleItemBean dataBean = flashSaleItemIdDataMap.get(itemBo.getItemId());

                                        // Copies the sale price, minimum commission, start and end
                                        // time and activity id from the flash-sale entry onto the
                                        // search item.
                                        if (dataBean != null) {
                                            //秒杀
                                            itemBo.setFlashSale(true);
                                            itemBo.setItemSalePrice(dataBean.getItemPrice());
                                            itemBo.setMinSaleCommission(dataBean.getMinCommission());
                                            itemBo.setSaleStartTime(dataBean.getStartTime());
                                            itemBo.setSaleEndTime(dataBean.getEndTime());
                                            itemBo.setSaleLimitActivityId(dataBean.getLimitActivityId());
                                        }
                                    }
                                }
                                // Emits the same SearchItemBo that the search returned, now
                                // annotated.
                                return searchItemBo;
                            }
                        });
            }
        });
    }

    /**
     * Fetches flash-sale entries for the given item ids; searchItems passes the string ids of the
     * current search page.
     */
    public Observable<QueryFlashSaleItemListByIdsResponse> queryFlashSaleItems(List<String> itemIdList) {
        final String url = Constants.getItemFlashSaleUrl(itemIdList);
        return Observable.create(new ObservableOnSubscribe<QueryFlashSaleItemListByIdsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<QueryFlashSaleItemListByIdsResponse> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, QueryFlashSaleItemListByIdsResponse.class);
            }
        });
    }

    /**
     * Looks items up by id for one live room and answers with the same ItemInSearchBo type as
     * queryItemsInSearch, so callers can handle both results alike.
     */
    public Observable<ItemInSearchBo> queryItemsByIdList(int liveId, List<Integer> itemIdList) {
        final String url = Constants.getItemListInSearchByIdsUrl(liveId, itemIdList);
        return Observable.create(new ObservableOnSubscribe<ItemInSearchBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ItemInSearchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemInSearchBo.class);
            }
        });
    }


    /**
     * 查询商品sku库存列表
     */
    public Observable<ItemStockListBo> queryItemStock(int itemId) {
        // Fetches per-SKU stock for a single item; the URL is fixed at call time and the GET runs
        // on subscription.
        final String url = Constants.getItemSkuStockUrl(itemId);
        return Observable.create(new ObservableOnSubscribe<ItemStockListBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ItemStockListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ItemStockListBo.class);
            }
        });
    }

    /**
     * 查询商品的状态
     */
    public Observable<MyLiveGoodsStateResponse> queryGoodsState(String itemIdList, int liveId) {
        // Unlike the other queries here, this one applies RxThreadUtil.applySchedulers itself, so
        // its thread switching is already set when searchItems zips it.
        final String url = Constants.getMyItemsUrl(itemIdList, liveId);
        return Observable.create(new ObservableOnSubscribe<MyLiveGoodsStateResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MyLiveGoodsStateResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MyLiveGoodsStateResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 保存所选的商品
     */
    public Observable<BaseYJBo> saveLiveItems(int liveId, int pageFrom, List<ItemBo> selectList) {
        // The request body is built when the method is called: pageFrom is sent as the consumer id
        // and the selection is converted with LiveNetItemBo.parseItemList. The POST runs only on
        // subscription.
        final String url = com.obleto.prirarix.item.comm.Constants.getSaveLiveItemsUrl();
        LiveSaveItemReqBo reqBo = new LiveSaveItemReqBo();
        reqBo.setConsumerId(pageFrom);
        reqBo.setLiveId(liveId);
        reqBo.setItemList(LiveNetItemBo.parseItemList(selectList));
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postObjectAsync(url, reqBo, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * 保存sku库存
     */
    public Observable<ItemStockSaveRespBo> saveItemStock(int itemId, int liveId, Map<String, Integer> skuStockMap) {
        // Sends the per-SKU stock map for one item in one live room as a single POST body, passing
        // the map's keys and values through as given.
        final String url = com.obleto.prirarix.item.comm.Constants.getUpdateLiveItemSkuStockUrl();
        ItemSkuStockSaveReqBo reqBo = new ItemSkuStockSaveReqBo();
        reqBo.setItemId(itemId);
        reqBo.setLiveId(liveId);
        reqBo.setSkuStockMap(skuStockMap);
        return Observable.create(new ObservableOnSubscribe<ItemStockSaveRespBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ItemStockSaveRespBo> emitter) {
                YJApiNetTools.getInstance().postObjectAsync(url, reqBo, emitter, ItemStockSaveRespBo.class);
            }
        });
    }
}
