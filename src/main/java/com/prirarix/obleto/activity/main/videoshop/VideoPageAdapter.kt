/*
 * Creates one video list fragment for each tab and picks the class from the tab's type. It also
 * remembers the last fragment created for each type, so callers can look it up through
 * findFragmentByType.
 */
package com.prirarix.obleto.activity.main.videoshop

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obleto.prirarix.personalized.bo.ObleToShopTabTab

/**
 * 视频 tab ViewPager fragment 适配器
 */
class VideoPageAdapter(fa: Fragment, private val tabs: ArrayList<ObleToShopTabTab>,) : FragmentStateAdapter(fa) {

    private val fragmentMap = mutableMapOf<Int, BaseVideoListFragment>()

    override fun createFragment(position: Int): Fragment {
        // A null type counts as 0 and a null name becomes "", so such a tab gets a
        // HouseVideoListFragment.
        val type = tabs[position].type ?: 0
        val name = tabs[position].name ?: ""
        val fragment = when (type) {
            2, 0 -> HouseVideoListFragment.newInstance(name)
            1, 3 -> MyVideoListFragment.newInstance(name)
            else -> HouseVideoListFragment.newInstance(name)
        }
        // The map is keyed by type, not by position. With two tabs of the same type, only the one
        // created last can be found, and a recreated fragment replaces the earlier entry.
        fragmentMap[type] = fragment
        return fragment
    }

    fun findFragmentByType(type: Int): BaseVideoListFragment? {
        return fragmentMap[type]
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
