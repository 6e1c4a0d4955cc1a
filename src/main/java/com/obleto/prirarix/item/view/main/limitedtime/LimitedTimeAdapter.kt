/*
 * Shows the limited-time sale section as one block on a vlayout page: a background image scaled to
 * the screen width above a horizontal RecyclerView of LimitItemAdapter cards. The SkipDataBean
 * from the constructor is the only data row. The nested adapter is created on the first bind and
 * reused, with its items replaced and redrawn on every bind. Its CommonBusParams is shared with
 * the nested adapter, and onDestroy cancels that object's count-down timers. An exposure event is
 * sent once per non-empty list until onPagePause or an empty list resets the reported flag.
 */
package com.obleto.prirarix.item.view.main.limitedtime

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams
import com.obleto.prirarix.item.view.main.billions.bo.SkipDataBean
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer
import com.obleto.report.behavior.news.YjReportEvent

/**
 *  限时狂拍
 */
class LimitedTimeAdapter(context: Context, val skipInfo: SkipDataBean,private var sessionDownView: Boolean = false,
                         hasSecondTab: Boolean = false,) : AbstractViewAdapter<SkipDataBean>(context, ArrayList(), SingleLayoutHelper()) {

    private var recyclerView: RecyclerView?= null
    private var itemAdapter: LimitItemAdapter? = null
    private val commonBusiness = CommonBusParams(context, 2)
    private var reported = false
    init {
        replaceData(skipInfo)
        // Session mode swaps in a layout helper with a scaled top padding of 4 (second tab) or 12
        // and a bottom padding of 6. It also sets axisType 3 on the CommonBusParams that the
        // nested adapter shares.
        if (sessionDownView) {
            val top = if (hasSecondTab) ViewModifyUtils.scaleValueWithDesign(4) else ViewModifyUtils.scaleValueWithDesign(12)
            val bottom = ViewModifyUtils.scaleValueWithDesign(6)
            val layoutHelper = SingleLayoutHelper()
            layoutHelper.setPadding(0,top,0,bottom)
            this.layoutHelper = layoutHelper
            commonBusiness.axisType = 3
        }
        rank = IWorkModule.typeToBase(1000)
        viewTypeBase = rank
        reported = false
    }

    override fun onBindDataForViews(holder: ViewHolder, data: SkipDataBean, position: Int) {
        if (data.isEmpty2()) return

        val padding = ViewModifyUtils.scaleValueWithDesign(12)
        holder.getView<ConstraintLayout>(R.id.limitedTimeRootLayout)?.run {
            if (!sessionDownView) ViewModifyUtils.setPaddingBottom(this,if (skipInfo.bottomLineType == 1) 12 else 0)
        }

        holder.getView<AppCompatImageView>(R.id.iv_limited_time_bg)?.run {
            var backViewWidth = PhoneUtils.getScreenWidth(context)
            // The image keeps a 133:375 ratio to the screen width. In session mode the width loses
            // two scaled paddings and the ratio becomes 133:351: a 375-wide screen with a padding
            // of 12 gives 351 x 133 either way.
            var backViewHeight = 133 * backViewWidth /375
            if (sessionDownView) {
                backViewWidth -= padding * 2
                backViewHeight = 133 * backViewWidth /351
                setMarginsDp(12,0,12,0)
            }
            layoutParams.width = backViewWidth
            layoutParams.height = backViewHeight
            ImageLoaderUtils.loadImg(data.limitSpikeBackgroundImg, this, backViewWidth, backViewHeight, 0)
        }

        recyclerView = holder.getView<RecyclerView>(R.id.skipRecyclerView)
        // Created only once, so the layout manager and adapter are attached once. Later binds only
        // swap the data.
        if (itemAdapter.isEmpty2()) {
            itemAdapter = LimitItemAdapter(context!!, recyclerView, commonBusiness)
            recyclerView?.run{
                layoutManager = LinearLayoutManager(Cxt.get(), LinearLayoutManager.HORIZONTAL, false)
                adapter = itemAdapter
            }
        }
        itemAdapter?.run {
            setDatas(data.spikeItemList)
            notifyDataSetChanged()
        }

        reportExposure()
    }
    private fun cancelTimers() {
        val tagCount = commonBusiness.countDownMap.size()
        for (i in 0 until tagCount) {
            val timer = commonBusiness.countDownMap[commonBusiness.countDownMap.keyAt(i)] as BrandCountDownTimer?
            timer?.cancel()
        }
    }

    override fun getItemCount(): Int {
        // In session mode the section takes one row only when it has items, and none otherwise.
        return if (sessionDownView)  if (skipInfo.spikeItemList.size > 0) 1 else 0 else super.getItemCount()
    }
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.yj_item_home_limited_time_buyer
    }
    fun reportExposure(){
        // The flag keeps repeated binds from resending the exposure. It is cleared when the list
        // is empty so a later non-empty list reports again.
        if (skipInfo.spikeItemList.size > 0 && !reported) {
            reported = true
            val dropUpPosition = if (sessionDownView) "时间轴" else "时间轴上方"
            YjReportEvent.exposure().withPageId("10001")
                .withPointId("31224")
                .withContentId(joinItemIds(skipInfo.spikeItemList))
                .withContentSource(dropUpPosition)
                .send()
        }
        if (skipInfo.spikeItemList.size == 0) {
            reported = false
        }
    }
    fun onDestroy() {
        cancelTimers()
    }
    fun onPagePause() {
        reported = false
    }
    private fun joinItemIds(list: List<ItemListBo>): String {
        val builder = StringBuilder()
        val size = list.size
        // Produces ids joined by commas with no trailing comma, e.g. "11,22,33". The size > i
        // check stops the last loop pass, where i equals size, from reading past the end.
        for (i in 0..size) {
            if (list.size > i) {
                builder.append(list[i].itemBo.itemId.toString() + if (i != list.size - 1) "," else "")
            }
        }
        return builder.toString()
    }
}
