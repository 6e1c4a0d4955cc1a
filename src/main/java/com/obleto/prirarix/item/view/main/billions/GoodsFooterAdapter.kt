/*
 * Renders the footer rows of a list, where each item is an Int that serves as its own view type.
 * getCustomViewType reads the item, getLayoutResId turns it into a layout and bindItem fills that
 * layout. Type 1000 shows a load error. Type 1003 shows a forecast entry whose text view forwards
 * clicks to iEnterForecastCallback. Type 1002 keeps its layout as inflated, and every other value
 * falls back to the empty state.
 */
package com.obleto.prirarix.item.view.main.billions

import android.view.View
import android.widget.TextView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.common.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.utils.HomeItemUtils

/**
 * 底部辅助组件
 */
class GoodsFooterAdapter : AbstractViewAdapter<Int>() {

    /**
     * Read only while a 1003 row is being bound, so a new value reaches a view only on its next
     * bind. Setting null leaves an earlier listener in place on a view that is already bound.
     */
    var iEnterForecastCallback: IEnterForecastCallback? = null
        set(value) {
            field = value
        }

    init {
        layoutHelper = LinearLayoutHelper()
        // itemViewTypeOffset reuses the module hash, so both values come from
        // typeToBase(1001).
        setHashCodeValue(IWorkModule.typeToBase(1001))
        setItemViewTypeOffset(getHashCodeValue())
    }

    override fun onBindDataForViews(holder: ViewHolder, bean: Int, position: Int) {
        bindItem(holder, bean, position)
    }

    override fun getLayoutResId(layoutType: Int): Int {
        return when (layoutType) {
            1000 -> R.layout.yj_item_adapter_exception
            1001 -> R.layout.yj_item_adapter_exception
            1002 -> R.layout.yj_item_mall_item_foot_view
            1003 -> R.layout.yj_item_forecast_item_view
            else -> R.layout.yj_item_empty
        }
    }

    interface IEnterForecastCallback : View.OnClickListener {

        fun onEnterForecast()

        /**
         * Default bridge so that implementers only write onEnterForecast; the clicked view is
         * ignored.
         */
        override fun onClick(v: View?) {
            onEnterForecast()
        }
    }

    /**绑定item数据*/
    fun bindItem(holder: ViewHolder, value: Int, position: Int) {

        holder.itemView.setBackgroundColor(Cxt.getColor(R.color.bg_f5f5f5))

        // Branches on the same Int that getLayoutResId used, so each case works on the views of
        // the layout chosen for it.
        when (getCustomViewType(position)) {
            1000 -> {
                HomeItemUtils.showLoadError(holder, 1000)
            }
            1002 -> {
            }
            1003 -> {
                holder.forecastView()
            }
            else -> {
                HomeItemUtils.showEmptyState(holder)
            }
        }
    }

    /**
     * 即将来袭
     * */
    private fun ViewHolder.forecastView() {

        this.findViewInHolder<TextView>(R.id.forecast_tv)?.run {

            setTextColor(Cxt.getColor(R.color.text_999999))

            background = ShapeBuilder()
                .stroke(R.color.color_979797, 1f)
                .corner(19f)
                .build()

            iEnterForecastCallback?.let {
                setOnClickListener(it)
            }
        }
    }

    override fun getCustomViewType(position: Int): Int {
        // A null item becomes 0, which gets the empty layout in getLayoutResId and the empty state
        // in bindItem.
        return getItem(position) ?: 0
    }

}
