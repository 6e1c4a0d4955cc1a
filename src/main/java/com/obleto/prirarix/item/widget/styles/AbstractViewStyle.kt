/*
 * Decorates a wrapped style with a fixed binding order and an optional shared handler that is
 * called before and after binding.
 */
package com.obleto.prirarix.item.widget.styles

abstract class AbstractViewStyle<H, D, BeforeAndAfter : IAdapterBeforeAndAfter<H, D>>(adapterStyle: IAdapterStyle<H, D>?) : AbstractAdapterWrapper<H, D>(adapterStyle), IAdapterBeforeAndAfter<H, D>
{
    /**
     * 通用的业务处理
     */
    var commonBusiness: BeforeAndAfter? = null

    init
    {
        bindCommonBusiness(adapterStyle)
    }

    /**
     * Gives this style's handler to the wrapped style when that style has none, so a chain of
     * wrappers ends up sharing one handler. Wrapped styles that aren't AbstractViewStyle are
     * skipped.
     */
    private fun bindCommonBusiness(style: IAdapterStyle<H, D>?)
    {
        style ?: return
        val viewStyle = style as? AbstractViewStyle<H, D, BeforeAndAfter> ?: return
        if (viewStyle.commonBusiness == null && commonBusiness != null)
        {
            viewStyle.commonBusiness = commonBusiness
        }
    }

    /**
     * 绑定界面的动态数据。
     * @param holder holder
     * @param model data
     */
    override fun bindDataForViews(holder: H, model: D?, position: Int)
    {
        // The order is: handler before-hook, this style's views, the wrapped style, then the
        // after-hook. An exception stops the remaining steps and is only printed, while hook
        // failures are caught inside the hooks and let binding continue.
        try
        {
            bindCommonBusiness(viewStyle)
            onBindDataBefore(holder, model, position)
            onBindDataForViews(holder, model, position)
            super.bindDataForViews(holder, model, position)
            onBindDataAfter(holder, model, position)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    abstract fun onBindDataForViews(holder: H, model: D?, position: Int)

    override fun onBindDataAfter(holder: H, model: D?, position: Int)
    {
        try
        {
            commonBusiness?.onBindDataAfter(holder, model, position)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onBindDataBefore(holder: H, model: D?, position: Int)
    {
        try
        {
            commonBusiness?.onBindDataBefore(holder, model, position)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }


}
