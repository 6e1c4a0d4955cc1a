/*
 * Holds bottom navigation bar settings as nested mutable data classes: up to three optional
 * BarModel slots, each with colours, a selected index and a list of TabModel entries. Every
 * property has a default, so each class can be built with no arguments.
 */
package com.obleto.prirarix.personalized.bo

data class BottomBarBo(var shop: BarModel? = null, var vip: BarModel? = null, var xinjiang: BarModel? = null) {
    /**
     * 底部导航栏实体
     */
    data class BarModel(
        var bottomTab: String? = null,
        var colourNotSelected: Any? = null,
        var colourSelected: Any? = null,
        var configSpec: Int = 0,
        var selectedIndex: Int = 1,
        var list: List<TabModel>? = null
    )

    /**
     * One tab entry; its image fields are typed Any, so callers must check the concrete type
     * before using them.
     */
    data class TabModel(
        var checkedImg: Any? = null,
        var isActivityIcon: Int = 0,
        var jumpType: Int = 0,
        var jumpValue: String? = null,
        var reportValue: String? = null,
        var position: Int = 0,
        var title: String? = null,
        var modelVersion: Int = 0,
        var uncheckedImg: Any? = null,
        var uncheckedRedImg: String? = null
    )
}
