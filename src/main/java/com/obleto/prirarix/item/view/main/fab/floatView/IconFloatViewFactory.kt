/*
 * Picks the float view for a GoodsCtaBo. The WILL_BUY type gets a WillBuyFloatView with a switch
 * taken from the first extra argument. Every other type gets an IconFloatView with the data's own
 * iconSwitch.
 */
package com.obleto.prirarix.item.view.main.fab.floatView

import com.obleto.prirarix.item.bo.GoodsCtaBo

object IconFloatViewFactory : FloatView.Factory<GoodsCtaBo> {
    override fun create(data: GoodsCtaBo, type: FloatView.Type, vararg args: Any): FloatView {
        return if (type == FloatView.Type.WILL_BUY) {
            // A missing or non-Int first argument makes this throw, and the switch then falls back
            // to 1.
            val floatSwitch = try {
                args[0] as Int
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            WillBuyFloatView(data.icon, floatSwitch ?: 1)
        } else {
            IconFloatView(data.icon, data.iconSwitch)
        }
    }
}
