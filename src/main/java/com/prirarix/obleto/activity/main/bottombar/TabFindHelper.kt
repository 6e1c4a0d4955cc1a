/*
 * Finds bottom-bar tabs, their views, positions and fragments by a jump type plus an optional jump
 * value, and selects a tab from a page name. Every lookup goes through matchesTabModel, which is
 * passed as the predicate to the adapter's findTabView and findTabViewPosition. The non-Jump
 * variants pass no jump value, so they match on type alone. Positions from findTabIndexByJump feed
 * getFragmentAt and selectTab, and both handle a negative position as no match.
 */
package com.prirarix.obleto.activity.main.bottombar

import androidx.fragment.app.Fragment

import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.view.bottombar.BottomTabBar
import com.prirarix.obleto.view.bottombar.TabItemView
import com.obleto.prirarix.personalized.bo.BottomBarBo

/**
 * TabFindHelper
 * @description Tab查找工具， 相对优雅地查找
 */
object TabFindHelper {

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> findFragment(adapter: BottomTabBar.TabCreateAdapter<Fragment>?, type: Int): T? {
        return findFragmentByJump(adapter, type)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> findFragmentByJump(
        adapter: BottomTabBar.TabCreateAdapter<Fragment>?,
        type: Int,
        jumpValue: Any? = null
    ): T? {
        adapter ?: return null
        return getFragmentAt(adapter, findTabIndexByJump(adapter, type, jumpValue))
    }

    @JvmStatic
    fun <T : Fragment> getFragmentAt(adapter: BottomTabBar.TabCreateAdapter<Fragment>?, index: Int): T? {
        adapter ?: return null
        // An index outside 0 until the fragment count, such as a negative miss from
        // findTabIndexByJump, gives null instead of throwing.
        return if (index >= 0 && index < adapter.getFragments().size) {
            adapter.getFragments().getOrNull(index) as? T
        } else null
    }

    @JvmStatic
    @JvmOverloads
    fun findTabIndex(adapter: BottomTabBar.TabCreateAdapter<Fragment>?, type: Int): Int {
        return findTabIndexByJump(adapter, type)
    }

    @JvmStatic
    @JvmOverloads
    fun findTabIndexByJump(
        adapter: BottomTabBar.TabCreateAdapter<Fragment>?,
        type: Int,
        jumpValue: Any? = null
    ): Int {
        adapter ?: return -1
        // The predicate gets each tab model as its receiver. For type 2 and jumpValue "5", only a
        // model with jumpType 2 and jumpValue "5" matches.
        return adapter.findTabViewPosition { matchesTabModel(this, type, jumpValue) }
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> findTabView(adapter: BottomTabBar.TabCreateAdapter<Fragment>?, type: Int): TabItemView? {
        return findTabViewByJump<T>(adapter, type)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> findTabViewByJump(
        adapter: BottomTabBar.TabCreateAdapter<Fragment>?,
        type: Int,
        jumpValue: Any? = null
    ): TabItemView? {
        adapter ?: return null
        return adapter.findTabView { matchesTabModel(this, type, jumpValue) }
    }

    @JvmStatic
    @JvmOverloads
    fun matchesTabView(view: TabItemView?, type: Int): Boolean {
        return matchesTabViewByJump(view, type)
    }

    @JvmStatic
    @JvmOverloads
    fun matchesTabViewByJump(tabItem: TabItemView?, type: Int, jumpValue: Any? = null): Boolean {
        tabItem ?: return false
        return matchesTabModel(tabItem.dataModel, type, jumpValue)
    }

    @JvmStatic
    fun selectTabByName(adapter: BottomTabBar.TabCreateAdapter<Fragment>?, fragmentName: String?) {
        adapter ?: return
        if (fragmentName.isNullOrEmpty()) return
        // A name not listed below leaves type at -1 and value null. The lookup in selectTab then
        // matches only a tab whose jumpType is -1.
        var type = -1
        var value: String? = null
        // Native pages share one jump type and are told apart by value, so "shop_fragment" becomes
        // FRAGMENT_NATIVE (2) with "5". Other types pass no value, so the first tab of that type
        // matches.
        when (fragmentName) {
            "select_fragment" -> { //榜单
                type = TabFragmentConfigHelper.FRAGMENT_NATIVE
                value = "4"
            }
            "shop_fragment" -> {
                type = TabFragmentConfigHelper.FRAGMENT_NATIVE
                value = "5"
            }
            "video_shop_fragment" -> { // 视频白源
                type = TabFragmentConfigHelper.FRAGMENT_VIDEO_SHOP
            }
            "subject_fragment" -> { //专题
                type = TabFragmentConfigHelper.FRAGMENT_SUBJECT
            }
            "fond_fragment" -> { //发现
                type = TabFragmentConfigHelper.FRAGMENT_NATIVE
                value = "2"
            }
            "cart_fragment" -> { //购物车
                type = TabFragmentConfigHelper.FRAGMENT_CART
            }
            "vip_fragment" -> {
                type = TabFragmentConfigHelper.FRAGMENT_MEMBER
            }
            "web_fragment" -> { //H5页面
                type = TabFragmentConfigHelper.FRAGMENT_LINK
            }
        }

        selectTab(adapter, type, value)
    }

    @JvmStatic
    fun selectTab(adapter: BottomTabBar.TabCreateAdapter<Fragment>?, jumpType: Int, jumpValue: Any?) {
        adapter ?: return
        var index = findTabIndexByJump(adapter, jumpType, jumpValue)
        // When no tab matches, the first tab is selected rather than keeping the current one.
        if (index < 0) index = 0
        adapter.getTabBar()?.setCurrentTab(index)
    }

    fun matchesTabModel(tabItemModel: TabItemView.TabItemModel?, type: Int, jumpValue: Any?): Boolean {
        val model = tabItemModel?.getYourData() as? BottomBarBo.TabModel ?: return false
        // An empty jump value, as judged by EmptyUtils, matches on type alone. Otherwise both
        // values are compared as strings, so an Int 5 matches a model value "5", and a null model
        // value compares as "null".
        return if (EmptyUtils.isEmpty(jumpValue)) {
            model.jumpType == type
        } else {
            model.jumpType == type && model.jumpValue.toString() == jumpValue.toString()
        }
    }
}
