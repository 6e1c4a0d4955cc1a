/*
 * Adapter for a horizontal strip of goods cards. convert sizes each card from the screen width,
 * binds it through SkipViewSetHelper and wraps the bind in the CommonBusParams before/after hooks.
 * Each holder created gets an attach listener that raises selectedPosition to the furthest
 * attached position. Each detach sends an exposure report whose content id lists item ids from
 * index 0 up to that position. selectedPosition is the state shared by the listener, buildItemIds
 * and reportExposure.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.setMargins
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.report.behavior.news.YjReportEvent

import com.prirarix.utils.DpUtil
/**
 * recyclerView may be null; attach positions then fall back to 0.
 */
class MyAdapter(context: Context, recyclerView: RecyclerView?,
                commonBusiness: CommonBusParams, tabPageType:String)
    : CommonAdapter<TimeSessionDataBo.ItemListBo>(context) {
    private var context: Context
    private var recyclerView: RecyclerView? = null

    /**
     * Only ever raised by the attach listener and never lowered, so reports cover everything shown
     * so far; starting at 0 means the first item is always included.
     */
    private var selectedPosition = 0
    private var lastVisiblePos = 0
    private var firstVisiblePos = 0
    private var commonBusiness: CommonBusParams = commonBusiness
    private var tabPageType: String = tabPageType
    private val background: Drawable = ShapeBuilder()
        .solidColor(com.obleto.prirarix.item.R.color.white)
        .cornerRadius(4f).build()

    init {
        this.context = context
        this.recyclerView = recyclerView
    }

    /**
     * Ids are comma-joined up to and including selectedPosition, with no comma after that last
     * one. For example, ids [11, 22, 33] with selectedPosition 1 give "11,22". If selectedPosition
     * lies past the list, the loop simply runs out at the list's end.
     */
    fun buildItemIds(list: List<TimeSessionDataBo.ItemListBo>): String {
        val builder = StringBuilder()

        // A negative selectedPosition or an empty list gives an empty string.
        if (selectedPosition >= 0) {
            for (i in list.indices) {
                if (list.size > i) {
                    if (i != selectedPosition) {
                        builder.append(list[i].itemBo?.itemId.toString()).append(',')
                    } else {
                        builder.append(list[i].itemBo?.itemId.toString())
                    }
                }
                if (i == selectedPosition) {
                    break
                }

            }
        }

        return builder.toString()
    }
    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_goods_sec_kill
    }

    //记录已展示的最远位置，移出窗口时上报曝光
    private fun trackItemAttach(helper: ViewHolder, recyclerView: RecyclerView?) {
        // Added once per holder at creation, so the listener stays through every later rebind of
        // that holder.
        helper.itemView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Without a recyclerView or layout manager the position is 0, which never raises
                // selectedPosition.
                val position =
                    recyclerView?.layoutManager?.let { layoutManager ->
                        layoutManager.getPosition(v)
                    } ?: 0

                if (position > selectedPosition) {
                    selectedPosition = position
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Every card leaving the window sends one report, each one carrying the cumulative
                // id list.
                reportExposure()
            }
        });


    }
    override fun convert(holder: ViewHolder, itemListBo: TimeSessionDataBo.ItemListBo?, position: Int) {
        // This runs before the null check below, while onBindDataAfter runs only when itemBo is
        // non-null.
        commonBusiness.onBindDataBefore(holder, itemListBo, position)

        val datas = getDatas()

        if (datas.size > 1){
            holder.itemView.layoutParams.apply {
                // With several cards, each is 30dp narrower than a lone card (54dp vs 24dp taken
                // from screen width). At density 3 on a 1080px screen that gives 1080 - 162 =
                // 918px.
                width = PhoneUtils.getScreenWidth(Cxt.get()) - DpUtil.dp2px(54)
            }

            // Every card gets a left margin of 12; only the last also gets 12 on the right, so the
            // strip ends with the same gap it starts with.
            if (position == datas.size -1){
                holder.itemView.setMargins(12, 0, 12, 0)
            } else {
                holder.itemView.setMargins(12, 0, 0, 0)
            }
        } else{
            holder.itemView.layoutParams.apply {
                // A single card takes the screen width minus 24dp, with 12 on both sides.
                width = PhoneUtils.getScreenWidth(Cxt.get()) - DpUtil.dp2px(24)
            }
            
            holder.itemView.setMargins(12, 0, 12, 0)
        }


        var itemBo = itemListBo?.itemBo

        itemBo?.let { itemBo->
            //1、商品图片绑定
            SkipViewSetHelper.bindItemImage(holder, itemBo)
            //商品名称绑定
            SkipViewSetHelper.bindItemName(holder,itemBo)

            SkipViewSetHelper.bindSaleProgress(holder,itemBo)

            //点击相关操作绑定
            SkipViewSetHelper.bindActionButton(holder,itemBo,commonBusiness)

            commonBusiness.onBindDataAfter(holder,itemListBo, position)

            //处理点击事件
            holder.setOnClickListener(R.id.actionTv) {

               // Pre-sell items go through the calendar permission check; any other item forwards
               // the tap to the whole row via performClick.
               if(itemBo.isPreSell()){
                   commonBusiness?.checkCalendarPermission(holder, itemBo, position)
               }else {
                   holder.itemView.performClick()
               }

            }

        }

    }

    fun setVisiblePositions(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        firstVisiblePos = firstVisiblePosition
        lastVisiblePos = lastVisiblePosition
    }

    fun reportExposure() {
        // With no data nothing is sent.
        if (datas.size > 0) {
            var isJukan = true
            // The point id depends only on the first item: isBombStyle 2 or 6 selects "32969",
            // anything else, including a null itemBo, selects "30869".
            if (datas[0].itemBo?.isBombStyle == 2 ||datas[0].itemBo?.isBombStyle == 6){
                isJukan = false
            }
            YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId(if (isJukan) "30869" else "32969")
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withContentId(buildItemIds(datas))
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withTabName(ItemReportUtil.getTabName())
                .withIndex(selectedPosition + 1)
                .withModuleName("时间轴")
                .withSourceType("横滑")
                .send()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The attach listener is added right after super creates the holder, so each holder gets
        // exactly one listener.
        val holder = super.onCreateViewHolder(parent, viewType)
        trackItemAttach(holder, recyclerView)
        return holder

    }
}
