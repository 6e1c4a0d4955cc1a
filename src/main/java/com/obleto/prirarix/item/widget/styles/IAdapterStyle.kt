package com.obleto.prirarix.item.widget.styles

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder

/**
 * data binding
 */
interface IAdapterStyle<H, D> : IStyle
{
    /**
     * 绑定界面的动态数据。
     * @param holder holder
     * @param model data
     */
    fun bindDataForViews(holder: H, model: D?, position: Int)

    /**
     * 绑定界面的动态数据。
     * @param holder holder
     * @param model data
     */
    fun bindDataForViewsByPayloads(holder: H, model: D?, position: Int, payloads: MutableList<Any>)
    {
    }

    // Both overloads return 0 unless overridden; the viewType form lets one style give each view
    // type its own layout.
    fun getLayoutId(): Int = 0

    fun getLayoutId(viewType: Int): Int = 0


    fun onViewAttachedToWindow(holder: ViewHolder)
    {
    }

    fun onViewDetachedFromWindow(holder: ViewHolder)
    {
    }

    fun onViewRecycled(holder: ViewHolder)
    {
    }

}
