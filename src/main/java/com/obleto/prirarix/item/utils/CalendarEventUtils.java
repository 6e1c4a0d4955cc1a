/*
 * Reads and writes the device calendar through the Calendar content provider, under one local
 * calendar found by a fixed name. addEvent makes sure that calendar exists, creating it and
 * calling itself again, then inserts a one-hour event with a single alert reminder. queryEvents
 * lists the account's events and deleteEvent removes one by id. queryCalendarId is the shared
 * existence check. The static retry counters carry state between calls, so each recursion bound
 * depends on its counter starting from 0.
 */
package com.obleto.prirarix.item.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RomUitls;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@Deprecated
public class CalendarEventUtils {

    public static Uri CALENDARS_URI = CalendarContract.Calendars.CONTENT_URI;
    public static Uri EVENTS_URI = Events.CONTENT_URI;
    public static Uri REMINDERS_URI = Reminders.CONTENT_URI;
    public static Uri ATTENDEES_URI = CalendarContract.Attendees.CONTENT_URI;

    /**
     * 日历事件-列表查询字段
     */
    public static final String[] EVENT_PROJECTION = new String[]{
            Events._ID,  // 0
            Events.CALENDAR_ID,  // 1
            Events.TITLE,  // 2
            Events.DESCRIPTION, // 3
            Events.EVENT_LOCATION, // 4
            Events.DTSTART, // 5
            Events.DTEND,  // 6
            Events.EVENT_TIMEZONE, // 7
            Events.HAS_ALARM, //8
            Events.ALL_DAY, // 9
            Events.AVAILABILITY, // 10
            Events.ACCESS_LEVEL, // 11
            Events.STATUS // 12
    };


    /**
     * 日历查询提醒-列表查询字段
     */
    public static final String[] REMINDER_PROJECTION = new String[]{
            Reminders._ID,  // 0
            Reminders.EVENT_ID,  // 1
            Reminders.MINUTES,  // 2
            Reminders.METHOD  // 3
    };

    /**
     * 日历查询人-列表查询字段
     */
    public static final String[] ATTENDEE_PROJECTION = new String[]{
            Attendees._ID, // 0
            Attendees.ATTENDEE_NAME, // 1
            Attendees.ATTENDEE_EMAIL, // 2
            Attendees.ATTENDEE_STATUS // 3
    };

    /**
     * Attempt counters for the retrying methods. Each resets to 0 once the method gets past its
     * check, or once it passes 3 and the method gives up.
     */
    public static int addRetryCount = 0;
    public static int queryRetryCount = 0;
    public static int deleteRetryCount = 0;

