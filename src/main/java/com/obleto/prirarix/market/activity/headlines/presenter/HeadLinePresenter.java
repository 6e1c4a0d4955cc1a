/*
 * Presenter for the headline screen: it asks HeadLineModel for dates, vertical date lists,
 * headline products and material pages, converts the results with HeadLineBoDataConverter and
 * sends them to the view registered under presenterId. Product and material results for a headline
 * time are cached in productListMap, so returning to page 0 of a time can be served without a
 * request. loadVerticalDates resets cache entries when the time list loads; loadProductList and
 * loadMaterialPage then append to the entry for their headlineTime. syncExposureFlags copies
 * exposure-report flags from displayed items back into the cache, so later cache reads keep them.
 */
package com.obleto.prirarix.market.activity.headlines.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.headlines.contract.HeadLineContract;
import com.obleto.prirarix.market.activity.headlines.model.HeadLineModel;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.market.entitys.HeadLineMaterialResponseBo;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.entitys.HeadLineResponse;
import com.obleto.prirarix.market.entitys.HeadlineDateResponseBo;
import com.obleto.prirarix.market.entitys.VerticalDateListResponse;
import com.obleto.prirarix.market.utils.HeadLineBoDataConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * desc : 头条列表 presenter
 */
public class HeadLinePresenter extends HeadLineContract.BaseHeadLinePresenter{

    //头条商品列表  key 为 headlineTime value 布局列表集合
    public LinkedHashMap<Long,List<MultiItemEntity>> productListMap = new LinkedHashMap<>();
    /**
     * Created in the constructor and used by every load callback to turn response beans into
     * adapter entities.
     */
    public HeadLineBoDataConverter dataConverter;

