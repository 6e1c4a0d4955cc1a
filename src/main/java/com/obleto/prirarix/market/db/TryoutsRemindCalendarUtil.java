/*
 * Writes reminders into the Android system calendar. addCalendarEvent looks up the app's calendar
 * by name with queryCalendarId and creates it with addLocalCalendar when it is missing. It then
 * inserts an event and an alert reminder for that event. The static retryCount is shared by all
 * calls and limits the recursive create-and-retry loop.
 */
package com.obleto.prirarix.market.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.market.R;

import java.util.TimeZone;

/**
 * 日历管理
 */
public class TryoutsRemindCalendarUtil {

    public static Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

    public static Uri eventUri = CalendarContract.Events.CONTENT_URI;

    public static Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;

    /**
     * @param context 上下文
     * @param remind 待添加到系统日历的信息
     * @param showToast 是否toast提示结果
     * @param delaySec 提前几分钟提醒
     */
    public static boolean addCalendarEvent(Context context, TryoutsRemindBo remind, boolean showToast, String delaySec) {
        // Both a null result and an empty string count as "no calendar" in the check below.
        String calId = queryCalendarId();
        if (TextUtils.isEmpty(calId)) {//无法查找到日历；首先创建日历
            addLocalCalendar();

            // Trace from retryCount 0: failures one to three raise it to 1, 2 and 3 and recurse.
            // The fourth failure makes it 4, which is above 3, so it is reset and false is
            // returned after four create attempts.
            retryCount++;
            if (retryCount > 3) {//最多回调三次
                retryCount = 0;
                if (showToast) {
                    CommonTools.showToastMessage(context, remind.getDescription());
                }
                return false;
            }
            return addCalendarEvent(context, remind, showToast, delaySec);

        }

        // Reset after success so the next call gets its full retry allowance.
        retryCount = 0;
        // 事件
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, remind.getTitle());
        event.put(CalendarContract.Events.DESCRIPTION, remind.getDescription());
        // The location is fixed here, not taken from the reminder.
        event.put(CalendarContract.Events.EVENT_LOCATION, "Home");
        event.put(CalendarContract.Events.CALENDAR_ID, calId);//日历ID
        event.put(CalendarContract.Events.DTSTART, remind.getStartTime());//开始时间，毫秒为单位
        long tempSec = 0;
        try {
            // The end is one hour after the start; for example, a start of "1000" gives 3601000.
            // If the start is not numeric, the end stays 0.
            tempSec = Long.valueOf(remind.getStartTime()) + 3600 * 1000;//目前默认是一小时的持续
        }catch (Exception e){
            e.getMessage();
        }

        event.put(CalendarContract.Events.DTEND, tempSec);
        event.put(CalendarContract.Events.STATUS, 1);
        event.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // 插入事件
        Uri newEvent = context.getContentResolver().insert(eventUri, event);

        // A failed event insert returns false without a toast.
        if (newEvent == null) {
            return false;
        }

        //事件提醒的设定
        long eventID = Long.parseLong(newEvent.getLastPathSegment());
        // The delaySec text goes into the MINUTES column, so it is read as minutes before the
        // start.
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
        reminders.put(CalendarContract.Reminders.MINUTES, delaySec);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        // The reminder is inserted through the global context's resolver, not the context
        // argument.
        Uri newReminder = Cxt.get().getContentResolver().insert(reminderUri, reminders);
        if (newReminder == null) {
            return false;
        }
        if (showToast) {
            CommonTools.showToastMessage(context, Cxt.getStr(R.string.remind_set_success));
        }
        return true;
    }

    /**
     * Returns the _ID of the calendar whose name matches the one addLocalCalendar writes. It
     * returns null if the query gives no cursor, and "" if it throws or finds no rows.
     */
    public static String queryCalendarId() {

        String id = "";
        Cursor eventCursor = null;
        try {
            eventCursor = Cxt.get().getContentResolver().query(calendarUri, null, "name=?", new String[]{"云集"}, null);
            if (null == eventCursor) {
                return null;
            } else {
                if (eventCursor.getCount() > 0) {
                    // If several calendars share the name, the last row's id is used.
                    eventCursor.moveToLast();
                    id = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        } finally {
            // The cursor is closed on every path, including the early null return.
            if (eventCursor != null) {
                eventCursor.close();
            }
        }

        return id;
    }

    /**
     * Shared across all calls; addCalendarEvent resets it to 0 on success and once the limit is
     * passed.
     */
    public static int retryCount = 0;

    /**
     * Inserts a local, owner-access, visible calendar named as queryCalendarId expects. The result
     * is not checked, so success only shows on the next lookup.
     */
    public static void addLocalCalendar() {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "云集");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars._SYNC_ID, "1");
        values.put(CalendarContract.Calendars.DIRTY, "1");
        values.put(CalendarContract.Calendars.NAME, "云集");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "云集");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff0000ff);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.VISIBLE, "1");
        values.put(CalendarContract.Calendars.SYNC_EVENTS, "1");
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "云集");
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, "1");

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The Calendar provider accepts new calendars only from a caller marked as a sync adapter
        // with an account, hence these query parameters.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            // CalendarContract.Calendars.ACCOUNT_NAME 账户名
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "云集")
            // CalendarContract.Calendars.ACCOUNT_TYPE  账户类型
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "1")
            .build();

        Cxt.get().getContentResolver().insert(calendarUri, values);

    }

}
