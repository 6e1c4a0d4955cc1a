/*
 * Declares the hooks run around binding data onto a single target object, with free-form extra
 * arguments.
 */
package com.obleto.prirarix.item.widget.styles

interface IViewBeforeAndAfter<T>
{
    /**
     * 在绑定数据之后操作
     */
    fun onBindDataAfter(target: T, vararg params: Any)

    /**
     * 在绑定数据之前操作
     */
    fun onBindDataBefore(target: T, vararg params: Any)
}
