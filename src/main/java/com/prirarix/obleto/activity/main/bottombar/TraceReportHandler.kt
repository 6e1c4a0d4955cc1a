/*
 * Sends one click report each time the bottom bar lands on a different tab. onTabSelected picks a
 * point id from the position or the video-shop check. reportTabClick builds the event from the tab
 * model's jump type, reportValue and title. That reportValue is the one
 * TabFragmentConfigHelper.initFragment stored when the tab's fragment was built.
 */
package com.prirarix.obleto.activity.main.bottombar

import com.prirarix.obleto.view.bottombar.BottomTabBar
import com.prirarix.obleto.view.bottombar.TabItemView
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BottomBarBo
import com.obleto.report.behavior.news.YjReportEvent

/**
 * Reports the bottom-bar tab a user moves to (a click point per tab). Clicks that select nothing
 * new are ignored.
 */
class TraceReportHandler : BottomTabBar.OnTabChangeListener {
    /**
     * 防抖，避免多次上报
     */
    private var lastPosition = -1

    override fun onTabSelected(itemView: TabItemView, position: Int) {
        // lastPosition starts at -1, so the first selection at any position reports.
        if (lastPosition == position) return
        lastPosition = position
        val tabModel = itemView.dataModel.getYourData() as? BottomBarBo.TabModel
        // Branch order matters. Position 0 always reports 21709, even for a video-shop tab, and
        // the video-shop check wins over positions 1 to 3. Other positions send nothing.
        when {
            position == 0 -> {
                reportTabClick(
                    "21709",
                    tabModel
                )
            }
            isVideoShopTab(itemView) -> {
                reportTabClick(
                    "21713",
                    tabModel
                )
            }
            position == 1 -> {
                reportTabClick(
                    "21711",
                    tabModel
                )
            }
            position == 2 -> {
                reportTabClick(
                    "21712",
                    tabModel
                )
            }
            position == 3 -> {
                reportTabClick(
                    "21924",
                    tabModel
                )
            }
        }
    }

    private fun isVideoShopTab(itemView: TabItemView): Boolean {
        // The Int 5 is compared by toString, so this matches native tabs whose jumpValue reads
        // "5".
        return TabFindHelper.matchesTabViewByJump(itemView, TabFragmentConfigHelper.FRAGMENT_NATIVE, 5)
    }

    override fun onTabClicked(itemView: TabItemView, position: Int, userClick: Boolean) {
    }

    private fun reportTabClick(pointId: String, tabModel: BottomBarBo.TabModel?) {
        tabModel ?: return
        var contentType = ""
        var contentId: String? = null
        // Subject tabs send "SUB_" plus reportValue, and link, cart and member tabs send "WEB_"
        // plus reportValue. Other types send a web id only for jumpValue "3"; otherwise they
        // report a native page with a null id. A null reportValue appears as "SUB_null" or
        // "WEB_null".
        when (tabModel.jumpType) {
            TabFragmentConfigHelper.FRAGMENT_SUBJECT -> {
                contentType = "专题"
                contentId = "SUB_${tabModel.reportValue}"
            }
            TabFragmentConfigHelper.FRAGMENT_LINK, TabFragmentConfigHelper.FRAGMENT_CART, TabFragmentConfigHelper.FRAGMENT_MEMBER -> {
                contentType = "链接"
                contentId = "WEB_${tabModel.reportValue}"
            }
            else -> {
                if (tabModel.jumpValue == "3") {
                    contentType = "链接"
                    contentId = "WEB_${tabModel.reportValue}"
                }else {
                    contentType = "原生页面"
                }
            }
        }
        YjReportEvent.others()
            .withPointId(pointId)
            .withPageId("10001")
            .withClickType(getReportChannel())
            .withContentType(contentType)
            .withContentId(contentId)
            .withContentName(tabModel.title)
            .withModuleName("底bar")
            .send()
    }

    private fun getReportChannel(): String {
        // When the version-change status is set, every user reports "xinjiang". Otherwise sellers
        // report "shop" and the rest report "VIP".
        val status = YJPersonalizedPreference.getVersionChangeStatue()
        return if (Authentication.getInstance().isSeller) {
            if (status) "xinjiang" else "shop"
        } else {
            if (status) "xinjiang" else "VIP"
        }
    }
}
