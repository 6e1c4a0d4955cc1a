/*
 * Chooses the bottom navigation bar for the main screen. getBottomBar derives a bar type from the
 * version-change flag and seller status. It then prefers the stored configuration for that type
 * from MainDBHelper and fills in missing colours; when that has no tabs, it builds a fixed default
 * bar from tab models. The companion holds one lazily created helper, so those tab models are
 * built at most once per process and shared by every later call, along with choices made from
 * seller status and AppUrlConfig when each is first built.
 */
package com.prirarix.obleto.activity.main.bottombar.data

import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BottomBarBo
import com.obleto.prirarix.personalized.utils.MainDBHelper

class DefaultBarDataHelper {

    companion object {
        /**
         * Single instance behind getBottomBarModel; because every tab field below is a lazy member
         * of this instance, each tab model is created only on first use and then reused.
         */
        private val mBarDataHelper by lazy { DefaultBarDataHelper() }
        /**
         * Bar type codes produced by getBarType and matched in getOnlineBar and getDefaultBar; any
         * value other than XINJIANG or SELLER falls into the VIP branches.
         */
        const val XINJIANG = 0
        const val SELLER = 1
        const val VIP = 2

        @JvmStatic
        fun getBottomBarModel() = mBarDataHelper.getBottomBar()
    }


    /**
     * Tab models are mutable and shared: the SELLER and VIP default bars reuse the same
     * mSellerTab, mClassifyTab, mCartTab and mMineTab objects, so each getDefaultBar call rewrites
     * their position. For example mCartTab gets position 3 in the seller list but 2 in the VIP
     * list, and keeps whichever value the last built bar assigned.
     */
    private val mSellerTab by lazy {
        val sellerTab = BottomBarBo.TabModel()
        sellerTab.checkedImg = R.drawable.icon_tab_home_selected
        sellerTab.uncheckedImg = R.drawable.icon_tab_home_unselected
        sellerTab.jumpType = 2
        sellerTab.jumpValue = "4"
        sellerTab.title = Cxt.getStr(R.string.tab_home)
        sellerTab
    }
    private val mClassifyTab by lazy {
        val classifyTab = BottomBarBo.TabModel()
        classifyTab.checkedImg = R.drawable.icon_tab_classify_selected
        classifyTab.uncheckedImg = R.drawable.icon_tab_classify_unselected
        classifyTab.jumpType = 2
        classifyTab.jumpValue = "3"
        classifyTab.title = Cxt.getStr(R.string.classify)
        classifyTab
    }
    private val mMaterialTab by lazy {
        val materialTab = BottomBarBo.TabModel()
        // Seller status is read only when this tab is first built, so its icons and title stay as
        // first chosen even if the account status later changes.
        if (Authentication.getInstance().isSeller) {
            materialTab.checkedImg = R.drawable.ic_small_shop_checked_b
            materialTab.uncheckedImg = R.drawable.ic_small_shop_unchecked_b
            materialTab.title = Cxt.getStr(R.string.material)
        } else {
            materialTab.checkedImg = R.drawable.ic_small_shop_checked_c
            materialTab.uncheckedImg = R.drawable.ic_small_shop_unchecked_c
            materialTab.title = Cxt.getStr(R.string.videos)
        }
        materialTab.jumpType = 5
        materialTab
    }
    private val mWelfareTab by lazy {
        val welfareTab = BottomBarBo.TabModel()
        welfareTab.checkedImg = R.drawable.icon_tab_welfare_selected
        welfareTab.uncheckedImg = R.drawable.icon_tab_welfare_unselected
        welfareTab.jumpType = 4
        welfareTab.title = Cxt.getStr(R.string.welfare)
        welfareTab
    }
    private val mLiveTab by lazy {
        val liveTab = BottomBarBo.TabModel()
        liveTab.checkedImg = R.drawable.icon_tab_live_selected
        liveTab.uncheckedImg = R.drawable.icon_tab_live_unselected
        liveTab.jumpType = 2
        liveTab.jumpValue = "2"
        liveTab.title = Cxt.getStr(R.string.tab_live)
        liveTab
    }
    private val mCartTab by lazy {
        val cartTab = BottomBarBo.TabModel()
        cartTab.checkedImg = R.drawable.icon_tab_cart_selected
        cartTab.uncheckedImg = R.drawable.icon_tab_cart_unselected
        cartTab.jumpType = 3
        cartTab.title = Cxt.getStr(R.string.tab_cart)
        cartTab
    }
    private val mMineTab by lazy {
        val mineTab = BottomBarBo.TabModel()
        mineTab.checkedImg = R.drawable.icon_tab_mine_selected
        mineTab.uncheckedImg = R.drawable.icon_tab_mine_unselected
        mineTab.jumpType = 2
        mineTab.jumpValue = "5"
        mineTab.title = Cxt.getStr(R.string.tab_mine)
        mineTab
    }
    private val mXinjiangWebHomeTab by lazy {
        val webHomeTab = BottomBarBo.TabModel()
        webHomeTab.checkedImg = R.drawable.icon_tab_home_selected
        webHomeTab.uncheckedImg = R.drawable.icon_tab_home_unselected
        webHomeTab.jumpType = 0
        // Chosen once, on first access, from whether AppUrlConfig.pendingRequestCount is exactly
        // 1; later changes to that count do not update the tab.
        webHomeTab.jumpValue = if (AppUrlConfig.pendingRequestCount == 1) "207336" else "215280"
        webHomeTab.title = Cxt.getStr(R.string.xinjiang_home)
        webHomeTab
    }
    private val mXinjiangStorehouseTab by lazy {
        val storehouseTab = BottomBarBo.TabModel()
        storehouseTab.checkedImg = R.drawable.icon_tab_xinjiang_selected
        storehouseTab.uncheckedImg = R.drawable.icon_tab_xinjiang_unselected
        storehouseTab.jumpType = 0
        storehouseTab.jumpValue = "217447"
        storehouseTab.title = Cxt.getStr(R.string.xinjiang_warehouse)
        storehouseTab
    }
    private val mXinjiangCartTab by lazy {
        val cartTab = BottomBarBo.TabModel()
        cartTab.checkedImg = R.drawable.icon_tab_cart_selected
        cartTab.uncheckedImg = R.drawable.icon_tab_cart_unselected
        cartTab.jumpType = 3
        cartTab.title = Cxt.getStr(R.string.xinjiang_cart)
        cartTab
    }
    private val mXinjiangMineTab by lazy {
        val mineTab = BottomBarBo.TabModel()
        mineTab.checkedImg = R.drawable.icon_tab_mine_selected
        mineTab.uncheckedImg = R.drawable.icon_tab_mine_unselected
        mineTab.jumpType = 2
        mineTab.jumpValue = "5"
        mineTab.title = Cxt.getStr(R.string.xinjiang_mine)
        mineTab
    }

