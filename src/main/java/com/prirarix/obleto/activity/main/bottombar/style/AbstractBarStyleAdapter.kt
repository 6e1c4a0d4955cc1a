package com.prirarix.obleto.activity.main.bottombar.style

import com.prirarix.obleto.view.bottombar.BottomTabBar

/**
 * B is the whole-bar model passed to bindBar; T is the data of one tab.
 */
abstract class AbstractBarStyleAdapter<B,T>(var barModel: B?=null) : BottomTabBar.AbstractTabCreateAdapter<T>() {

    abstract fun bindBar(bar: B,selectedIndex: Int)
    abstract fun showMessage(type: Int, jumpValue: Any?, isShow: Boolean, messageCount:Int)
}
