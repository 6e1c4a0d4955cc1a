/*
 * Feeds a ViewPager2 from a swappable fragment list. createFragment records each position's id in
 * itemIds, and containsItem answers only from that list, so an id counts as present once its
 * fragment has been created. replaceFragments clears these ids whenever it swaps the list.
 */
package com.prirarix.obleto.comm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.prirarix.yunjicore.kt.getOrNull
import com.prirarix.yunjicore.kt.sizeOrDefault
import com.obleto.prirarix.base.comm.YJHashCode

class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    var fragments: List<Fragment>? = null
    var itemIds = arrayListOf<Long>()

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        if (itemCount <= 0 || position < 0 || position >= itemCount) throw NullPointerException("fragments size is 0")
        var itemId = getItemId(position)
        // Skips duplicates: for example, two fragments without YJHashCode both map to 0, and 0 is
        // added only once.
        if (!itemIds.contains(itemId)) {
            itemIds.add(itemId)
        }
        return fragments.getOrNull(position)!!
    }

    fun replaceFragments(value: List<Fragment>?) {
        itemIds.clear()
        fragments = value
    }

    override fun getItemCount(): Int {
        return fragments.sizeOrDefault()
    }

    /**
     * A fragment implementing YJHashCode uses uniqueHashCode as its id. Other fragments and
     * out-of-range positions all get 0, so they share one id.
     */
    override fun getItemId(position: Int): Long {
        return if (itemCount > 0 && position >= 0 && position < itemCount) {
            val item = fragments.getOrNull(position)
            if (item is YJHashCode) item.uniqueHashCode() else 0
        } else {
            0
        }
    }
}
