/*
 * Adapts AbstractGoodsLeaveExImpl to the recommend goods of a BillionsForecastView. Its overrides
 * give the base class an event code, the recommend list as its data source, each item's id as
 * content id, an adapter offset, and a comma-joined trace string for a range of items.
 */
package com.obleto.prirarix.item.view.main.billions.trace

import androidx.recyclerview.widget.RecyclerView

import com.prirarix.yunjicore.kt.getListSize
import com.obleto.prirarix.item.view.main.billions.BillionsForecastView
import com.obleto.prirarix.personalized.bo.ItemBo

internal class RecommendLeaveExposureImpl(moduleView: BillionsForecastView) :
    AbstractGoodsLeaveExImpl<ItemBo>(moduleView) {
    override fun getEventCode(): String {
        return "26353"
    }

    override fun isCoverEndIndex(endPosition: Int): Boolean {
        // Strictly greater only: with endIndex 5, endPosition 6 returns true and endPosition 5
        // returns false.
        return indexInfo.endIndex < endPosition
    }

    override fun getContentId(data: ItemBo): String? {
        // Appending "" leaves the string unchanged, so the result is never null despite the
        // nullable return type.
        return data.itemId.toString() + ""
    }

    override fun getItemOffset(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?): Int {
        // Shifts the base offset by the goods list size minus 2. For example, a base of 3 with 10
        // goods gives 11.
        return super.getItemOffset(adapter) + moduleView.goodsList.getListSize() - 2
    }

    override fun getGoodsList2(): List<ItemBo>? {
        return moduleView.recommendGoodsList;
    }

    /**
     * An empty list, or one where every item's track data is null, returns "".
     */
    override fun buildRangeTraceData(data: List<ItemBo>): String {
        val traceBuilder = StringBuilder()
        data.forEachIndexed { index, itemBo ->
            itemBo.itemTrackData?.let {
                // The comma depends on whether anything has been appended yet. Items whose track
                // data is null add nothing; "a", null, "b" gives "a,b".
                val data = if (traceBuilder.isNotEmpty()){
                    ",$it"
                }else{
                    it
                }
                traceBuilder.append(data)
            }
        }
        return traceBuilder.toString()
    }
}
