package com.obleto.prirarix.item.widget.styles

/**
 * Delegates binding to the wrapped style; a null style binds nothing.
 */
abstract class AbstractAdapterWrapper<H, D>(val viewStyle: IAdapterStyle<H, D>?) : IAdapterStyle<H, D>
{

    /**
     * 绑定界面的动态数据。
     * @param holder holder
     * @param model data
     */
    override fun bindDataForViews(holder: H, model: D?, position: Int)
    {
        viewStyle?.bindDataForViews(holder, model, position)
    }
}
