/*
 * Runs when a share target is picked in the WeChat popup. It turns the share type into its name,
 * sends a report event with page id 10001, point id 21136 and that name as "value", then writes a
 * debug log line with the item's log string.
 */
package com.obleto.prirarix.item.widget.itemview

import com.prirarix.utils.log.LogUtils
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 上报并记录所选的分享类型
 *
 * @Package com.obleto.prirarix.item.widget.itemview
 */
internal class ShareTypeCallback(private val logStr: String?) : WeChatPopuWindow.OnWeChatItemClick {
    override fun callBack(shareType: Int) {
        val shareName = WeChatPopuWindow.getShareTypeName(shareType)
        YjReportEvent.others().withPageId("10001")
                .withPointId("21136")
                .putValue("value", shareName)
                .send()
        LogUtils.setLog("DeBug：商品分享 -> 分享类型：$shareName 当前分享数据：$logStr")
    }
}
