/*
 * Keeps the app's reminders in the system calendar through the calendar content provider. All work
 * goes through one local calendar found by its NAME column: calendarId creates it on first use
 * when adding, while deleting and querying only look it up and give up when it is absent. addEvent
 * inserts an event and then an alert reminder for it; queryEvents reads that calendar's events
 * back into CalenderInfo objects, optionally filtered by title and start, and queryReminds maps
 * those to ShopRemindBo. Provider errors are caught and come back as false, an empty list or
 * NO_CALENDAR instead of exceptions.
 */
package com.prirarix.yunjicore.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reminders in the system calendar: the app keeps one local calendar, adds events with an alert
 * some minutes ahead, finds them again by title and start, and deletes them.
 */
public class CalendarEventUtils {

    /**
     * Used as account name, owner, calendar name and display name; lookups match by NAME alone, so
     * any calendar with this name counts as the app's.
     */
    private static final String ACCOUNT = "obleto";
    /**
     * One hour in milliseconds, the event length used when no end time parses.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * query reads columns by index in this order: 0 id, 1 title, 2 description, 3 start, 4 end;
     * reordering this array changes what it reads.
     */
    private static final String[] EVENT_PROJECTION = {Events._ID, Events.TITLE, Events.DESCRIPTION, Events.DTSTART, Events.DTEND};
    /** Returned by deleteEvent when the calendar cannot be reached, e.g. without its permission. */
    public static final int NO_CALENDAR = -10;

    private CalendarEventUtils() {
    }

    /** One reminder. Times are epoch milliseconds; the alert fires remindTime minutes ahead. */
    public static class CalenderInfo {
        /**
         * Set from the provider's id by addEvent and query; 0 until then.
         */
        private long eventId;
        private String title;
        private String key;
        private String description;
        /**
         * Start and end are kept as text of epoch milliseconds; the long setters convert, and
         * addEvent parses them back.
         */
        private String startTime;
        private String endTime;
        /**
         * Minutes before the start, as text; addEvent falls back to 3 when it does not parse.
         */
        private String remindTime = "3";
        private String tag;
        private String toastMessage;

        public long getEventId() { return eventId; }
        public void setEventId(long eventId) { this.eventId = eventId; }
        /** The event's title; the key stands for it when no title was set. */
        public String getTitle() { return TextUtils.isEmpty(title) ? key : title; }
        public void setTitle(String title) { this.title = title; }
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public void setStartTime(long startTime) { this.startTime = String.valueOf(startTime); }
        public void setTime(String time) { setStartTime(time); }
        public void setTime(long time) { setStartTime(time); }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public void setEndTime(long endTime) { this.endTime = String.valueOf(endTime); }
        /**
         * getRemindTime and getRemindMinutes read the one field that all three minute setters
         * write.
         */
        public String getRemindTime() { return remindTime; }
        public void setRemindTime(String minutes) { this.remindTime = minutes; }
        public String getRemindMinutes() { return remindTime; }
        public void setRemindMinutes(String minutes) { this.remindTime = minutes; }
        public void setReminderMinutes(String minutes) { this.remindTime = minutes; }
        /** The text shown when the reminder is set, where no toast message is given. */
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
        public String getToastMessage() { return toastMessage; }
        public void setToastMessage(String toastMessage) { this.toastMessage = toastMessage; }
    }

    /** The app's local calendar, made when it is missing; null when the calendar cannot be reached. */
    private static String calendarId() {
        // When the first lookup misses, creation is tried once and the id read again, so a failed
        // insert gives null rather than a retry loop.
        String id = queryCalendarId();
        if (TextUtils.isEmpty(id)) {
            createLocalCalendar();
            id = queryCalendarId();
        }
        return TextUtils.isEmpty(id) ? null : id;
    }

    private static String queryCalendarId() {
        try (Cursor cursor = Cxt.get().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.NAME + "=?", new String[]{ACCOUNT}, null)) {
            // If several calendars share the name, the last row's id is taken.
            if (cursor == null || !cursor.moveToLast()) {
                return null;
            }
            return cursor.getString(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static void createLocalCalendar() {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            values.put(CalendarContract.Calendars.NAME, ACCOUNT);
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xffee2532);
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            // The calendar provider only lets sync adapters create calendars, so the URI marks the
            // caller as one and names the account and its local type.
            Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
            Cxt.get().getContentResolver().insert(uri, values);
        } catch (Exception e) {
            // A failed insert is only printed; the second lookup in calendarId then finds nothing
            // and returns null.
            e.printStackTrace();
        }
    }

