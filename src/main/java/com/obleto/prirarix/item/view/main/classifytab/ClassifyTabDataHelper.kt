/*
 * Keeps a single lazily created store for the classify tab data, together with the indices of tabs
 * whose tabType is not 3. The index list lets callers map positions between the full tab list and
 * the filtered list. The tab feature counts as enabled only when tabs exist and the user is a
 * seller.
 */
package com.obleto.prirarix.item.view.main.classifytab

import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.item.bo.main.ClassifyTaBo
import com.obleto.prirarix.item.bo.main.ClassifyTaBo.TabBo
import com.obleto.prirarix.personalized.auth.Authentication

internal class ClassifyTabDataHelper private constructor(){
    companion object {
        private val instanceLazy = lazy { ClassifyTabDataHelper() }
        @JvmStatic
        val instance: ClassifyTabDataHelper
            get() = instanceLazy.value

        @JvmStatic
        fun isClassifyTabEnabled() = !instance.isTabsEmpty() && Authentication.getInstance().isSeller()
    }


    private var tabData: ClassifyTaBo? = null
    // Indices of the tabs whose tabType is not 3
    private val pureTabIndexLazy = lazy { arrayListOf<Int>() }
    private val pureTabIndex get() = pureTabIndexLazy.value

    val tabs: List<TabBo>
        get() = tabData?.data ?: arrayListOf()

    /**
     * With isUpToDown, maps a full-list index to its filtered position; otherwise it maps back.
     * Example: tab types [1,3,2] give indices [0,2], so (true,2)=1, (true,1)=-1, (false,1)=2, and
     * the out-of-range (false,5) is returned unchanged as 5.
     */
    fun convertPosition(isUpToDown: Boolean, position: Int) = if (isUpToDown) {
        pureTabIndex.indexOf(position)
    } else if (position in 0 until pureTabIndex.size) {
        pureTabIndex[position]
    } else {
        position
    }

    fun setTabData(value: ClassifyTaBo?) {
        // Cleared first so indices from earlier data never remain; null or empty data leaves the
        // list empty while tabData still takes the value.
        pureTabIndex.clear()
        if (value?.data.isNotEmpty()) {
            value?.data?.forEachIndexed { index, tabBo ->
                if (tabBo.tabType != 3) {
                    pureTabIndex.add(index)
                }
            }
        }
        tabData = value
    }

    fun isTabsEmpty() = tabs.isEmpty()
}
