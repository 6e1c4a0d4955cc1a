/*
 * Holds the tracking Point definitions for the search result page and builds the comma-joined item
 * strings sent with them. Each getter builds its Point on first use from a label and a map from
 * PageType to a number, caches it in a field, and reset() drops it again. The companion keeps one
 * shared instance, and its own reset() clears and discards that instance. buildItemParams turns a
 * list of ItemBo into five strings, buildAsync runs that on the io scheduler, and buildWithAppend
 * merges the strings of top products into the normal ones for global search before delivering on
 * the main thread.
 */
package com.obleto.prirarix.item.view.search.element.kt

import com.prirarix.utils.EmptyUtils
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils
import com.obleto.prirarix.item.view.search.element.ChannelType
import com.obleto.prirarix.personalized.bo.ItemBo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 搜索列表页打点管理类
 */
class PointManager {

    /**
     * Each of these thirteen fields caches one Point; it stays null until its getter first runs
     * and goes back to null in reset(), so the next get builds a fresh Point.
     */
    private var productDetailPoint: Point? = null

    private var shopEntryPoint: Point? = null

    private var exposurePoint: Point? = null

    private var searchRequestPoint: Point? = null

    private var listSwitchPoint: Point? = null

    private var sharePoint: Point? = null

    private var sharePointSelect: Point? = null

    private var topResourcePoint: Point? = null

    private var expandSortPoint: Point? = null

    private var filterPoint: Point? = null

    private var sortFilterPoint: Point? = null

    private var footprintPoint: Point? = null

    private var supplementPoint: Point? = null

    fun getProductDetailPoint(): Point {
        if (productDetailPoint == null) {
            productDetailPoint = Point("搜索结果点击进入商详", hashMapOf(
                Pair(PageType.SUBJECT, 20850),
                Pair(PageType.GLOBAL, 1062),
                Pair(PageType.SHOP, 20857)
            ))
        }
        // The !! holds because the field was assigned just above whenever it was null; none of the
        // getters take a lock.
        return productDetailPoint!!
    }

    fun getShopEntryPoint(): Point {
        if (shopEntryPoint == null) {
            // Only SUBJECT and GLOBAL keys are given here, as in the footprint and top resource
            // points, so the map has no SHOP entry.
            shopEntryPoint = Point("搜索结果页点击店铺入口", hashMapOf(
                Pair(PageType.SUBJECT, 20996),
                Pair(PageType.GLOBAL, 20695)
            ))
        }
        return shopEntryPoint!!
    }

    fun getExposurePoint(): Point {
        if (exposurePoint == null) {
            exposurePoint = Point("搜索结果页曝光", hashMapOf(
                Pair(PageType.SUBJECT, 20847),
                Pair(PageType.GLOBAL, 20691),
                Pair(PageType.SHOP, 20852)
            ))
        }
        return exposurePoint!!
    }

    /**
     * 组装商品信息
     * 0 为全部id
     * 1 为缺货d
     * 2 为热销p
     * 3 为新商t
     * 4 为自定义标签(运营)l
     * @param elementItemList 商品List
     * @return 商品信息
     */
    fun buildItemParams(elementItemList: List<ItemBo>?): ArrayList<String> {
        // Null or empty input returns an empty list, not five empty strings, so callers that index
        // into the result must check its size.
        if (EmptyUtils.isEmpty(elementItemList)) return ArrayList()

        // These five builders become, in order, the five entries of the result: all ids,
        // out-of-stock ids, ranked-list ids, new-style ids and subtitles.
        val idLength = StringBuilder()
        val idStockLength = StringBuilder()
        val idListNameLength = StringBuilder()
        val idNewStyle = StringBuilder()
        val subTitles = StringBuilder()

        // i counts every item and only decides whether a comma goes before the id and subtitle;
        // the other three counters do the same for their own builders, so no string starts with a
        // comma.
        var i = 0
        var stockIndex = 0
        var listNameIndex = 0
        var newStyleIndex = 0

        elementItemList?.forEach { bo ->
            idLength.append(if (i == 0) "I_" + bo.itemId else ",I_" + bo.itemId)
            // Zero or negative stock both count as out of stock.
            if (bo.stock <= 0) {
                idStockLength.append(if (stockIndex == 0) "I_" + bo.itemId else ",I_" + bo.itemId)
                stockIndex++
            }
            // An item joins this string only when it has a non-empty listName and a positive
            // listRank; either one alone is not enough.
            if (EmptyUtils.isNotEmpty(bo.listName) && bo.listRank > 0) {
                idListNameLength.append(if (listNameIndex == 0) "I_" + bo.itemId else ",I_" + bo.itemId)
                listNameIndex++
            }
            // Only newBornItemType 1 or 2 qualifies; 0 and values of 3 or more are left out.
            if (bo.newBornItemType in 1..2) {
                idNewStyle.append(if (newStyleIndex == 0) "I_" + bo.itemId else ",I_" + bo.itemId)
                newStyleIndex++
            }
            // Every item adds a subtitle slot, with null written as empty, so subtitles line up
            // with the ids in the first string; e.g. ids 5 (stock 0, subtitle a) and 7 (stock 3,
            // newBornItemType 2, no subtitle) give ["I_5,I_7", "I_5", "", "I_7", "a,"].
            subTitles.append(if (i == 0) bo.subtitle ?: "" else "," + (bo.subtitle ?: ""))
            i++
        }

        val map: ArrayList<String> = ArrayList()
        map.add(idLength.toString())
        map.add(idStockLength.toString())
        map.add(idListNameLength.toString())
        map.add(idNewStyle.toString())
        map.add(subTitles.toString())
        return map
    }

