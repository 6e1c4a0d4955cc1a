/*
 * Declares the callbacks a presenter uses to drive the mine screen's view: request lifecycle
 * (finish, loading, error, refresh state), empty state, dialogs, popups and several data displays.
 * It also extends a cart-count contract, so one view object carries both roles. The nested
 * ItemConst enum pairs each screen section with a type test on the vlayout sub-adapters, so a
 * refresh request can name a section instead of a position.
 */
package com.prirarix.obleto.activity.main.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.obleto.activity.main.adapter.CommonToolsNewAdapter
import com.prirarix.obleto.activity.main.adapter.GroupDiamondAdapter
import com.prirarix.obleto.activity.main.adapter.MineActiveTzAdapter
import com.prirarix.obleto.activity.main.adapter.MineActivityAdapter
import com.prirarix.obleto.activity.main.adapter.MineBannerAdapter
import com.prirarix.obleto.activity.main.adapter.MineDiamondInviteAdapter
import com.prirarix.obleto.activity.main.adapter.MineGZHFollowAdapter
import com.prirarix.obleto.activity.main.adapter.MineGiftAdapter
import com.prirarix.obleto.activity.main.adapter.MineHeadAdapter
import com.prirarix.obleto.activity.main.adapter.MineHeadlinesAdapter
import com.prirarix.obleto.activity.main.adapter.MineHospotAdapter
import com.prirarix.obleto.activity.main.adapter.MineJoinDiamondAdapter
import com.prirarix.obleto.activity.main.adapter.MineLightHeadAdapter
import com.prirarix.obleto.activity.main.adapter.MineMaterialEnterAdapter
import com.prirarix.obleto.activity.main.adapter.MineMoreSaleMoreAwardBannerAdapter
import com.prirarix.obleto.activity.main.adapter.MineOrderAdapter
import com.prirarix.obleto.activity.main.adapter.MineRecommendAdapter
import com.prirarix.obleto.activity.main.adapter.MineRoleUpgradeAdapter
import com.prirarix.obleto.activity.main.adapter.MineSellThreadAdapter
import com.prirarix.obleto.activity.main.adapter.MineShareSelectionAdapter
import com.prirarix.obleto.activity.main.adapter.MineSubscriberAdapter
import com.prirarix.obleto.activity.main.adapter.MineYieldAdapter2025
import com.prirarix.obleto.activity.main.adapter.MoreServiceAdapter
import com.prirarix.obleto.activity.main.adapter.RecommendTabAdapter
import com.prirarix.obleto.activity.main.adapter.RecommendTitleAdapter
import com.prirarix.obleto.activity.main.adapter.ShareSelectionTitleAdapter
import com.prirarix.obleto.bo.ActivePopupInfoBo
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo

/**
 * Implementers must also provide every member of MainContract.ICartNum, because this interface
 * inherits it.
 */
interface IMineView : MainContract.ICartNum {
    fun onRequestFinished()
    fun showEmptyState()
    fun dismissDialog()
    fun hideLoading()
    /**
     * Carries a numeric code alongside the text, so an implementation can react to specific codes
     * rather than only showing the message.
     */
    fun showError(code: Int, message: String)
    /**
     * Passing true shows the refreshing state and false ends it; the flag is the only input.
     */
    fun setRefreshing(isRefresh: Boolean)
    fun showSwitchButton(buttonBo: ShowSwitchButtonBo)
    /**
     * The argument's predicate decides which sub-adapters this call concerns, so callers refer to
     * sections by constant instead of by adapter index.
     */
    fun notifyItemChanged(itemConst: ItemConst)
    fun showActivePopup(activePopRo: ActivePopupInfoBo.ActivatePopUpRo)
    fun showMapInfo(map: Map<String, String>)
    fun showWeworkInfo(info: WeworkResPuInBo)

    /**
     * Each predicate takes a DelegateAdapter.Adapter with a star-projected holder type, so a
     * single lambda can test any sub-adapter in the list. RECOMMEND and REFRESH_RECOMMEND test for
     * the same adapter class, so they match the same adapters and differ only as constants.
     */
    enum class ItemConst(val predicate: (DelegateAdapter.Adapter<*>) -> Boolean) {
        // Returns true for every adapter, so passing ALL targets the whole list rather than one
        // section.
        ALL({ true }),
        HEAD({ it is MineHeadAdapter }),
        ACTIVE_TZ({ it is MineActiveTzAdapter }),
        GUIDE_FOLLOW_GZH({ it is MineGZHFollowAdapter }),
        MATERIAL_ENTER({ it is MineMaterialEnterAdapter }),
        ACTIVITY({ it is MineActivityAdapter }),
        ORDER({ it is MineOrderAdapter }),
        BANNER({ it is MineBannerAdapter }),
        COMMON_TOOLS({ it is CommonToolsNewAdapter }),
        MORE_SERVICE({ it is MoreServiceAdapter }),
        INVITE({ it is MineDiamondInviteAdapter }),
        INVITE2022({ it is GroupDiamondAdapter }),
        ICOMMISSION2025({ it is MineYieldAdapter2025 }),
        MINE_HOSPOT({ it is MineHospotAdapter }),
        MORE_SALE_MORE_AWARD_BANNER({ it is MineMoreSaleMoreAwardBannerAdapter }),
        SELL_THREAD({ it is MineSellThreadAdapter }),
        VIP_INVITE({ it is MineJoinDiamondAdapter }),
        RECOMMEND_TITLE({ it is RecommendTitleAdapter }),
        RECOMMEND_TAB({ it is RecommendTabAdapter }),
        RECOMMEND({ it is MineRecommendAdapter }),
        REFRESH_RECOMMEND({ it is MineRecommendAdapter }),
        GIFT({ it is MineGiftAdapter }),
        COMMUNITY_SALES({ it is MineRoleUpgradeAdapter }),
        SUBSCRIBER({ it is MineSubscriberAdapter }),
        HEAD_LINES({ it is MineHeadlinesAdapter }),
        SELECTION_TITLE({ it is ShareSelectionTitleAdapter }),
        SHARE_SELECTION({ it is MineShareSelectionAdapter }),
        LIGHT_HEAD({ it is MineLightHeadAdapter })
    }
}
