/*
 * Callback through which a loaded ShopPersonCenterInfo is handed to a listener.
 */
package com.prirarix.obleto.activity.main.videoshop

import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo

/**
 * 商店信息回调接口
 */
interface ShopInfoCallback {
    fun onShopInfoLoaded(shopPersonCenterInfo: ShopPersonCenterInfo)
}
