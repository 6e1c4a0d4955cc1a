/*
 * Declares the hooks a style runs immediately around binding one model at one adapter position.
 */
package com.obleto.prirarix.item.widget.styles

interface IAdapterBeforeAndAfter<H, D>
{
    /**
     * 在绑定数据之后操作
     */
    fun onBindDataAfter(holder: H, model: D?, position: Int)

    /**
     * 在绑定数据之前操作
     */
    fun onBindDataBefore(holder: H, model: D?, position: Int)
}
