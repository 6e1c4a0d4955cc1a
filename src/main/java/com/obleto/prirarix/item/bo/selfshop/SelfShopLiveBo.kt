/*
 * Holds one live stream of a store and exposes it to data binding. Setting remainingStr tells
 * bound views to refresh. getSecondTime turns the remainingTime milliseconds into whole seconds.
 * jumpToLivePage opens the live page and, in its callback, sends a report event tagged with
 * storeId, so storeId needs to be set before a click.
 */
package com.obleto.prirarix.item.bo.selfshop

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.prirarix.utils.Cxt
import com.obleto.prirarix.item.BR
import com.obleto.prirarix.item.view.main.constants.JumpUtil
import com.obleto.report.behavior.news.YjReportEvent

data class SelfShopLiveBo(val liveId: Int,
                          val consumerId: Int,
                          val nickName: String,
                          val headUrl: String,
                          val title: String,
                          val coverUrl: String,
                          val liveStatus: String,
                          var remainingTime: Long,
                          val itemCount: String,
                          val itemBos: MutableList<ItempolymerBo>) : BaseObservable() {

    //店铺ID
    var storeId = ""

    //剩余多长时间
    @get:Bindable
    var remainingStr = ""
            set(value) {
                field = value
                // Without this call, bound views keep showing the old countdown text.
                notifyPropertyChanged(BR.remainingStr)
            }

    //观看人数
    val onlineViewerCount = ""

    //剩余时间（毫秒）换算成秒，1~999毫秒按1秒计
    fun getSecondTime(): Long {
        var time = remainingTime
        // Example: 500 ms gives 1 s, 1500 ms gives 1 by integer division, and 0 stays 0.
        if (time in 1..999) {
            time = 1
        } else {
            time /= 1000
        }
        return time
    }

    fun isLiving(): Boolean {
        return liveStatus == "0"
    }

    fun isPreview(): Boolean {
        return liveStatus == "2"
    }


    fun jumpToLivePage(view: View) {

        // The callback picks the report point id with the same check on liveStatus that isLiving
        // uses.
        JumpUtil.jump(Cxt.getActivity(view), 5, liveId.toString()) { _, _ ->
            YjReportEvent.others()
                    .withPointId(if(liveStatus == "0") "26360" else "26359")
                    .withStoreId(storeId)
                    .send()
        }

    }

}
