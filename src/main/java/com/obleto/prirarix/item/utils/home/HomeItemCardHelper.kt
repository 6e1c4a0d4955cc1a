/*
 * Builds the small styled text shown on home timeline item cards and sends the tracking events for
 * the timeline floor. Each report method starts a YjReportEvent builder and fills in the same page
 * id. It also adds the AB test description from GrayUtils and the current tab data read from
 * ItemReportUtil at call time. It tags the module as "时间轴" and ends with send(). The methods hold
 * no state, so they can be called in any order.
 */
package com.obleto.prirarix.item.utils.home

import android.text.SpannableStringBuilder
import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent

class HomeItemCardHelper {
    companion object {

        @JvmStatic
        fun buildPvSpan(itemBo: ItemBo): SpannableStringBuilder {
            // Formats itemBo.pv into the yj_item_outlook_count string resource, then colours the
            // whole span with text_999999 and sets size 12 with the flag true; each call returns a
            // new builder.
            return SpanUtils().append(Cxt.getStr(R.string.yj_item_outlook_count, itemBo.pv))
                .setForegroundColor(Cxt.getColor(R.color.text_999999))
                .setFontSize(12, true).create()
        }

        @JvmStatic
        fun buildEmptySpan(itemBo: ItemBo): SpannableStringBuilder {
            return SpanUtils().create();
        }

        //时间轴楼层点击上报
        fun reportTimeAxisClick(itemBo: ItemBo) {
            // Carries the same fields as reportItemExpose but under point 22160 instead of 22159,
            // and adds the current tab title, which only this click event sends.
            YjReportEvent.clickList().withPageId("10001")
                .withPointId("22160")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withTabName(ItemReportUtil.getTabName())
                .withItemId(itemBo.itemId)
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withModuleName("时间轴")
                .withTabTitle(ItemReportUtil.getCurrentTabTitle()).send()
        }

        //时间轴楼层单品露出上报
        @JvmStatic
        fun reportItemExpose(itemBo: ItemBo) {
            YjReportEvent.clickList().withPageId("10001")
                .withPointId("22159")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                .withItemId(itemBo.itemId)
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withTabName(ItemReportUtil.getTabName())
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withModuleName("时间轴").send()
        }

        @JvmStatic
        fun reportRankSubjectExpose(itemBo: TimesBizInfo) {
            // Uses the others() event type and identifies the rank topic by rankSubjectId, sent as
            // a string, instead of an item id.
            YjReportEvent.others().withPageId("10001")
                .withPointId("30241")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                .withSubjectId(itemBo.rankSubjectId.toString())
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withTabName(ItemReportUtil.getTabName())
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withModuleName("时间轴").send()
        }

        //时间轴楼层单品分享点击上报
        @JvmStatic
        fun onShareClick(itemBo: ItemBo) {
            YjReportEvent.itemShare().withPageId("10001")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                .withItemId(itemBo.itemId)
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withTabName(ItemReportUtil.getTabName())
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withModuleName("时间轴").send()
        }

        //时间轴楼层专题分享点击上报
        @JvmStatic
        fun onShareClick(bizInfo: TimesBizInfo) {
            // Unlike the ItemBo overload, this sends bizId as the subject id and no item id;
            // neither share event sets a point id.
            YjReportEvent.itemShare().withPageId("10001")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                .withSubjectId(bizInfo.bizId.toString())
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withTabName(ItemReportUtil.getTabName())
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withModuleName("时间轴").send()
        }
    }

}
