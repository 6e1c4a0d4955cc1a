/*
 * Declares a banner refresh and a getter that returns a nullable list of nullable banners.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.BannerInfo

/**
 * banner
 */
interface IBannerPresenter {
    fun refreshBanner()

    fun getBannerList(): List<BannerInfo?>?
}
