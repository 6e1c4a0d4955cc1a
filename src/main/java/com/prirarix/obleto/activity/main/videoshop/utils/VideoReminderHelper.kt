/*
 * Manages sale-time reminders for video shop items by pairing a system calendar event with a local
 * record in YJCalendarDAO. setReminder adds the calendar event and saves the local record only if
 * that add succeeds. hasCalendarReminder requires both the record and the event. toggleReminder
 * deletes matching calendar events and then the local record. Calendar events are matched when
 * their description starts with the text that buildReminderContent builds from the item's subtitle
 * and seller link.
 */
package com.prirarix.obleto.activity.main.videoshop.utils

import android.text.TextUtils

import com.prirarix.utils.Cxt
import com.prirarix.obleto.R
import com.prirarix.yunjicore.utils.CalendarEventUtils
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.RomUitls
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.db.dao.YJCalendarDAO

import kotlin.jvm.JvmStatic

/**
 * Single shared instance. shopTag is built from the current shop id on each use. Local records are
 * keyed by content id, sale time, "视频小店" and shopTag.
 */
class VideoReminderHelper private constructor() {

    /**
     * Created on first use and reused afterwards.
     */
    val dao: YJCalendarDAO by lazy { YJCalendarDAO() }
    /**
     * Recomputed on every read. For example, shop id 42 gives "Shop_42", so records saved under
     * one shop are not found after the shop id changes.
     */
    val shopTag: String
        get() = "Shop_" + Authentication.getInstance().shopId

    companion object{
        val sharedInstance = VideoReminderHelper()

        @JvmStatic
        fun getInstance() = sharedInstance
    }

    /**
     * Removes the local record for the item, using the same key fields that existsKey checks.
     * toggleReminder calls it after the calendar events are deleted.
     */
    private fun addCalendarReminder(infoBo: ShopMaterialInfo){
        dao.deleteByKey(
            infoBo.contentId.toString(),
            infoBo.previewSaleTime, "视频小店", shopTag
        )
    }

    fun hasCalendarReminder(infoBo: ShopMaterialInfo): Boolean {
        // a stored record only counts while the matching system calendar event still exists
        if (dao
            .existsKey(infoBo.contentId.toString(), infoBo.previewSaleTime, "视频小店", shopTag)
        ) {
            // Matching by prefix still finds an event whose description has extra text after the
            // built one.
            val calendarList = CalendarEventUtils.queryEvents()
            if (!CollectionUtils.isEmpty(calendarList)) {
                val description = buildReminderContent(infoBo)
                for (info in calendarList) {
                    if (info != null && !TextUtils.isEmpty(info.description)) {
                        if (info.description.startsWith(description)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * setReminder, hasCalendarReminder and toggleReminder all use this string, so changing its
     * format stops existing calendar events from matching.
     */
    private fun buildReminderContent(infoBo: ShopMaterialInfo) : String {
        val detailUrl = BaseYJConstants.sellerLinkUrl(infoBo.tempAnchorId)
        return "【示例商城】" + "开卖提醒：${infoBo.subtitle}  $detailUrl"
    }

    private fun insertCalendarEvent(subId: String, title: String, startTime: Long) {
        dao.saveCalendar(subId, startTime, title, "", "视频小店", shopTag, "")
    }

    /**
     * Returns true when the reminder should still be shown as set, and false once it has been
     * cancelled.
     */
    fun toggleReminder(infoBo: ShopMaterialInfo): Boolean {
        val calendarList = CalendarEventUtils.queryEvents()
        val flag = !CollectionUtils.isEmpty(calendarList)
        if (flag) {
            val description = buildReminderContent(infoBo)
            var code = 0
            for (info in calendarList) {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.description)) {
                        if (info.description.startsWith(description)) {
                            val calendarId = info.eventId
                            // code keeps only the result of the last matching delete and stays 0
                            // when no event matches.
                            code = CalendarEventUtils.deleteEvent(calendarId)
                        }
                    }
                }
            }
            // On a restricted ROM with code -10, this shows the permission toast, leaves the local
            // record alone and reports the reminder as still set.
            return if (RomUitls.isRestrictedRom() && code == -10) {
                CommonTools.showToastFromResource(
                    Cxt.get(),
                    R.string.remind_open_permission_failed
                )
                true
            } else {
                try {
                    addCalendarReminder(infoBo)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    // If the local delete throws, the calendar events are already gone, yet true
                    // is returned.
                    return true
                }
                CommonTools.showToastMessage(Cxt.get(), "已取消")
                false
            }
        } else {
            // When the event query returns nothing, a restricted ROM gets the permission toast and
            // true. Any other ROM gets false, with no toast and no local delete.
            return if (RomUitls.isRestrictedRom()) {
                CommonTools.showToastFromResource(
                    Cxt.get(),
                    R.string.remind_open_permission_failed
                )
                true
            } else {
                false
            }
        }
    }

    /**
     * Always returns true. The event uses the subtitle as its key, previewSaleTime as its start
     * and "3" as its remind minutes.
     */
    fun setReminder(infoBo: ShopMaterialInfo): Boolean {
        val title = infoBo.subtitle
        val description = buildReminderContent(infoBo)
        val calenderInfo = CalendarEventUtils.CalenderInfo()
        calenderInfo.key = title
        calenderInfo.startTime = infoBo.previewSaleTime.toString()
        calenderInfo.description = description
        calenderInfo.remindMinutes = "3"
        calenderInfo.tag = Cxt.getStr(R.string.remind_set_success)
        var exists = false
        // A lookup that throws counts as no reminder, so the event is added.
        try {
            exists = hasCalendarReminder(infoBo)
        } catch (e: java.lang.Exception) {
            exists = false
        }
        if (!exists) {
            val flag = CalendarEventUtils.addEvent(Cxt.get(), calenderInfo, true)
            // The local record is written only after addEvent reports success, which keeps it in
            // step with the two-part check in hasCalendarReminder.
            if (flag) {
                insertCalendarEvent(
                    infoBo.contentId.toString(),
                    "" + infoBo.subtitle, infoBo.previewSaleTime
                )
            }
        }
        return true
    }
}
