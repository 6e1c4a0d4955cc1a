/*
 * Fixes the holder type to ViewHolder and makes both hooks no-ops, so implementers override only
 * the hooks they need.
 */
package com.obleto.prirarix.item.widget.styles

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder

interface CommonBusHandler<T> : IAdapterBeforeAndAfter<ViewHolder, T>
{
    override fun onBindDataAfter(holder: ViewHolder, model: T?, position: Int)
    {
    }

    override fun onBindDataBefore(holder: ViewHolder, model: T?, position: Int)
    {
    }

}
