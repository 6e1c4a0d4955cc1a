/*
 * Tracks video sale-start reminders in two places: a device calendar event whose description
 * begins with text built from the material, and a local DAO record keyed by material id, start
 * time, a fixed category string and the current shop tag. setReminder asks hasReminder, which
 * needs both records to agree, and writes the calendar event first and the DAO record only after
 * that succeeds. cancelReminder deletes matching calendar events and then removes the DAO record
 * through addToCalendar. One shared instance is exposed through the companion object.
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

class VideoReminderHelper2023 private constructor() {

    /**
     * The DAO is built on the first getDao call and reused afterwards.
     */
    private val daoLazy = lazy { YJCalendarDAO() }

    /**
     * Read on each access, so every DAO key uses the shop id current at the time of the call.
     */
    private val shopTag: String
        get() = "Shop_"+Authentication.getInstance().shopId

    /**
     * Removes the DAO record matching this material, start time, category string and current shop;
     * cancelReminder calls it after deleting calendar events.
     */
    fun addToCalendar(infoBo: ShopMaterialInfo) {
        getDao().deleteByKey(infoBo.contentMaterialId.toString(),infoBo.startTime,"超供视频",shopTag)

    }

    /**
     * Gives true only when the DAO record exists and some calendar event's description starts with
     * the reminder text, so a record whose event was removed elsewhere counts as no reminder.
     */
    fun hasReminder(infoBo: ShopMaterialInfo):Boolean {
        // 先读 数据库，再 读取系统数据
        var keyExists = getDao().existsKey(infoBo.contentMaterialId.toString(),infoBo.startTime,"超供视频",shopTag)
        if (keyExists) {
            val calenderList = CalendarEventUtils.queryEvents()
            if (!CollectionUtils.isEmpty(calenderList)) {
                val remindText = buildReminderContent(infoBo)
                for (item in calenderList) {
                    if (item != null && !TextUtils.isEmpty(item.description)) {
                        // This is a prefix match, so an event whose description has extra text
                        // after the reminder content still counts.
                        if (item.description.startsWith(remindText)) {
                            return true
                        }
                    }
                }
            }
            keyExists = false
        } else {
            keyExists = false
        }
        return keyExists
    }

    /**
     * @return :获取通知栏提醒内容
     */
    open fun buildReminderContent(infoBo: ShopMaterialInfo):String {
        val urlText = BaseYJConstants.sellerLinkUrl(infoBo.contentMaterialId)
        return "【星橙】开卖提醒："+infoBo.videoDesc+"  "+urlText
    }

    /**
     * The category string and shopTag must equal those passed to existsKey and deleteByKey, or
     * later lookups and deletes miss this record.
     */
    fun insertReminder(subId: String, title: String, startTime: Long) {
        getDao().saveCalendar(subId, startTime, title, "", "超供视频", shopTag, "")
    }

    //添加日历
    fun setReminder(infoBo:ShopMaterialInfo): Boolean {
        val key = infoBo.videoDesc
        val description = buildReminderContent(infoBo)
        val calenderInfo = CalendarEventUtils.CalenderInfo()
        calenderInfo.key = key
        calenderInfo.startTime = infoBo.startTime.toString()
        calenderInfo.description = description
        // The calendar event reminds 3 minutes ahead, passed as a string.
        calenderInfo.remindMinutes = "3"
        calenderInfo.tag = Cxt.getStr(R.string.remind_set_success)

        // If the lookup throws, the reminder is treated as absent and a calendar event may be
        // added again.
        var hasReminder = false //提醒
        try {
             hasReminder = hasReminder(infoBo)
        } catch (e:Exception){
            // 查询失败时按未设置提醒处理
        }

        if (!hasReminder) {
            // The DAO record is written only after the calendar event is added.
            val isSuccess = CalendarEventUtils.addEvent(Cxt.get(), calenderInfo, true)
            if (isSuccess) {
                insertReminder(infoBo.contentMaterialId.toString(), "${infoBo.videoDesc}",infoBo.startTime)
            }
        }
        // Gives true whether or not an event was added.
        return true
    }

    //取消日历提醒
    fun cancelReminder(infoBo:ShopMaterialInfo): Boolean {
        val calenderList = CalendarEventUtils.queryEvents()
        if (!CollectionUtils.isEmpty(calenderList)) {
            // Keeps only the result of the last delete, which is then compared with -10.
            var deleteSuccess = 0
            val remindText = buildReminderContent(infoBo)
            for (item in calenderList) {
                if (item != null && !TextUtils.isEmpty(item.description)) {
                    if (item.description.startsWith(remindText)) {
                        deleteSuccess = CalendarEventUtils.deleteEvent(item.eventId)
                    }
                }
            }
            // On a permission-restricted ROM with that result, the method shows the permission
            // toast and returns before the DAO record is removed.
            if (RomUitls.isPermissionRestrictedRom() && deleteSuccess == -10) { //取消失败：日历权限不足
                CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed)
                return true
            } else {
                try {
                    addToCalendar(infoBo)
                }catch (e:Exception){
                    e.printStackTrace()
                    return true
                }
                CommonTools.showToastMessage(Cxt.get(), "已取消")
            }
        } else if (RomUitls.isPermissionRestrictedRom()) {
            CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed)
            return true
        } else {
            return false
        }
        // After a successful cancel the method returns false; true comes only from the permission
        // and exception branches.
        return false
    }

    companion object {
        @JvmStatic
        fun getHelper():VideoReminderHelper2023 {
            return instance
        }

        val instance = VideoReminderHelper2023()
    }

    fun getDao():YJCalendarDAO {
        return daoLazy.value
    }
}