    /**
     * 筛选条件选择
     */
    fun getFilterPoint(): Point {
        if (filterPoint == null) {
            filterPoint = Point("筛选条件选择", hashMapOf(
                Pair(PageType.SUBJECT, 20913),
                Pair(PageType.GLOBAL, 20919),
                Pair(PageType.SHOP, 20914)
            ))
        }
        return filterPoint!!
    }

    /**
     * 点击搜索结果里排序和筛选项
     */
    fun getSortFilterPoint(): Point {
        if (sortFilterPoint == null) {
            sortFilterPoint = Point("点击搜索结果里排序和筛选项", hashMapOf(
                Pair(PageType.SUBJECT, 20897),
                Pair(PageType.GLOBAL, 20903),
                Pair(PageType.SHOP, 20898)
            ))
        }
        return sortFilterPoint!!
    }

    /**
     * 足迹点击
     */
    fun getFootprintPoint(): Point {
        if (footprintPoint == null) {
            footprintPoint = Point("搜索结果页足迹点击", hashMapOf(
                Pair(PageType.SUBJECT, 20936),
                Pair(PageType.GLOBAL, 20937)
            ))
        }
        return footprintPoint!!
    }

    /**
     * Global search is the default; GLOBAL and SHOP each get their own code, and every other
     * search type shares the third.
     */
    fun getChannelCode(searchType: Int = ChannelType.GLOBAL.searchType): String {
        return when (searchType) {
            ChannelType.GLOBAL.searchType -> "10033"
            ChannelType.SHOP.searchType -> "10263"
            else -> "10273"
        }
    }

    /**
     * Only GLOBAL differs here; SHOP and all other types return the same code.
     */
    fun getSubmitCode(searchType: Int): String {
        return when (searchType) {
            ChannelType.GLOBAL.searchType -> "22914"
            else -> "22911"
        }
    }

    /**
     * 搜索结果页求补货按钮
     */
    fun getSupplementPoint(): Point {
        if (supplementPoint == null) {
            supplementPoint = Point("搜索结果页点击求补货按钮", hashMapOf(
                Pair(PageType.SUBJECT, 20861),
                Pair(PageType.GLOBAL, 20868),
                Pair(PageType.SHOP, 20863)
            ))
        }
        return supplementPoint!!
    }

    /**
     * 搜索结果页分享
     */
    fun getSharePoint(): Point {
        if (sharePoint == null) {
            sharePoint = Point("搜索结果页分享", hashMapOf(
                Pair(PageType.SUBJECT, 20921),
                Pair(PageType.GLOBAL, 20927),
                Pair(PageType.SHOP, 20922)
            ))
        }
        return sharePoint!!
    }

    /**
     * 分享结果页方式选择
     */
    fun getSharePointSelect(): Point {
        if (sharePointSelect == null) {
            sharePointSelect = Point("分享结果页方式选择", hashMapOf(
                Pair(PageType.SUBJECT, 20940),
                Pair(PageType.GLOBAL, 20932),
                Pair(PageType.SHOP, 20941)
            ))
        }
        return sharePointSelect!!
    }

