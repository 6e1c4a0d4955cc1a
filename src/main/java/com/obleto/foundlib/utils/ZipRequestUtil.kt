/*
 * Fills a response object's item list with comment, praise/share and focus data from up to three
 * network requests, then re-emits that same object. getListAndClickOrFocusObservable pulls the
 * list out of the response and builds request parameters with getClickRequestStr and
 * buildFocusRequestStrings. It runs the requests on the io scheduler, and the apply helpers write
 * each result back into the items in place. A failed request is replaced by an empty response, so
 * the items stay unchanged and the stream does not fail. Whether the items are discover-tab
 * entries decides which URL is called and which id is matched.
 */
package com.obleto.foundlib.utils

import com.prirarix.yunjicore.kt.toJsonString
import com.obleto.foundlib.bo.HisImageOrVideoListBo
import com.obleto.foundlib.bo.LabelActivityBo
import com.obleto.foundlib.bo.MineCenterListBo
import com.obleto.foundlib.bo.MusicDetailResponse
import com.obleto.foundlib.bo.MyImageOrVideoListBo
import com.obleto.foundlib.bo.SearchGoodsVideoResponse
import com.obleto.foundlib.bo.UserCenterListBo
import com.obleto.foundlib.bo.UserCollectionBo
import com.obleto.foundlib.constants.Constants
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.bo.FocusListBo
import com.obleto.prirarix.personalized.bo.FoundResponse
import com.obleto.prirarix.personalized.bo.FoundResponseV2
import com.obleto.prirarix.personalized.bo.ListCommentResponse
import com.obleto.prirarix.personalized.bo.PraiseClickBo
import com.obleto.prirarix.personalized.bo.RelationUserTextBo
import com.obleto.prirarix.personalized.i.IGetCommonField
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 压缩请求数据工具类
 */
