/*
 * Reports the search result items that have scrolled into view, sending one exposure event per
 * batch. Registered as a scroll listener, it records the furthest last-visible position and
 * snapshots the adapter's items whenever that position grows. startExposure resets the window for
 * a new search word, and flushExposure reports the items between reportedStart and
 * lastVisiblePosition, then advances reportedStart so the next flush covers only newer rows.
 * Optional extra items are placed after the result list both when reporting and when building
 * request ids. appendOpenId may compute reportKey early; the next report reuses that key and then
 * clears it.
 */
package com.obleto.prirarix.item.view.search.element.kt

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirarix.yunjicore.kt.getMapValue
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.im.tools.GsonUtils
import com.obleto.prirarix.item.view.search.adapter.BaseSearchAdapter
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent
import java.net.URLEncoder

class LeaveExposure(
    recyclerView: RecyclerView,
    private var pageId: String,
    private var pointId: String,
    private var itemAdapter: BaseSearchAdapter
) : RecyclerView.OnScrollListener() {


    /**
     * Only used to build the A/B test id of each report.
     */
    private var extraId: String? = null
    private var searchWord: String? = null
    /**
     * First item index not yet reported; flushExposure moves it up to lastVisiblePosition, and
     * sliceExposedItems can clamp it.
     */
    private var reportedStart = 0
    /**
     * Largest last-visible adapter position seen since startExposure, used as the exclusive end of
     * the reported slice; scrolling only ever raises it.
     */
    private var lastVisiblePosition = 0
    /**
     * Appended after the result list, so their indices continue past it when slicing.
     */
    private var extraItems: List<ItemBo>? = null
    /**
     * Underscore-joined distinct request ids; once set, the next report reuses it, and it is
     * cleared after sending.
     */
    private var reportKey: String? = null

    init {
        recyclerView.addOnScrollListener(this)
    }

    /**
     * Copy of the adapter's items taken when lastVisiblePosition last grew; emptied by every
     * flush.
     */
    private var visibleItems: ArrayList<ItemBo> = ArrayList(128)

    /**
     * Joins the request ids of exposed items with itemId above zero, extras included, and then
     * drops repeats; items whose parse yields a null reqId add nothing. Slicing may clamp
     * reportedStart and lastVisiblePosition as a side effect.
     */
    private fun buildTrackData(itemList: ArrayList<ItemBo>): String? {
        val tmpItems = ArrayList(itemList)
        if (extraItems.isNotEmpty()) {
            tmpItems.addAll(extraItems!!)
        }
        val exposedItems = sliceExposedItems(tmpItems)
        var rs: String? = null
        val trackBuilder = StringBuilder()
        exposedItems.forEachIndexed { index, itemBo ->
            var a = if (itemBo.itemId > 0) parseReqId(itemBo.itemTrackData) else null
            if (a != null) {
                if (trackBuilder.length > 0) {
                    a = "_$a"
                }
                trackBuilder.append(a)
            }
        }
        // With request ids r1, r2, r1, the built string r1_r2_r1 becomes r1_r2.
        rs = trackBuilder.toString().let {
            joinDistinct(it, "_")
        }
        return rs
    }

    /**
     * Sends one exposure event for the current slice of itemList; the extra items are appended to
     * itemList itself, so a caller passing visibleItems sees that list grow.
     */
    fun reportExposure(itemList: ArrayList<ItemBo>) {
        if (reportKey.isEmpty2()) {
            reportKey = buildTrackData(itemList)
        }
        var toAppendIds: String? = null
        if (extraItems.isNotEmpty()) {
            // toAppendIds covers every item of itemList, not just the slice, as comma-joined I_
            // ids, and is taken before the extras are added.
            if (reportedStart < itemList.size) {
                val appendBuilder = StringBuilder()
                itemList.forEachIndexed { index, itemBo ->
                    var a = if (itemBo.itemId > 0) "I_${itemBo.itemId}" else null
                    if (a != null) {
                        if (appendBuilder.length > 0) {
                            a = ",$a"
                        }
                        appendBuilder.append(a)
                    }
                }
                toAppendIds = appendBuilder.toString()
            }
            itemList.addAll(extraItems!!)
        }
        val exposedItems = this@LeaveExposure.sliceExposedItems(itemList)
        val paramsMap = LinkedHashMap<Int, String>()
        // Each exposed item with itemId above zero adds its id, its 1-based overall position and
        // its subtitle under keys 0, 1 and 2; with reportedStart 2 and items 7 and 9 this gives
        // key 0 "I_7,I_9" and key 1 "3,4".
        exposedItems.forEachIndexed { index, itemBo ->
            ArrayList<String?>(2).apply {
                if (itemBo.itemId > 0) {
                    add("I_${itemBo.itemId}")
                    add((index + reportedStart + 1).toString())
                    add(itemBo.subtitle)
                }
            }.forEachIndexed { key, value ->
                var a = value
                paramsMap[key] = (paramsMap[key] ?: "").let {
                    // The comma is left off the first value stored under a key, even when earlier
                    // items had no id.
                    if (index != 0 && paramsMap[key] != null) {
                        a = ",$a"
                    }
                    "$it$a"
                }
            }
        }
        this.sendReport(toAppendIds, paramsMap)
        // Cleared so the next report or appendOpenId builds a fresh key.
        reportKey = null
    }

    /**
     * Returns the whole list only when reportedStart is 0 and lastVisiblePosition reaches the
     * list's size; otherwise it clamps both fields in place and returns a subList view. For size
     * 10, start 4 and last 12, last becomes 10 and items 4 to 9 are returned.
     */
    private fun sliceExposedItems(itemList: List<ItemBo>): List<ItemBo> {
        var exposedItems = itemList
        if (this.reportedStart != 0 || this.lastVisiblePosition < itemList.size) {
            if (this.lastVisiblePosition > itemList.size) {
                this.lastVisiblePosition = itemList.size
            }
            if (this.reportedStart > this.lastVisiblePosition) {
                this.reportedStart = this.lastVisiblePosition
            }
            exposedItems = itemList.subList(this.reportedStart, this.lastVisiblePosition)
        }
        return exposedItems
    }

    /**
     * Adds an openid parameter holding the URL-encoded reportKey and search word, or the word
     * alone when no key exists; the condition reads the stored searchWord, while the value uses
     * the argument. A URL without ? gets ?openid=…, one with ? gets &openid=…, one with ? that
     * already contains openid comes back unchanged, and a null URL stays null.
     */
    fun appendOpenId(oldUrl: String?, searchWord: String?): String? {
        var resultUrl: String? = oldUrl
        if (!this.searchWord.isEmpty2() && !visibleItems.isEmpty2() && this.reportedStart < this.lastVisiblePosition) {
            reportKey = buildTrackData(visibleItems)
        }
        val openId = if (reportKey.isEmpty2()) {
            "openid=" + URLEncoder.encode(searchWord ?: "", "utf-8")
        } else {
            "openid=" + URLEncoder.encode(reportKey + "_" + searchWord, "utf-8")
        }
        if (oldUrl != null) {
            when {
                oldUrl.contains("?").not()  -> {
                    resultUrl = "${oldUrl}?"
                    if (resultUrl.contains("openid").not()) {
                        resultUrl = "${resultUrl}${openId}"
                    }
                }
                oldUrl.contains("openid").not() -> resultUrl = "$resultUrl&$openId"
            }
        }
        return resultUrl
    }

    /**
     * Returns the reqId field of the JSON track data, or the raw track data itself when parsing
     * throws.
     */
    private fun parseReqId(itemTrackData: String?): String? {
        var rs: String? = itemTrackData
        try {
            val bo = GsonUtils.fromJson2(itemTrackData, ReqIdBo::class.java)
            rs = bo?.reqId
        } catch (e: Exception) {
        }
        return rs
    }

    /**
     * Splits on join and rebuilds the string from the set of parts, which keeps first-occurrence
     * order and drops repeats; a string without the separator comes back as is, and null stays
     * null.
     */
    private fun joinDistinct(content: String?, join: String): String? {
        if (content == null) {
            return null
        }
        var rs: String? = null
        val splitList = content.split(join)
        if (splitList.size > 1) {
            val set = splitList.toSet()
            val resultList = set.toList()
            val stringBuilder = StringBuilder()
            resultList.forEachIndexed { index, string ->
                var a: String? = string
                if (a != null) {
                    if (index != 0 && !join.isEmpty()) {
                        a = join + a
                    }
                    stringBuilder.append(a)
                }
            }
            rs = stringBuilder.toString()
        } else if (splitList.isNotEmpty()) {
            rs = splitList[0]
        }
        return rs
    }


    /**
     * Reports only when a search word is set and unreported visible rows exist, then marks those
     * rows reported; the snapshot is cleared either way.
     */
    fun flushExposure() {
        if (!this.searchWord.isEmpty2() && !visibleItems.isEmpty2() && this.reportedStart < this.lastVisiblePosition) {
            reportExposure(visibleItems)
            this.reportedStart = this.lastVisiblePosition
        }
        visibleItems.clear()
    }

    /**
     * Keys 0, 1 and 2 of reportMap carry the item ids, positions and subtitles, and reportKey is
     * sent as the concatenated request id.
     */
    private fun sendReport(
            normalIds: String?,
            reportMap: Map<Int, String>
    ) {
        YjReportEvent.exposure().withPageId(pageId)
            .withPointId(pointId)
            .withAbTestIdNotEmpty(GrayUtils.getInstance().joinInterest(extraId))
            .withContentType("离开曝光")
            .withSearchWord(searchWord)
            .withNormalIds(normalIds)
            .withItemId(reportMap.getMapValue(0))
            .withSite(reportMap.getMapValue(1))
            .withSubtitle(reportMap.getMapValue(2))
            .withConcatReqId(reportKey).send()

    }

    /**
     * Call this before a new search so positions and reported ranges start from zero; visibleItems
     * is not cleared here.
     */
    fun startExposure(searchWord: String?) {
        this.searchWord = searchWord
        this.reportedStart = 0
        this.lastVisiblePosition = 0
    }

    fun setExtraId(extraId: String?) {
        this.extraId = extraId
    }

    fun setExtraItems(items: List<ItemBo>?) {
        this.extraItems = items
    }


    /**
     * Only a VirtualLayoutManager is handled, and the snapshot is refreshed only when the last
     * visible position exceeds the stored one, so scrolling back never shrinks the range.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        (recyclerView.layoutManager as? VirtualLayoutManager)?.let { layoutManager ->
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            if (lastVisible > lastVisiblePosition) {
                visibleItems.clear()
                visibleItems.addAll(itemAdapter.items)
                lastVisiblePosition = lastVisible
            }
        }
    }

    /**
     * Target for parsing item track data; only reqId is read.
     */
    data class ReqIdBo(var reqId: String? = null)

    companion object

}