    // A version change switches every user to the Xinjiang bar
    private fun getBarType(): Int {
        val isVersionChange = YJPersonalizedPreference.getVersionChangeStatue()
        // Without a version change, sellers get SELLER and every other user gets VIP.
        return if (Authentication.getInstance().isSeller) {
            if (isVersionChange) {
                XINJIANG
            } else {
                SELLER
            }
        } else {
            if (isVersionChange) {
                XINJIANG
            } else {
                VIP
            }
        }
    }

    // Stored bar configuration, or null when it has no tabs for this bar type
    private fun getOnlineBar(barType: Int): BottomBarBo.BarModel? {
        // Read fresh on every call, unlike the cached default tabs; if models is null the safe
        // calls pass a null list to isNotEmpty instead of throwing.
        val models = MainDBHelper.getBottomBar()
        return when (barType) {
            XINJIANG -> {
                if (isNotEmpty(models?.xinjiang?.list)) {
                    models?.xinjiang
                } else {
                    null
                }
            }
            SELLER -> {
                if (isNotEmpty(models?.shop?.list)) {
                    models?.shop
                } else {
                    null
                }
            }
            else -> {
                if (isNotEmpty(models?.vip?.list)) {
                    models?.vip
                } else {
                    null
                }
            }
        }
    }

    private fun getDefaultBar(barType: Int): BottomBarBo.BarModel {
        val barModel = BottomBarBo.BarModel()
        // Default colours are resource ids; the selected one here is a different resource from the
        // fallback getBottomBar applies to stored bars.
        barModel.colourSelected = R.color.text_EE2532
        barModel.colourNotSelected = R.color.text_666666
        when (barType) {
            XINJIANG -> {
                // The loop below also assigns positions 0 to 3 to these four tabs in list order,
                // so the mine tab ends at 3 either way.
                barModel.list = arrayListOf(mXinjiangWebHomeTab, mXinjiangStorehouseTab, mXinjiangCartTab, mXinjiangMineTab.also { it.position = 3 })
            }
            SELLER -> {
                barModel.list = arrayListOf(mSellerTab, mClassifyTab, mMaterialTab, mCartTab, mMineTab)
            }
            else -> {
                barModel.list = arrayListOf(mSellerTab, mClassifyTab, mCartTab, mMineTab)
            }
        }
        // Positions follow list order, so the seller bar numbers its five tabs 0 to 4, while the
        // VIP bar, which leaves out mMaterialTab, numbers its four tabs 0 to 3.
        barModel.list?.forEachIndexed { index, tabModel ->
            tabModel.position = index
        }
        return barModel
    }


    fun getBottomBar(): BottomBarBo.BarModel {
        val barType = getBarType()
        var barModel = getOnlineBar(barType)
        if (barModel != null) {
            // Only a stored bar can lack colours; missing ones are filled on the returned model
            // itself, and its tab list is returned as stored.
            if (EmptyUtils.isEmpty(barModel.colourSelected)) {
                barModel.colourSelected = R.color.c_ee2523
            }
            if (EmptyUtils.isEmpty(barModel.colourNotSelected)) {
                barModel.colourNotSelected = R.color.text_666666
            }
        } else {
            // Reached whenever getOnlineBar found no tabs for this type; each call creates a new
            // BarModel, but it holds the shared tab objects.
            barModel = getDefaultBar(barType)
        }
        return barModel
    }
}