class ZipRequestUtil {
    companion object {

        /**
         * 按需请求评论、点赞、关注数据，回填到原数据的列表中后再发射原数据
         *
         * @param t 原数据bo
         */
        @JvmStatic
        @JvmOverloads
        fun  <T : Any> getListAndClickOrFocusObservable(
            loadClickData: Boolean = false,
            loadFocusData: Boolean = false,
            loadTextComment: Boolean = false,
            t: T, action: ((PraiseClickBo, FocusListBo) -> Unit)? = null,

        ):Observable<T>{
                // Each supported response type keeps its list under a different property. Unknown
                // types and null data give null here, and the cast only checks that the value is a
                // List.
                val discoverList=when (t) {
                    is FoundResponseV2 -> t.data?.discoverList
                    is FoundResponse -> t.discoverList
                    is UserCenterListBo -> t.recList
                    is MineCenterListBo -> t.data?.userTextBos
                    is UserCollectionBo -> t.data?.collectList
                    is RelationUserTextBo -> t.usertextList
                    is SearchGoodsVideoResponse -> t.data
                    is LabelActivityBo -> t.data
                    is MyImageOrVideoListBo -> t.data.userTextBos
                    is HisImageOrVideoListBo -> t.list
                    is MusicDetailResponse -> t.data
                    else -> null
                }  as? List<IGetCommonField>

                // When there is nothing to fill in, t is emitted unchanged and no request is made.
                if (discoverList.isNullOrEmpty()) {
                    return Observable.just(t)
                }
                // Only the first item decides discover-tab mode for building all request
                // parameters. The apply helpers still check each item's own isDiscover flag.
                val isDiscoverTab = discoverList[0].isDiscover()

                // This starts as null. Each enabled request either becomes the chain or is zipped
                // onto it.
                var zipObservable: Observable<T>? = null

                if (loadTextComment) {
                    // For example, items with recId 5 and 9 give "5,9".
                    val recIds = discoverList.map { it.recId }.joinToString(",")
                    // The apply step changes the objects in discoverList, which are the same
                    // objects held in t. That is why emitting t afterwards carries the new data.
                    zipObservable = requestComments(recIds).flatMap { commentResponse ->
                        applyCommentList(commentResponse, discoverList)
                        Observable.just(t)
                    }
                }

                if (loadClickData) {

                    // Only one side of the pair is non-null, depending on isDiscoverTab, and
                    // requestPraiseClicks uses that to choose the URL.
                    val (clickTextIds, discoverRequestJson) = getClickRequestStr(discoverList, isDiscoverTab)
                    val clickObservable = requestPraiseClicks(clickTextIds, discoverRequestJson).flatMap { praiseBo ->
                        applyPraiseClicks(praiseBo, discoverList)
                        Observable.just(t)
                    }
                    // zipWith waits for both sources and keeps the left value. Since every source
                    // emits t, zipping only makes the result wait for all enabled requests, each
                    // subscribed on io.
                    zipObservable = zipObservable?.zipWith(clickObservable) { first, _ -> first }?: clickObservable
                }

                if (loadFocusData) {
                    // As with praise, only one side of the pair is filled, and that selects the
                    // focus URL.
                    val (consumeIdsStr, discoverConsumeJson) = buildFocusRequestStrings(discoverList, isDiscoverTab)

                    val focusObservable = requestFocusList(consumeIdsStr, discoverConsumeJson).flatMap { focusBo ->
                        applyFocusList(focusBo, discoverList)
                        Observable.just(t)
                    }
                    zipObservable = zipObservable?.zipWith(focusObservable) { first, _ -> first }?: focusObservable
                }
                // This is null only when all three flags are false, and then t is emitted
                // untouched.
                return zipObservable ?: Observable.just(t)


        }


        /**
         * 构建点赞数据
         */
        fun getClickRequestStr(
            discoverList: List<IGetCommonField>, isDiscoverTab: Boolean
        ): Pair<String?, String?> {
            // 构建点赞入参
            val  discoverRequestBos = discoverList.map { discover ->
                ClickRequestBo(discover.discoverId,discover.recId,discover.attachRec)
            }

            // Non-discover lists send comma-separated recIds, while discover lists send the full
            // request objects as JSON.
            val clickTextIds = if (!isDiscoverTab) {
                discoverRequestBos.joinToString(",") { it.recId.toString() }
            } else null
            val discoverRequestJson = if (isDiscoverTab) {
                discoverRequestBos.toJsonString()
            } else null
            return Pair(clickTextIds, discoverRequestJson)
        }

        /**
         * 构建关注数据
         */
        fun buildFocusRequestStrings(
            discoverList: List<IGetCommonField>, isDiscoverTab: Boolean
        ): Pair<String?, String?> {
            // 构建关注入参
            val discoverConsumeBos = discoverList.map { discover ->
                FocusRequestBo(discover.discoverId,discover.consumerId,discover.recId)
            }
            // 是否发现tab，调用不同接口
            val consumeIdsStr = if (!isDiscoverTab) {
                // Both branches serialize the same list to JSON. Only the slot of the pair
                // differs, and requestFocusList uses that to pick the batch URL.
                discoverConsumeBos.toJsonString()
            } else null
            val discoverConsumeJson = if (isDiscoverTab) {
                discoverConsumeBos.toJsonString()
            } else null
            return Pair(consumeIdsStr, discoverConsumeJson)
        }
        /**
         * 请求评论接口
         */
        fun requestComments(recIdsStr: String): Observable<ListCommentResponse> {
            // The emitter is passed to getAsync, which delivers the result through it. Any error
            // becomes an empty ListCommentResponse, so a failed comment call never fails the zip.
            return Observable.create<ListCommentResponse> { emitter ->
                YJApiNetTools.getInstance().getAsync(Constants.getTextCommentListByRecIdsUrl(recIdsStr), emitter, ListCommentResponse::class.java)
            }
                .subscribeOn(Schedulers.io())
                .onErrorReturn { ListCommentResponse() }
        }

        /**
         * 请求点赞列表
         */
        fun requestPraiseClicks(
            textIds: String?,
            discoverTexts: String?
        ): Observable<PraiseClickBo> {


            // A non-empty textIds selects the by-ids URL. Otherwise discoverTexts, which may be
            // null, builds the discover URL. Errors become an empty PraiseClickBo.
            return Observable.create<PraiseClickBo> { emitter ->
                val url = if (textIds != null && textIds.isNotNullOrEmpty()) {
                    Constants.getQueryUserTextClicksByTextIdsUrl(textIds)
                } else {
                    Constants.getUserTextClicksListUrl(discoverTexts)
                }

                YJApiNetTools.getInstance().getAsync(url, emitter, PraiseClickBo::class.java)
            }.subscribeOn(Schedulers.io()).onErrorReturn { PraiseClickBo() }
        }

        /**
         * 请求关注列表数据
         */
        fun requestFocusList(
            consumeIdsStr: String?,
            discoverConsumeJson: String?
        ): Observable<FocusListBo> {
            // A non-empty consumeIdsStr selects the user-text batch URL, and otherwise the
            // discover JSON is used. Errors become an empty FocusListBo.
            return Observable.create<FocusListBo> { emitter ->
                val url = if (consumeIdsStr != null && consumeIdsStr.isNotNullOrEmpty()) {
                    Constants.getBatchUserTextFocusListUrl(consumeIdsStr)
                } else {
                    Constants.getBatchDiscoverFocusListUrl(discoverConsumeJson)
                }

                YJApiNetTools.getInstance().getAsync(url, emitter, FocusListBo::class.java)
            }.subscribeOn(Schedulers.io()).onErrorReturn { FocusListBo() }
        }

        /**
         * 把点赞的数据关联到发现列表数据中
         */
        fun applyPraiseClicks(
            clickResponse: PraiseClickBo?, dataList: List<IGetCommonField>
        ) {
            // Null or empty data leaves the items untouched. Each entry updates at most the first
            // matching item: discover items compare discoverId with the entry's id, and others
            // compare recId.
            clickResponse?.data?.takeIf { it.isNotEmpty() }?.forEach { praiseBo ->
                if (praiseBo == null) return@forEach
                dataList.firstOrNull { item ->
                    val field = item as? IGetCommonField ?: return@firstOrNull false
                    if (field.isDiscover()) field.discoverId == praiseBo.id else field.recId == praiseBo.id
                }?.let { matched ->
                    copyPraiseFields(matched, praiseBo)
                }
            }
        }

        /**
         *  赋值点赞/分享数据
         */
        fun copyPraiseFields(
            tempItem: IGetCommonField, praiseBo: PraiseClickBo.DataBean
        ) {
            // This overwrites the item's seven praise, share and download fields with the response
            // values, including any nulls or defaults.
            tempItem.setSaveImg(praiseBo.saveImg)
            tempItem.setDownloadVideo(praiseBo.downloadVideo)
            tempItem.setShare(praiseBo.share)
            tempItem.setIsPraise(praiseBo.isPraise)
            tempItem.setPraise(praiseBo.praise)
            tempItem.setTextPicShare(praiseBo.textPicShare)
            tempItem.setQrcode(praiseBo.qrcode)
        }

        /**
         * 把关注状态赋值到发现列表数据中
         */
        fun applyFocusList(focusResponse: FocusListBo?, dataList: List<IGetCommonField>) {


            // Unlike praise, every entry is tried against every item. So one entry can update
            // several items, for example many non-discover posts sharing a consumerId. The cost is
            // entries times items.
            focusResponse?.data?.takeIf { it.isNotEmpty() }?.forEach { focusBo ->
                if (focusBo == null) return@forEach
                dataList.forEach { item ->
                    val tempItem = item as? IGetCommonField ?: return@forEach
                    applyFocusState(tempItem, focusBo)
                }
            }
        }

        /**
         * 赋值评论回数据
         */
        fun applyCommentList(
            commentResponse: ListCommentResponse?,
            dataList: List<IGetCommonField>
        ) {
            // Every item whose recId equals the entry's recId gets the same comment object. A
            // later entry with the same recId replaces an earlier one.
            commentResponse?.data?.takeIf { it.isNotEmpty() }?.forEach { bo ->
                if (bo == null) return@forEach
                dataList.forEach { item ->
                    val tempItem = item as? IGetCommonField ?: return@forEach
                    if (tempItem.recId == bo.recId) {
                        tempItem.setCommentBo(bo)

                    }
                }
            }
        }

        /**
         * 把关注状态赋值到发现列表数据中
         */
        fun applyFocusState(tempItem: IGetCommonField, focusBo: FocusListBo.DataBean) {
            // Discover items match on discoverId, and the others match on consumerId.
            val isMatched = if (tempItem.isDiscover()) {
                tempItem.discoverId == focusBo.discoverId
            } else {
                tempItem.consumerId == focusBo.consumerId
            }
            if (!isMatched) return
            if (tempItem.isDiscover()) {
                // A matched discover item with consumerId 0 gets -1 instead of the response's
                // focus value.
                if (tempItem.consumerId == 0) {
                    tempItem.setIsFocused(-1)
                    return
                }
                tempItem.setIsFocused(focusBo.isFocused)
            } else {
                tempItem.setIsFocused(focusBo.isFocused)
            }
        }
    }
}
