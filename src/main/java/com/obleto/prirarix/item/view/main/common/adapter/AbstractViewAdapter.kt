/*
 * Base adapter for a vlayout list that turns each item into a ViewHolder. Subclasses supply a
 * layout id for each view type and the binding for one item. This class inflates the views and
 * skips positions whose item is null. Exposure is reported as enabled, with empty start and end
 * hooks, and the default layout helper is a SingleLayoutHelper.
 */
package com.obleto.prirarix.item.view.main.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.tabadapter.IExposureAdapter

/**
 * <p> Description : 抽象视图处理适配器。<br> *
</p> */
abstract class AbstractViewAdapter<T> @JvmOverloads constructor(context: Context? = null, dataList: MutableList<out T>? = ArrayList(2), layoutHelper: LayoutHelper = SingleLayoutHelper())
    : AbstractDataAdapter<ViewHolder, T>(context, dataList, layoutHelper), IExposureAdapter {
    protected var layoutInflater: LayoutInflater? = null
    /**
     * Screen width and height are read once, on first access, through the adapter's context.
     */
    protected val screenWidth by lazy {
        PhoneUtils.getScreenWidth(context)
    }

    protected val screenHeight by lazy {
        PhoneUtils.getScreenHeight(context)
    }

    override fun isExposureEnabled(): Boolean {
        return true
    }

    override fun onExposureStart() {

    }

    override fun onExposureEnd() {

    }

    override fun onCreateLayoutHelper(): LayoutHelper? = layoutHelper

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item at this position leaves the holder unbound.
        getItem(position)?.run {
            onBindDataForViews(holder, this, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Subtracting viewTypeBase hands getLayoutId the type without that base offset.
        val layoutId = getLayoutId(viewType - viewTypeBase)
        // The inflater is created from the first parent's context and reused for every later
        // holder.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return ViewHolder.createViewHolder(parent.context, layoutInflater?.inflate(layoutId, parent, false))
    }

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun onBindDataForViews(holder: ViewHolder, data: T, position: Int)

}
