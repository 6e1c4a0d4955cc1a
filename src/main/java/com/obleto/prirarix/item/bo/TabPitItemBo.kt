/*
 * Holds one pit entry shown under a tab as an item for a multi-type list adapter, and on click
 * navigates using its jump fields and then builds a click report. The tab, module and position
 * fields feed only that report, so leaving them null or at 0 carries those values into it.
 */
package com.obleto.prirarix.item.bo

import android.view.View
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obleto.prirarix.item.view.main.constants.JumpUtil
import com.obleto.report.behavior.news.YjReportEvent

/**
 * @des  Tab下pit类型
 */
@Keep
data class TabPitItemBo(var contentEnglishName: String = "",
                        var imageColour: String = "",
                        var imageDescribe: String = "",
                        var imageTitle: String = "",
                        var imageUrl: String = "",
                        var jumpType: Int = 0,
                        var jumpValue: String = "",
                        val categoryId: String = "",
                        var moduleRuleId: Int = 0,
                        var number: Int = 0,
                        var resourceType: Int = 0,
                        var position: Int = 0,//item index
                        var tabId: String?,
                        var tabName: String?,
                        var moduleName: String?//模块名
                        ) : MultiItemEntity{

    /**
     * Always returns 0, so every instance maps to the same item view type in the adapter.
     */
    override fun getItemType(): Int { return 0 }

    // 跳转后上报点击事件
    fun onClick(view: View) {
        // The report's content type and content id come from the values JumpUtil passes to this
        // lambda, not from this item's fields, while imageTitle supplies the content name.
        JumpUtil.jump(view.context, jumpType, jumpValue, categoryId) { contentType: String, contentId: String ->
            YjReportEvent.clickList()
                    .withPageId("80483")
                    .withPointId("24448")
                    .withTabId(tabId)
                    .withTabName(tabName)
                    .withModuleName(moduleName)
                    .withContentType(contentType)
                    .withIndex(position)
                    .withContentName(imageTitle)
                    .withContentId(contentId)
                    .send()
        }


    }
}
