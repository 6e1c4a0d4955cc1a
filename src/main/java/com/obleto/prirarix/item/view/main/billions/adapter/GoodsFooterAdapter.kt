/*
 * Renders footer rows whose data is itself an Int view-type code. 1000 shows a load error, 1001 an
 * empty state, 1002 a brand footer and 1003 a clickable forecast entry; anything else is a blank
 * filler stretched to the screen height. getGeneralItemViewType returns the stored Int,
 * getLayoutId picks the layout for it and onBindDataForViews binds it, so data values must use
 * these codes. Clicks on the forecast button go to an IEnterForecastCallback set beforehand.
 */
package com.obleto.prirarix.item.view.main.billions.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.utils.HomeItemUtils

class GoodsFooterAdapter: AbstractViewAdapter<Int>() {

    private var forecastCallback: IEnterForecastCallback? = null

    init {
        layoutHelper = LinearLayoutHelper()
        rank = IWorkModule.typeToBase(1006)
        viewTypeBase = rank
    }

    fun setForecastCallback(forecastCallback: IEnterForecastCallback?) {
        this.forecastCallback = forecastCallback
    }

    private fun bindFooterView(holder: ViewHolder) {
        setItemBackground(holder)
        // Null items and unknown codes end up here; for example, a 0 from a null item gets the
        // empty layout and a row as tall as screenHeight.
        ViewModifyUtils.setHeightWithFlags(holder.itemView, screenHeight)
    }

    private fun bindForecastView(holder: ViewHolder) {
        setItemBackground(holder)
        val tvForecast = holder.findViewInHolder<TextView>(R.id.forecast_tv)
        tvForecast?.let {
            it.setTextColor(Cxt.getColor(R.color.text_999999))
            it.background = ShapeBuilder().stroke(R.color.color_979797, 1f).radius(19f).build()
            // Read once into a local. A callback set after binding reaches the button only on the
            // next bind, and with none set no listener is attached.
            val callback = forecastCallback
            if (callback != null) {
                it.setOnClickListener(callback)
            }
        }
    }

    override fun getGeneralItemViewType(position: Int): Int {
        val item = getItem(position)
        return item ?: 0
    }

    override fun getLayoutId(viewType: Int): Int {
        val layoutId = when(viewType){
            // 1000 and 1001 share one exception layout and differ only in what onBindDataForViews
            // shows in it.
            1000, 1001 -> R.layout.yj_item_adapter_exception
            //品牌底部
            1002 -> R.layout.yj_item_mall_item_foot_view
            //预告
            1003 -> R.layout.yj_item_forecast_item_view
            else -> R.layout.yj_item_empty
        }
        return layoutId
    }

    override fun onBindDataForViews(holder: ViewHolder, data: Int, position: Int) {
        // Every row first gets the f7f7f7 background; 1002, 1003 and the default path then set the
        // same color again as a resource.
        holder.itemView.setBackgroundColor(Cxt.getColor(R.color.bg_f7f7f7))
        when(getGeneralItemViewType(position)){
            1000 -> HomeItemUtils.showLoadError(holder, 1000)
            1001 -> HomeItemUtils.showEmptyState(holder)
            1002 -> setItemBackground(holder)
            1003 -> bindForecastView(holder)
            else -> bindFooterView(holder)
        }

    }

     private fun setItemBackground(holder: ViewHolder){
         holder.itemView.setBackgroundResource(R.color.bg_f7f7f7)
     }

     /**
      * onClick is implemented here, so implementers write only onEnterForecast and can be passed
      * straight to setOnClickListener.
      */
     interface IEnterForecastCallback: View.OnClickListener {
         fun onEnterForecast()

         override fun onClick(v: View?) {
             onEnterForecast()
         }
     }
}