    /**
     * 创建本地日历账户，用于存放提醒事件
     */
    public static void createLocalCalendar() {
        // Describes a visible local calendar with root access, in the default time zone, with an
        // opaque blue ARGB color.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "云集");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars._SYNC_ID, "1");
        values.put(CalendarContract.Calendars.DIRTY, "1");
        values.put(CalendarContract.Calendars.NAME, "云集");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "云集");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff0000ff);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_ROOT);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.VISIBLE, "1");
        values.put(CalendarContract.Calendars.SYNC_EVENTS, "1");
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "云集");
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, "1");

        // The calendar provider accepts new calendar rows only from a sync adapter, so the URI
        // carries CALLER_IS_SYNCADAPTER=true together with the account query parameters.
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").
                appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "云集").
                appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "1").build();
        // The returned URI is ignored; callers learn whether the insert worked only through a
        // later queryCalendarId.
        Cxt.get().getContentResolver().insert(calendarUri, values);
    }

    /**
     * 删除event事件
     */
    public static int deleteEvent(String id) {
        // When RomUitls.isCalendarWriteRestricted() holds and no calendar is found, this calls itself again. The fourth
        // such attempt resets the counter and returns -10 instead of a row count.
        if (RomUitls.isCalendarWriteRestricted() && TextUtils.isEmpty(queryCalendarId()) ) {
            deleteRetryCount++;
            if(deleteRetryCount > 3){
                deleteRetryCount = 0;
                return -10;
            }else {
                return deleteEvent(id);
            }
        } else {
            // Passing the check clears the counter. The result is the provider's deleted-row
            // count, which is 0 when no event has that _ID.
            deleteRetryCount = 0;
            ContentResolver cr = Cxt.get().getContentResolver();
            return cr.delete(EVENTS_URI, Events._ID + " =? ", new String[]{id});
        }
    }

    public static boolean addEvent(Context context, ShopRemindBo remindBo, boolean isHint, String minutes) {
        String calendarID = queryCalendarId();
        // Each pass that finds no calendar creates one and recurses. Starting from 0, that allows
        // four creation attempts before giving up, and the hint toast is still shown on give-up.
        if(TextUtils.isEmpty(calendarID)) {
            createLocalCalendar();
            addRetryCount++;
            if(addRetryCount > 3){
                addRetryCount = 0;
                if (isHint) {
                    CommonTools.showToastMessage(context, remindBo.getRemindStr());
                }
                return false;
            }else {
                return addEvent(context, remindBo, isHint , minutes);
            }
        }
        addRetryCount = 0;

        ContentValues values = new ContentValues();
        values.put(Events.TITLE, remindBo.getTitle()); //标题
        values.put(Events.DESCRIPTION, remindBo.getContent());
        values.put(Events.EVENT_LOCATION, "Home");
        values.put(Events.CALENDAR_ID, calendarID); // 日历id
        values.put(Events.DTSTART, remindBo.getTime()); // 开始时间
        // The end is one hour after the start: a time string of "1000" gives 3,601,000 ms. If the
        // string does not parse, the exception is swallowed and DTEND stays 0.
        long dtend = 0;
        try {
            dtend = Long.valueOf(remindBo.getTime()) + 60 * 60 * 1000;
        } catch (Exception e) {
            e.getMessage();
        }
        values.put(Events.DTEND, dtend); // 结束时间
        values.put(Events.STATUS, 1); // 状态
        values.put(Events.HAS_ATTENDEE_DATA, 1);
        values.put(Events.HAS_ALARM, 1); // 有提醒
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); // 这个是时区，必须有


        ContentResolver cr = context.getContentResolver();
        // The last path segment of the returned URI is the new event's row id, which the reminder
        // row points at.
        Uri newEvent = cr.insert(EVENTS_URI, values);
        if (newEvent == null || TextUtils.isEmpty(newEvent.getLastPathSegment())) {
            return false;
        } else {
            long id = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(Reminders.EVENT_ID, id);
            // minutes is stored as given and is the alert lead time before DTSTART.
            reminderValues.put(Reminders.MINUTES, minutes); // 提前多少分钟有提醒
            reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            Uri uri = Cxt.get().getContentResolver().insert(CalendarEventUtils.REMINDERS_URI, reminderValues);

            // When the reminder insert fails, the event row stays in place and the method reports
            // false.
            if (uri == null) { // 添加失败
                return false;
            }

            // The success toast appears only after both the event and its reminder are stored.
            if (isHint) {
                CommonTools.showToastMessage(context, remindBo.getRemindStr());
            }

            return true;
        }
    }

    /**
     * 查询本地日历的id，查询失败或没有日历时返回空串
     */
    public static String queryCalendarId() {
        Cursor calendarCursor = null;
        try {
            ContentResolver cr = Cxt.get().getContentResolver();
            // Matches calendars by name; when several match, the last row's _ID is returned.
            calendarCursor = cr.query(CALENDARS_URI, null, "name=?", new String[]{"云集"}, null);
            // A null cursor yields null rather than an empty string; callers test with
            // TextUtils.isEmpty, which treats both as no calendar.
            if (calendarCursor == null) {
                return null;
            }
            if (calendarCursor.getCount() <= 0) {
                return "";
            }
            calendarCursor.moveToLast();
            int col = calendarCursor.getColumnIndex(CalendarContract.Calendars._ID);
            return calendarCursor.getString(col);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block closes the cursor on every path, including the early returns and
            // the exception.
            if (calendarCursor != null) {
                calendarCursor.close();
            }
        }
    }

    /**
     * 查询自己的event事件
     */
    public static List<ShopRemindBo> queryEvents() {
        // Same bounded retry as deleteEvent: after the fourth failed check the counter resets and
        // null is returned instead of a list.
        if(RomUitls.isCalendarWriteRestricted() && TextUtils.isEmpty(queryCalendarId())) {
            queryRetryCount++;
            if(queryRetryCount > 3){
                queryRetryCount = 0;
                return null;
            }else {
                return queryEvents();
            }
        }
        queryRetryCount = 0;

        List<ShopRemindBo> remindBoList = new ArrayList<>();
        Cursor cur;
        ContentResolver cr = Cxt.get().getContentResolver();
        // Filters by account name rather than calendar id, so events of any calendar under that
        // account name are included.
        String selection = "account_name = ? ";
        String[] selectionArgs = new String[]{"云集"};

        cur = cr.query(EVENTS_URI, EVENT_PROJECTION, selection, selectionArgs, null);
        // A null cursor skips the loop and yields an empty list.
        while (cur != null && cur.moveToNext()) {
            // 获取日程
            ShopRemindBo remindBo = new ShopRemindBo();
            // Indexes follow EVENT_PROJECTION's order: 0 is _ID, 5 is DTSTART and 3 is
            // DESCRIPTION.
            remindBo.setId(cur.getString(0));
            remindBo.setTime(cur.getString(5));
            remindBo.setContent(cur.getString(3));
            remindBoList.add(remindBo);
        }
        if (cur != null) {
            cur.close();
        }
        return remindBoList;
    }
}