    private static long toLong(String value, long defaultValue) {
        try {
            // Null or non-numeric text gives the default: toLong(null, 5) and toLong("abc", 5)
            // both return 5, while " 42 " is trimmed and gives 42.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Adds the event and its alert. isHint shows the info's toast message (or its tag) once it is
     * set. Returns whether both went in.
     */
    public static boolean addEvent(Context context, CalenderInfo info, boolean isHint) {
        // The calendar is looked up, and created if needed, before info is checked, so even a null
        // info can create it.
        String calendarId = calendarId();
        if (calendarId == null || info == null) {
            return false;
        }
        try {
            // An unparsable start becomes 0 and a missing end becomes start plus one hour: start
            // "1000" with no end gives end 3601000.
            long start = toLong(info.getStartTime(), 0L);
            ContentValues values = new ContentValues();
            values.put(Events.TITLE, info.getTitle());
            values.put(Events.DESCRIPTION, info.getDescription());
            values.put(Events.CALENDAR_ID, calendarId);
            values.put(Events.DTSTART, start);
            values.put(Events.DTEND, toLong(info.getEndTime(), start + HOUR));
            values.put(Events.HAS_ALARM, 1);
            // The provider needs an event time zone on insert; the device default is used.
            values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            ContentResolver resolver = context.getContentResolver();
            Uri event = resolver.insert(Events.CONTENT_URI, values);
            // The new event's id is the last path segment of the returned URI; no URI means the
            // insert failed.
            if (event == null || TextUtils.isEmpty(event.getLastPathSegment())) {
                return false;
            }
            long id = Long.parseLong(event.getLastPathSegment());
            // The id is written to info as soon as the event exists, so a caller holds it even
            // when a later step returns false.
            info.setEventId(id);
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, id);
            // "10" alerts ten minutes before the start; unparsable text alerts 3 minutes ahead.
            reminder.put(Reminders.MINUTES, toLong(info.getRemindTime(), 3L));
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            if (resolver.insert(Reminders.CONTENT_URI, reminder) == null) {
                return false;
            }
            if (isHint) {
                // The toast message wins; the tag is shown only when the message is empty, and
                // nothing is shown when both are.
                String hint = TextUtils.isEmpty(info.getToastMessage()) ? info.getTag() : info.getToastMessage();
                if (!TextUtils.isEmpty(hint)) {
                    CommonTools.showToastMessage(context, hint);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean addCalendarEvent(Context context, CalenderInfo info, boolean isHint) {
        return addEvent(context, info, isHint);
    }

    /** The number of events deleted, or NO_CALENDAR when the calendar cannot be reached. */
    public static int deleteEvent(long eventId) {
        return deleteEvent(String.valueOf(eventId));
    }

    /** As deleteEvent(long), for an event id held as text; text that is no event's id deletes nothing. */
    public static int deleteEvent(String eventId) {
        // Deleting only looks the calendar up and never creates it; the delete below selects by
        // event id alone, without the calendar filter query uses.
        if (queryCalendarId() == null) {
            return NO_CALENDAR;
        }
        try {
            return Cxt.get().getContentResolver().delete(Events.CONTENT_URI, Events._ID + "=?", new String[]{eventId});
        } catch (Exception e) {
            // Errors share NO_CALENDAR with the missing-calendar case, so callers cannot tell the
            // two apart.
            return NO_CALENDAR;
        }
    }

    /** The app's events; empty when there are none or the calendar cannot be read. */
    public static List<CalenderInfo> queryEvents() {
        return query(null, null);
    }

    /** The app's events with this title and start. */
    public static List<CalenderInfo> queryEvents(String title, String startTime) {
        // A null title is matched as empty text, and the start goes through toLong, so " 1000" and
        // "1000" query the same start and unparsable text queries start 0.
        return query(Events.TITLE + "=? AND " + Events.DTSTART + "=?",
                new String[]{title == null ? "" : title, String.valueOf(toLong(startTime, 0L))});
    }

    public static List<CalenderInfo> queryEventsByTitleAndStart(String title, String startTime) {
        return queryEvents(title, startTime);
    }

    /** The app's events as reminders: id, time and content. */
    public static List<ShopRemindBo> queryReminds() {
        // Only id, start and description are carried over; title and end are left out.
        List<ShopRemindBo> reminds = new ArrayList<>();
        for (CalenderInfo info : queryEvents()) {
            ShopRemindBo remind = new ShopRemindBo();
            remind.setId(String.valueOf(info.getEventId()));
            remind.setTime(info.getStartTime());
            remind.setContent(info.getDescription());
            reminds.add(remind);
        }
        return reminds;
    }

    private static List<CalenderInfo> query(String where, String[] args) {
        List<CalenderInfo> list = new ArrayList<>();
        String calendarId = queryCalendarId();
        if (calendarId == null) {
            return list;
        }
        // The calendar filter always comes first, any extra clause is joined with AND, and its
        // args shift one place right: for title and start the args become {calendarId, title,
        // start}.
        String selection = Events.CALENDAR_ID + "=?" + (where == null ? "" : " AND " + where);
        String[] selectionArgs = new String[1 + (args == null ? 0 : args.length)];
        selectionArgs[0] = calendarId;
        if (args != null) {
            System.arraycopy(args, 0, selectionArgs, 1, args.length);
        }
        try (Cursor cursor = Cxt.get().getContentResolver().query(Events.CONTENT_URI, EVENT_PROJECTION, selection, selectionArgs, null)) {
            // A null cursor simply ends the loop, leaving an empty list.
            while (cursor != null && cursor.moveToNext()) {
                CalenderInfo info = new CalenderInfo();
                info.setEventId(cursor.getLong(0));
                info.setTitle(cursor.getString(1));
                info.setDescription(cursor.getString(2));
                // Start and end are read as longs and stored as text, the form addEvent parses.
                info.setStartTime(cursor.getLong(3));
                info.setEndTime(cursor.getLong(4));
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
