/*
 * Routes each view type to an IAdapterStyle that the subclass builds on demand and that
 * StyleBindHelper looks up by style index. The style index is the RecyclerView view type minus
 * viewTypeBase. Creating, binding, attaching, detaching and recycling a holder all go through that
 * style, and exceptions thrown by styles are printed rather than propagated. A bus handler is
 * created once during construction. Whenever a style is fetched, the handler is given to any
 * AbstractVersionStyle that does not yet have one.
 */
package com.obleto.prirarix.item.view.main.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.item.widget.styles.IAdapterStyle

abstract class AbstractMultiViewAdapter<Model, BusHandler : CommonBusHandler<Model>>(context: Context) : AbstractDataAdapter<ViewHolder, Model>(context) {

    /**
     * The inflater is created from the first parent's context seen in onCreateViewHolder and
     * reused for every later holder.
     */
    private var layoutInflater: LayoutInflater? = null
    @Suppress("LeakingThis")
    private var commonBusHandler: BusHandler? = null

    /**
     * This runs inside the base constructor, before subclass property initializers. So a
     * createBusHandler override cannot rely on the subclass's own fields being set yet.
     */
    init {
        initBusHandler()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        try {
            // holder.itemViewType includes viewTypeBase, so it is converted back to a style index
            // before the lookup.
            getAdapterStyle(toStyleIndex(holder.itemViewType))?.onViewAttachedToWindow(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        try {
            getAdapterStyle(toStyleIndex(holder.itemViewType))?.onViewDetachedFromWindow(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCommonBusHandler() = commonBusHandler

    fun initBusHandler() {
        commonBusHandler = createBusHandler()
    }

    abstract fun createBusHandler(): BusHandler?

    abstract fun createAdapterStyle(viewType: Int): IAdapterStyle<ViewHolder, Model>?

    override fun onViewRecycled(holder: ViewHolder) {
        try {
            getAdapterStyle(toStyleIndex(holder.itemViewType))?.onViewRecycled(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 请务必注意，viewType的值是整个子类数据中分配的，
    // 它的值是当前子类型的数据类型加上子类型的基数类型
    fun toStyleIndex(viewType: Int): Int {
        // This is the inverse of getItemViewType. Example: with viewTypeBase 100, view type 102
        // maps to style index 2.
        return viewType - viewTypeBase
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads this does a full bind. RecyclerView's base implementation forwards to
        // the two-argument onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val itemPresent = getItem(position)
        if (itemPresent == null) {
            return
        }

        // The subclass's general type is used directly as the style index. For non-negative types
        // this is the same key the create and lifecycle paths derive from itemViewType.
        val generalItemViewType = getGeneralItemViewType(position)
        try {
            val adapterStyle: IAdapterStyle<ViewHolder, Model>? = getAdapterStyle(generalItemViewType)
            adapterStyle?.bindDataForViewsByPayloads(holder, itemPresent, position, payloads)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemPresent = getItem(position)
        if (itemPresent == null) {
            return
        }

        val generalItemViewType = getGeneralItemViewType(position)
        try {
            val adapterStyle: IAdapterStyle<ViewHolder, Model>? = getAdapterStyle(generalItemViewType)
            adapterStyle?.bindDataForViews(viewHolder, itemPresent, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getAdapterStyle(styleIndex: Int): IAdapterStyle<ViewHolder, Model>? {
        // The lambda lets the helper build a missing style through createAdapterStyle for this
        // index.
        val adapterStyle: IAdapterStyle<ViewHolder, Model>? = getStyleBindHelper().getAdapterStyle(styleIndex) {
            createAdapterStyle(styleIndex)
        }
        if (adapterStyle != null && adapterStyle is AbstractVersionStyle<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val versionStyle = adapterStyle as AbstractVersionStyle<BusHandler, Model>?
            if (versionStyle?.commonBusiness == null) {
                versionStyle?.commonBusiness = commonBusHandler
            }
        }
        return adapterStyle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // layoutId stays 0 when no style exists for the view type.
        var layoutId = 0
        val styleIndex = toStyleIndex(viewType)
        val adapterStyle = getAdapterStyle(styleIndex)
        if (adapterStyle != null) {
            layoutId = adapterStyle.getLayoutId()

            // 跟getLayoutId()方法类似，如果layoutId 有值，则返回固定值，所有这个值都会一样，
            // 如果想返回不同的布局，请返回
            if (layoutId <= 0) {
                // A positive value from the no-argument getLayoutId is used for every holder of
                // this style. Otherwise the layout is chosen from the full view type, including
                // viewTypeBase.
                layoutId = adapterStyle.getLayoutId(viewType)
            }
        }

        logTabInfo("multiViewAdapter=======", "layoutId=$layoutId viewType=${viewType - viewTypeBase}")

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        // If inflation throws, for example when layoutId stayed 0, the holder falls back to the
        // yj_item_empty layout instead of crashing.
        return try {
            ViewHolder.createViewHolder(parent.context, layoutInflater?.inflate(layoutId, parent, false))
        } catch (e: Exception) {
            ViewHolder.createViewHolder(parent.context, parent, R.layout.yj_item_empty)
        }
    }

    companion object
}
