/*
 * Routes adapter callbacks to an IAdapterStyle chosen by a view type that subclasses resolve.
 * getAdapterStyle resolves the view type if none is cached yet. It then asks the StyleBindHelper
 * for a style, passing a lambda that builds one through createAdapterStyle. If that style is an
 * AbstractVersionStyle without a commonBusiness, it is given one from provideCommonBusiness.
 * getLayoutId always re-resolves the view type, so later binds use the latest value. The attach,
 * detach and recycle callbacks print and swallow any exception the style throws.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.item.widget.styles.StyleBindHelper

abstract class VersionStyleWrapper<T : CommonBusHandler<M>, M> : AbstractVersionStyle<T, M>() {

    /** 样式缓存Helper */
    private val mStyleHelper: StyleBindHelper<ViewHolder> by lazy {
        StyleBindHelper<ViewHolder>()
    }
    /** 当前viewType，-1表示尚未获取 */
    private var cachedViewType: Int = -1

    /** 获取当前适配viewType */
    protected abstract fun resolveViewType(): Int

    /** 构建IAdapterStyle */
    protected abstract fun createAdapterStyle(viewType: Int): IAdapterStyle<ViewHolder, M>?

    /** 构建CommonBus */
    protected abstract fun provideCommonBusiness(): CommonBusHandler<M>?

    override fun onBindDataForViews(holder: ViewHolder, model: M?, position: Int) {
        getAdapterStyle()?.bindDataForViews(holder, model, position)
    }

    override fun getLayoutId(): Int {
        cachedViewType = resolveViewType()
        // A missing style yields layout id 0.
        return getAdapterStyle()?.getLayoutId() ?: 0
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        try {
            getAdapterStyle()?.onViewAttachedToWindow(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        try {
            getAdapterStyle()?.onViewDetachedFromWindow(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        try {
            getAdapterStyle()?.onViewRecycled(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** viewType尚未获取时先获取 */
    fun ensureViewType() {
        // -1 marks an unresolved view type, so if resolveViewType returns -1 it is called again on
        // every use.
        if (cachedViewType == -1) {
            cachedViewType = resolveViewType()
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun getAdapterStyle(): IAdapterStyle<ViewHolder, M>? {
        ensureViewType()
        val helper = getStyleHelper()
        val adapterStyle: IAdapterStyle<ViewHolder, M>? =
            helper.getAdapterStyle(cachedViewType) { createAdapterStyle(cachedViewType) }
        adapterStyle?.apply {
            // The cast is unchecked. Styles of other types skip injection, and an existing
            // commonBusiness is never replaced.
            val cast = (this as? AbstractVersionStyle<CommonBusHandler<M>, M>)
            cast?.apply {
                if (this.commonBusiness == null) {
                    this.commonBusiness = provideCommonBusiness()
                }
            }
        }
        return adapterStyle
    }


    public final fun getStyleHelper(): StyleBindHelper<ViewHolder> {
        return mStyleHelper
    }


}
