/*
 * Loads a personalized recommendation page for one home timeline item and writes the result back
 * into that item and its card binding. A single shared helper holds the presenter, adapter,
 * position, binding and callback. bind stores the binding and callback, then asks the presenter to
 * load the page. Results come back through cardView, which implements the card view contract.
 * Because this state is shared, a second bind replaces the binding and callback that a
 * still-pending response will use.
 */
package com.obleto.prirarix.item.view.main.utils

import androidx.databinding.ViewDataBinding

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.utils.Cxt
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.databinding.PersonalizedCardBinding
import com.obleto.prirarix.item.view.main.adapter.HomeTimelineItemAdapter
import com.obleto.prirarix.item.view.main.contract.ItemHomeContract
import com.obleto.prirarix.item.view.main.presenter.NewHomePresenter
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendBo
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent

class PersonalizedCardHelper {

    companion object {
        @JvmStatic
        fun getInstance(): PersonalizedCardHelper{
            // The nested object is created on first access, so every caller gets the same helper
            // and its shared state.
            return Holder.helper
        }
    }


    private object Holder {
        val helper = PersonalizedCardHelper()
    }

    var presenter: NewHomePresenter?=null

    private var binding: ViewDataBinding? = null

    var adapter: DelegateAdapter.Adapter<ViewHolder>?=null
    /**
     * Passed unchanged to the presenter, so it stays -1 until a caller assigns a position.
     */
    var position = -1
        set
    /**
     * Snapshot of the last reported item list. reportExposure compares against it to avoid repeat
     * reports.
     */
    private val currentItems = ArrayList<PersonalizedRecommendBo>()
    val cardView = PersonalizedCardView()
    private var callback: Callback? = null


    private var dataLoaded = false

    /**
     * The callback and binding are stored even when nothing is requested, which happens when the
     * item has no personalizedRecommend or no presenter is set.
     */
    fun bind(binding: PersonalizedCardBinding, itemListBo: TimeSessionDataBo.ItemListBo, callback: Callback) {
        this.dataLoaded = false
        this.callback = callback
        this.binding = binding
        val bo = itemListBo.personalizedRecommend
        if (bo != null) {
            val pageNo = bo.pageNow
            val activityTimesId = bo.activityTimesId
            presenter?.loadPersonalizedCardData(activityTimesId,position,pageNo,itemListBo)
        }
    }


    inner class PersonalizedCardView: ItemHomeContract.IPersonalizedCardView {
        override fun onLoadError(reqCode: Int, rspCode: Int, msg: String?) {
            KLog.d("PersonalizedCardView", "loadError $rspCode $msg")
        }

        override fun onPersonalizedCardData(wrapper: PersonalizedRecommendWrapper?, item: TimeSessionDataBo.ItemListBo?) {
            KLog.d(*arrayOf<Any>("PersonalizedCardView", "loadPersonalizedCardData "))
            // Set before the null checks, so a response with no item still counts as loaded.
            dataLoaded = true
            val data = item ?: return

            val dataLists = adapter as? HomeTimelineItemAdapter

            // Without a timeline adapter the item is treated as present
            val index = dataLists?.dataList?.indexOf(data)?: 0
            // The item is no longer in the timeline adapter's list, so the response is dropped
            // without touching the binding.
            if (index == -1) {
                return
            }
            // A null wrapper leaves the item unchanged, and the callback stays set for a later
            // response.
            if (wrapper == null) {
                return
            }
            // An empty page keeps the previous recommendations and only changes the switch text to
            // the last-page message. The callback is not notified.
            if (wrapper.itemList.isNullOrEmpty()) {
                data.personalizedRecommend?.switchText = Cxt.getStr(R.string.already_reach_last_page)

            } else {
                val activityTimesId = data.personalizedRecommend?.activityTimesId
                // The new wrapper replaces the old one, so the session id is copied over (0 when
                // missing) for the next bind, which reads activityTimesId from it.
                wrapper.activityTimesId = activityTimesId ?: 0
                data.personalizedRecommend =  wrapper
                callback?.update(data.personalizedRecommend)
                // isNullOrEmpty was false, so itemList is non-null here.
                val itemList = wrapper.itemList!!
                reportExposure(itemList)
            }
            (binding as PersonalizedCardBinding).setRecommend(data.personalizedRecommend)
            // Clearing the callback means update fires at most once per bind.
            callback = null
        }

        override fun onLoadFailed() {
            KLog.d("PersonalizedCardView", "loadPersonalizedCardDataFailed ")
        }

    }

    /**
     * Order is ignored. With a snapshot [A, B], a new list [B, A] sends nothing, while [A, C]
     * sends the event and becomes the new snapshot.
     */
    fun reportExposure(itemList: List<PersonalizedRecommendBo>) {
        // Report only when the shown items changed
        if (currentItems.size != itemList.size|| !currentItems.containsAll(itemList)) {
            YjReportEvent.others()
                    .withPointId("27820")
                    .putValue("page_index", "${ItemReportUtil.getPageIndex()}")
                    .putValue("gray_info", GrayUtils.getInstance().getDescription())
                    .putValue("page_name", ItemReportUtil.getPageName())
                    .putValue("page_source", ItemReportUtil.getPageSource())
                    .withModuleName("时间轴")
                    .putValue("content_ids", joinContentIds(itemList))
                    .putValue("track_data", joinTrackData(itemList))
                    .send()
            currentItems.clear()
            itemList.forEach {
                currentItems.add(it)
            }
        }
    }

    private fun joinContentIds(list: List<PersonalizedRecommendBo>) : String{
        // joinToString uses ", " by default, so item ids 5 and 7 give "ITM_5, ITM_7".
        return list.joinToString { "ITM_${it.itemId}" }
    }

    private fun joinTrackData(list: List<PersonalizedRecommendBo>) : String{
        // A null itemTrackData is written as the text "null" by the string template.
        return list.joinToString{ "${it.itemTrackData}" }
    }
}
