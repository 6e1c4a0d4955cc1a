/*
 * Holds a home-page live module: module-level titles, background and jump value, one main scene,
 * and a list of secondary scenes that a multi-item adapter can render. Numbers default to 0 and
 * text to null.
 */
package com.obleto.prirarix.item.bo

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeLiveBo {
    var backgroundImg: String? = null
    var moduleName: String? = null
    var bottomLineType = 0
    var jumpValue: String? = null
    var mainTitle: String? = null
    var subTitle: String? = null
    var mainScene: MainScene? = null
    var secondaryScenes: ArrayList<SecondaryScenes>? = null

    class MainScene {
        var liveStatus = 0
        var mainTitle: String? = null
        var liveId = 0
        var headUrl: String? = null
        var subTitle: String? = null
    }

    class SecondaryScenes : MultiItemEntity {
        var liveStatus = 0
        var mainTitle: String? = null
        var liveId = 0
        var headUrl: String? = null
        var subTitle: String? = null
        /**
         * Every secondary scene reports item type 0, so an adapter keyed on item type gives all of
         * them one layout.
         */
        override fun getItemType(): Int = 0
    }
}
