package com.obleto.prirarix.item.widget.styles

/**
 * data binding
 */
interface IViewStyle<T> : IStyle
{
    /**
     * 绑定界面的动态数据。
     * @param target 目标对象
     */
    fun bindDataForViews(target: T, vararg params: Any)
}
