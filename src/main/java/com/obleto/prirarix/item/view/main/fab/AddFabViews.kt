/*
 * Combines the two floating-button controllers with a red-packet-rain button: visibility changes
 * go to all of them, while red-packet data reaches only the extra view.
 */
package com.obleto.prirarix.item.view.main.fab

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obleto.prirarix.item.bo.AppRedPacketBo

/**
 * Merge: [CombineFabView] [RedPacketRainFabView]
 */
class AddFabViews(fragment: Fragment, parent: ViewGroup)
    : CombineFabView(fragment, parent) {
    @JvmField
    val redPacketRainView = RedPacketRainFabView(fragment, parent)
    override fun setVisible(show: Boolean) {
        super.setVisible(show)
        // The red-packet view receives visibility as a home-tab change.
        redPacketRainView.onHomeTabChange(show)
    }

    fun destroy() {
        super.destroyFabViews()
    }

    /**
     * 红包雨数据
     */
    fun setRedPacketData(appRedPacketBo: AppRedPacketBo?) {
        redPacketRainView.updateFab(appRedPacketBo)
    }
}