    /**
     * 点击展开的排序项
     */
    fun getExpandSortPoint(): Point {
        if (expandSortPoint == null) {
            expandSortPoint = Point("点击展开的排序项", hashMapOf(
                Pair(PageType.SUBJECT, 20905),
                Pair(PageType.GLOBAL, 20911),
                Pair(PageType.SHOP, 20906)
            ))
        }
        return expandSortPoint!!
    }

    /**
     * 搜索请求发起
     */
    fun getSearchRequestPoint(): Point {
        if (searchRequestPoint == null) {
            searchRequestPoint = Point("搜索请求发起", hashMapOf(
                Pair(PageType.SUBJECT, 20881),
                Pair(PageType.GLOBAL, 20887),
                Pair(PageType.SHOP, 20882)
            ))
        }
        return searchRequestPoint!!
    }

    /**
     * 搜索列表一列示两列示样式切换
     */
    fun getListSwitchPoint(): Point {
        if (listSwitchPoint == null) {
            listSwitchPoint = Point("搜索列表一列示两列示样式切换", hashMapOf(
                Pair(PageType.SUBJECT, 20873),
                Pair(PageType.GLOBAL, 20879),
                Pair(PageType.SHOP, 20874)
            ))
        }
        return listSwitchPoint!!
    }

    /**
     * 搜索顶部资源位
     */
    fun getTopResourcePoint(): Point {
        if (topResourcePoint == null) {
            topResourcePoint = Point("搜索顶部资源位", hashMapOf(
                Pair(PageType.SUBJECT, 21097),
                Pair(PageType.GLOBAL, 20931)
            ))
        }
        return topResourcePoint!!
    }

    /**
     * Clears only the cached Points; the next getter call rebuilds each one from the same
     * constants.
     */
    fun reset() {
        productDetailPoint = null
        shopEntryPoint = null
        exposurePoint = null
        searchRequestPoint = null
        listSwitchPoint = null
        sharePoint = null
        sharePointSelect = null
        topResourcePoint = null
        expandSortPoint = null
        filterPoint = null
        sortFilterPoint = null
        footprintPoint = null
        supplementPoint = null
    }

    /**
     * Cold Observable: buildItemParams runs on the io scheduler each time it is subscribed, emits
     * one list and completes; no observeOn is set, so callers choose the delivery thread.
     */
    fun buildAsync(itemList: List<ItemBo>?): Observable<ArrayList<String>> {
        return Observable.create<ArrayList<String>> { emitter ->
            emitter.onNext(buildItemParams(itemList))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 顶部资源位需要拼接
     */
    fun buildWithAppend(itemList: List<ItemBo>?, topProducts: List<ItemBo>?, channelType: Int): Observable<ArrayList<String>>? {
        val normalObservable = buildAsync(itemList)
        //不是全局搜索 或者没有顶部资源位商品 不需要拼接顶部资源位
        if (channelType != ChannelType.GLOBAL.searchType || topProducts == null || topProducts.size == 0) {
            return normalObservable
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // Both lists are built separately on io, and zip waits until each has emitted its
            // single list before combining them.
            val ads = buildAsync(topProducts)
            val zip = Observable.zip(normalObservable, ads,
                BiFunction<ArrayList<String>, ArrayList<String>, ArrayList<String>> { normalList, appendList ->
                    val result = ArrayList<String>()

                    var index = 0

                    normalList.forEach { element ->
                        val appendElement = AdapterUtils.getItemOrDefault(appendList, "", index++)
                        if (appendElement?.isNotEmpty() == true) result.add(if (element.isEmpty()) appendElement else "$element,$appendElement") else result.add(element ?: "")
                    }

                    // 处理第一项的打点还是使用 normal 的那一项
                    if (topProducts.isNotEmpty()) {
                        // A sixth entry repeats the normal list's id string without the top
                        // products, read from index 0 with an empty-string default.
                        result.add(AdapterUtils.getItemOrDefault(normalList, "", 0) ?: "")
                    }

                    return@BiFunction result
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            return zip
        }

        return null
    }

    companion object {
        /**
         * Shared instance, created on the first getSharedInstance() call.
         */
        private var instance: PointManager? = null

        /**
         * Clears the cached Points of the current instance, then drops it so the next
         * getSharedInstance() builds a new PointManager.
         */
        fun reset() {
            instance?.reset()
            instance = null
        }

        @JvmStatic
        fun getSharedInstance(): PointManager = instance ?: PointManager().also { instance = it }
    }
}
