/*
 * Adds a live-broadcast reminder for a LiveTabBo to the device calendar. setLiveReminder is the
 * entry point: it checks the bo's remind flag, whether a calendar app is installed and whether
 * calendar permissions are granted, then calls addCalendarReminder. addCalendarReminder skips
 * creation when an event with the same title and start time already exists; otherwise it adds one
 * and records it through the DAO. The context is cast to Activity in several places, so it must be
 * an Activity.
 */
package com.obleto.found.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CheckPermissionUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.R;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.db.dao.LiveHeraldDAO;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;

import org.jetbrains.annotations.NotNull;

public class CalendarLiveReminderHelp {

    public Context context;
    /**
     * May be null; addCalendarReminder then adds the event without saving the herald.
     */
    public LiveHeraldDAO heraldDao;

    public CalendarLiveReminderHelp(Context context, LiveHeraldDAO heraldDao) {
        this.context = context;
        this.heraldDao = heraldDao;
    }

    @NotNull
    public final String buildHeraldTitle(LiveTabBo bo) {
        return String.format(context.getResources().getString(R.string.string_live_heral_title), bo.getNickName());
    }


    @NotNull
    public final String buildHeraldContent(LiveTabBo bo, String h5Url) {
        return String.format(context.getResources().getString(R.string.string_live_heral_content), bo.getTitle()) + h5Url;
    }

    /**
     * Matches on the formatted title plus the herald time written as a decimal string, the same
     * pair addCalendarReminder stores as key and start time, so the two must stay in step.
     */
    public boolean hasExistingReminder(LiveTabBo bo) {
        return !CollectionUtils.isEmpty(CalendarEventUtils.queryEventsByTitleAndStart(buildHeraldTitle(bo), bo.getHeraldTime() + ""));
    }


    /**
     * 日历添加直播提醒
     */
    public boolean addCalendarReminder(LiveTabBo bo) {
        String title = buildHeraldTitle(bo);
        // A null or empty share URL becomes an empty string, so the content does not end with the
        // text null.
        String h5Url = TextUtils.isEmpty(bo.getShareH5URL()) ? "" : bo.getShareH5URL();
        String content = buildHeraldContent(bo, h5Url);
        CalendarEventUtils.CalenderInfo calenderInfo = new CalendarEventUtils.CalenderInfo();
        calenderInfo.setKey(title);
        calenderInfo.setStartTime(bo.getHeraldTime() + "");
        calenderInfo.setDescription(content);
        calenderInfo.setReminderMinutes("3");
        calenderInfo.setTag(context.getResources().getString(R.string.remind_set_success));
        //判断是否存在直播提醒日历事件
        if (hasExistingReminder(bo)) {
            return true;
        } else {
            boolean addEvent = CalendarEventUtils.addEvent((Activity) context, calenderInfo, true);
            if (addEvent && heraldDao != null) {
                heraldDao.saveHerald(bo);
            }
            return addEvent;
        }
    }

    /**
     * 设置直播提醒
     */
    public boolean setLiveReminder(LiveTabBo bo) {
        // When the bo already has a reminder, nothing is done and false is returned.
        if (!bo.isEventRemind()) {
            //需要判断是否安装日历
            if (CheckApkExistUtils.isCalendarInstalled((Activity) context)) {
                //检查日历权限
                if (CheckPermissionUtils.hasCalendarReadPermission(context) && CheckPermissionUtils.hasCalendarWritePermission(context)) {
                    return addCalendarReminder(bo);
                } else {
                    //无日历权限 弹出dialog 获取
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (context.getApplicationInfo().targetSdkVersion >= 23) {
                            CheckPermissionUtils.requestCalendarPermission((Activity) context);
                        } else {
                            CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
                        }
                    }
                }
            } else {
                //无日历软件
                CommonTools.showToastFromResource(context, R.string.remind_uninstalled_calendar);
            }
        }

        return false;
    }
}