    /**
     * The model is registered under presenterId before any load runs, because each load method
     * fetches it back with getModel2 using the same id.
     */
    public HeadLinePresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId,new HeadLineModel());
        dataConverter = new HeadLineBoDataConverter();
    }

    //按页加载商品列表 (不按头条时间)
    public void loadProductPage(final int pageIndex) {
        subscribe2(getModel2(presenterId, HeadLineModel.class)
                .loadHeadLines(-1L, pageIndex, -1, 2),
                new BaseYJSubscriber<HeadLineResponse>() {
            @Override
            public void doNext(HeadLineResponse response) {

                List<HeadLineItemBo> products = response.data;

                // Every returned entity is later cast to HeadLineMultiItemBo, so the converter
                // must produce only that type here.
                List<MultiItemEntity> multiItemEntities = dataConverter.handleReInstallProductData(products,pageIndex,true);

                // Each entity is stamped with the page it came from, so the page index travels
                // with the item.
                if(CollectionUtils.isNotEmpty(multiItemEntities)){
                    int size = multiItemEntities.size();
                    for(int i=0;i<size;i++){
                        HeadLineMultiItemBo item = (HeadLineMultiItemBo) multiItemEntities.get(i);
                        item.productPageIndex = pageIndex;
                    }
                }

                getView(presenterId, HeadLineContract.HeadLineProductView.class)
                        .onProductListLoaded(multiItemEntities);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, HeadLineContract.HeadLineProductView.class)
                        .onHeadLineProductError(code, Cxt.getStr(R.string.yj_market_empty_data));
            }
        });
    }

    @Override
    public void loadDateList() {

        subscribe2(getModel2(presenterId, HeadLineModel.class).loadAnalyticsData(),
                new BaseYJSubscriber<HeadlineDateResponseBo.AnalyticsData>() {
            @Override
            public void doNext(HeadlineDateResponseBo.AnalyticsData analyticsData) {
                // dateBos goes to the view even when null or empty; the view has to cope with
                // that.
                List<HeadlineDateResponseBo.HeadlineDateBo> dateBos = analyticsData.getData().getDateList();
                if(CollectionUtils.isNotEmpty(dateBos)) {
                    // Only the first entry whose dateId equals the response's current dateId is
                    // selected; the loop stops there, so only entries up to the match get
                    // timeLineId copied from dateId.
                    for(HeadlineDateResponseBo.HeadlineDateBo dateBo : dateBos){
                        dateBo.setTimeLineId(dateBo.getDateId());
                        if(dateBo.getDateId() == analyticsData.getData().getDateId()){
                            dateBo.setSelected(1);
                            dateBo.setSelected(true);
                            break;
                        }
                    }
                }

                getView(presenterId, HeadLineContract.HeadLineDateView.class)
                        .onHeadLineDatesLoaded(dateBos);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, HeadLineContract.HeadLineDateView.class)
                        .onHeadLineDateError(Cxt.getStr(R.string.yj_market_empty_data));
            }

            // Stream-level failures are reported to the view the same way as server error codes.
            @Override
            public void onError(Throwable e) {
                getView(presenterId, HeadLineContract.HeadLineDateView.class)
                        .onHeadLineDateError(Cxt.getStr(R.string.yj_market_empty_data));
            }
        });

    }

    /**
     * item is shared with the adapter, so its materialPageIndex advances in place and the next
     * call asks for the following page.
     */
    @Override
    public void loadMaterialPage(final HeadLineMultiItemBo item, final int position) {
        //商品素材列表
        subscribe2(getModel2(presenterId, HeadLineModel.class).loadHeadLineMaterial(item.getHeadlineProductBo().recHeadLineId,
                item.materialPageIndex, item.getHeadlineProductBo().recPageSize),
                new BaseYJSubscriber<HeadLineMaterialResponseBo>() {
            @Override
            public void doNext(HeadLineMaterialResponseBo headLineMaterialBo) {
                // The index moves forward only when the page returned data, so an empty reply
                // leaves it unchanged and a later call retries the same page.
                if(CollectionUtils.isNotEmpty(headLineMaterialBo.getData())){
                    item.materialPageIndex++;
                }

                if(CollectionUtils.isNotEmpty(headLineMaterialBo.getData()) && dataConverter!=null){
                    List<MultiItemEntity> productMaterials = dataConverter.handleReInstallMaterialData(headLineMaterialBo.getData(),item);
                    boolean isLastPage = false;

                    // Whether this was the last page comes from the last converted entity: with
                    // recCount 25 and recPageSize 10 the count is 2.5, ceil gives 3, so
                    // materialPageIndex 3 means last page. If either value is 0 the count is 0 and
                    // any index counts as last.
                    if(CollectionUtils.isValidIndex(productMaterials,productMaterials.size()-1)){
                        HeadLineMultiItemBo endItem = (HeadLineMultiItemBo) productMaterials.get(productMaterials.size()-1);
                        int totalPageSize = endItem.getHeadlineProductBo().recCount;
                        int recPageSize = endItem.getHeadlineProductBo().recPageSize;
                        float pageCount = (totalPageSize!=0 && recPageSize !=0) ? (float) totalPageSize/recPageSize : 0;
                        isLastPage = endItem.materialPageIndex >= Math.ceil(pageCount);
                    }
                    // New material rows are appended to the cached list for the product's
                    // headlineTime, so a later cache read of page 0 also shows them.
                    appendProducts(item.getHeadlineProductBo().headlineTime,productMaterials);
                    getView(presenterId,HeadLineContract.HeadLineProductView.class).
                            loadProductMaterialSuccess(productMaterials,position,isLastPage);
                } else{
                    //没有素材数据
                    getView(presenterId,HeadLineContract.HeadLineProductView.class).
                            loadProductMaterialSuccess(new ArrayList<>(),position,true);
                }
            }

            // Error replies and stream errors both surface only as a message;
            // loadProductMaterialSuccess is not called.
            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, HeadLineContract.HeadLineProductView.class).
                        onHeadLineMessage(Cxt.getStr(R.string.yj_market_empty_data));
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, HeadLineContract.HeadLineProductView.class).
                        onHeadLineMessage(Cxt.getStr(R.string.yj_market_empty_data));
            }
        });
    }

    /**
     * Page 0 of a time with a non-empty cache is served from the cache with the fromCache flag
     * true; every other case goes to the network.
     */
    @Override
    public void loadProductList(final long headlineTime, final int pageIndex, int pageSize) {
        final List<MultiItemEntity> productMaterials = getProducts(headlineTime);
        if(CollectionUtils.isNotEmpty(productMaterials) && pageIndex == 0){
            boolean isLastPage = false;
            // Last-page state for a cached list uses the last cached entity, which after appended
            // material pages carries the highest materialPageIndex.
            if(CollectionUtils.isNotEmpty(productMaterials)){
                HeadLineMultiItemBo lastItem = (HeadLineMultiItemBo) productMaterials.get(productMaterials.size()-1);
                if(lastItem != null){

                    int totalPageSize = lastItem.getHeadlineProductBo().recCount;
                    int recPageSize = lastItem.getHeadlineProductBo().recPageSize;
                    float pageCount = (totalPageSize!=0 && recPageSize !=0) ? (float) totalPageSize/recPageSize : 0;
                    isLastPage = lastItem.materialPageIndex >= Math.ceil(pageCount);
                }
            }
            getView(presenterId,HeadLineContract.HeadLineProductView.class)
                    .loadHeadLineProductSuccess(productMaterials,isLastPage,true);
            // Returning here skips the request entirely, so cached data is not refreshed.
            return;
        }
        subscribe2(getModel2(presenterId, HeadLineModel.class)
                .loadHeadLines(headlineTime, pageIndex,pageSize,1),
                new BaseYJSubscriber<HeadLineResponse>() {
            @Override
            public void doNext(HeadLineResponse response) {

                List<HeadLineItemBo> products = response.data;

                // This call omits the boolean flag that loadProductPage passes to the converter.
                List<MultiItemEntity> multiItemEntities = dataConverter.handleReInstallProductData(products,pageIndex);

                boolean isLastPage =false;
                if(CollectionUtils.isNotEmpty(multiItemEntities)){
                    // Here the first entity, not the last, supplies recCount, recPageSize and
                    // materialPageIndex for the last-page test, using the same ceil rule as
                    // loadMaterialPage.
                    HeadLineMultiItemBo lastItem = (HeadLineMultiItemBo) multiItemEntities.get(0);
                    if(lastItem != null){
                        int totalPageSize = lastItem.getHeadlineProductBo().recCount;
                        int recPageSize = lastItem.getHeadlineProductBo().recPageSize;
                        float pageCount = (totalPageSize!=0 && recPageSize !=0) ? (float) totalPageSize/recPageSize : 0;
                        isLastPage = lastItem.materialPageIndex >= Math.ceil(pageCount);
                    }
                    int size = multiItemEntities.size();
                    for(int i=0;i<size;i++){
                        HeadLineMultiItemBo item = (HeadLineMultiItemBo) multiItemEntities.get(i);
                        item.productPageIndex = pageIndex;
                    }
                }

                // The fresh page is added to the cache before the view is told; if the time has no
                // cached entries yet, this list object itself becomes the cache entry.
                appendProducts(headlineTime,multiItemEntities);
                getView(presenterId, HeadLineContract.HeadLineProductView.class)
                        .loadHeadLineProductSuccess(multiItemEntities,isLastPage,false);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, HeadLineContract.HeadLineProductView.class)
                        .onHeadLineProductError(code, Cxt.getStr(R.string.yj_market_empty_data));
            }
        });
    }

    /**
     *
     * @param dateId 年基准dateId
     * @param year 获取的年份
     */
    @Override
    public void loadVerticalDates(final int dateId, final int year) {
        // Every returned date entry gets the caller's dateId, not a value from the response.
        subscribe2(getModel2(presenterId, HeadLineModel.class)
                .loadVerticalDates(dateId,year),new BaseYJSubscriber<VerticalDateListResponse>() {
            @Override
            public void doNext(VerticalDateListResponse response) {
                if(response!=null && response.data != null &&
                        CollectionUtils.isNotEmpty(response.data.dateList)){
                    long curHeadLineTime = 0;
                    int curSelectIndex = 0;
                    // The response's headlineTime marks which entry starts selected; if none
                    // matches, the view gets time 0 and index 0.
                    long headlineTime = response.data.headlineTime;
                    for (VerticalDateListResponse.VerticalDateResponse.VerticalDateBo bo : response.data.dateList) {
                        //赋值dateId
                        bo.dateId = dateId;

                        //当前选项
                        if (headlineTime == bo.headlineTime) {
                            bo.isSelected = true;
                            // indexOf finds the first element equal to bo, which gives its
                            // position when each entry is distinct.
                            curSelectIndex = response.data.dateList.indexOf(bo);
                            curHeadLineTime = headlineTime;
                        }
                        // 在切换时间时，做一下初始化
                        productListMap.put(curHeadLineTime, new ArrayList<>());
                    }
                    // The put above runs on every iteration with the current value of
                    // curHeadLineTime: 0 before the match and the selected time after it. Those
                    // keys end up mapped to fresh empty lists, which drops earlier cached products
                    // for the selected time.
                    getView(presenterId, HeadLineContract.VerticalDateView.class).
                            onVerticalDateLoaded(response.data.dateList, curHeadLineTime, curSelectIndex);
                }else{
                    getView(presenterId, HeadLineContract.VerticalDateView.class).
                            onVerticalDateLoaded(new ArrayList<>(), 0, 0);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, HeadLineContract.VerticalDateView.class).
                        onVerticalDateFailed(code,Cxt.getStr(R.string.yj_market_empty_data));
            }
        });
    }

    /**
     * 替换某个 headlineTime 对应的列表内容
     */
    public void replaceProducts(long headlineTime, List<MultiItemEntity> products) {
        // Only an existing entry is replaced; a time with no entry is left absent.
        List<MultiItemEntity> headlineProductBos = null;
        if (productListMap != null) {
            headlineProductBos = productListMap.get(headlineTime);
        }
        if(headlineProductBos != null){
            // The list is cleared and refilled in place, so holders of the old list reference see
            // the new contents.
            headlineProductBos.clear();
            if(products != null){
                headlineProductBos.addAll(products);
            }else{
                headlineProductBos.addAll(new ArrayList<>());
            }
            // Removing and re-putting moves the key to the end of the LinkedHashMap's iteration
            // order.
            productListMap.remove(headlineTime);
            productListMap.put(headlineTime,headlineProductBos);
        }
    }

    //同步曝光上报数据
    public void syncExposureFlags(long headlineTime,List<HeadLineMultiItemBo> bos){
        // This is a nested scan over displayed items and cached entities; every matching cached
        // entity takes the displayed item's isExposureReport value.
        List<MultiItemEntity> oldProductListBos = getProducts(headlineTime);
        if(CollectionUtils.isEmpty(oldProductListBos)){
            return;
        }
        for(HeadLineMultiItemBo bo : bos){
            if(bo == null || bo.getHeadlineProductBo()==null){
                continue;
            }
            HeadLineItemBo mBo = bo.getHeadlineProductBo();
            for(MultiItemEntity multiItemEntity : oldProductListBos){
                if(multiItemEntity instanceof HeadLineMultiItemBo){
                    HeadLineMultiItemBo entity = (HeadLineMultiItemBo) multiItemEntity;
                    HeadLineItemBo oldBo = entity.getHeadlineProductBo();

                    // For view type 292 a match needs the same itemId and the same material recId;
                    // for view type 291 the same itemId is enough. Other view types are never
                    // synced.
                    if(mBo.itemId == oldBo.itemId && bo.getHeadLineMaterialBo().recId == entity.getHeadLineMaterialBo().recId &&
                            bo.itemViewType == entity.itemViewType && bo.itemViewType == 292){
                        //同一商品的同一素材
                        entity.isExposureReport =  bo.isExposureReport;
                    }else if(mBo.itemId == oldBo.itemId && bo.itemViewType == entity.itemViewType &&
                            bo.itemViewType == 291){
                        //同一商品
                        entity.isExposureReport =  bo.isExposureReport;
                    }
                }
            }
        }
    }

    /**
     * Returns the live cached list, not a copy, so callers that change it change the cache.
     */
    public final List<MultiItemEntity> getProducts(long headlineTime) {
        if(productListMap == null){
            return null;
        }
        return productListMap.get(headlineTime);
    }

    /**
     * An index of -1 tells putProducts to append at the end.
     */
    public final void appendProducts(long headlineTime, List<MultiItemEntity> products){

        putProducts(headlineTime,products, -1);
    }

    /**
     * A non-empty existing entry gets products appended at -1 or inserted at a valid index; any
     * other index adds nothing but still re-puts the key. A missing or empty entry is replaced by
     * the passed list itself. Empty or null products change nothing.
     */
    public final void putProducts(long headlineTime, List<MultiItemEntity> products, int index) {
        if(productListMap == null){
            return;
        }
        List<MultiItemEntity> headlineProductBos = productListMap.get(headlineTime);
        if(CollectionUtils.isNotEmpty(headlineProductBos) && CollectionUtils.isNotEmpty(products)){
            if(index == -1){
                headlineProductBos.addAll(products);
            }
            if(CollectionUtils.isValidIndex(headlineProductBos, index)){
                headlineProductBos.addAll(index, products);
            }
            // Re-putting moves this headlineTime to the end of the map's insertion order, as
            // replaceProducts does.
            productListMap.remove(headlineTime);
            productListMap.put(headlineTime,headlineProductBos);
        }else if(CollectionUtils.isNotEmpty(products)){
            productListMap.put(headlineTime,products);
        }
    }

}
