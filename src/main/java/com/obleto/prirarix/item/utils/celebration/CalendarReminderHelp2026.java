/*
 * Sets and cancels brand-hall calendar reminders from a CalenderBizInfo, which already carries the
 * event title, URL, start time and a string biz ID. A DAO record keyed by start time and biz ID
 * marks a reminder as set. Setting adds a calendar event and then the record; cancelling deletes
 * matching calendar events by title prefix and then the record. Guests are sent to the login page
 * instead.
 */
package com.obleto.prirarix.item.utils.celebration;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RomUitls;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CalenderBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO;

import java.util.List;

public class CalendarReminderHelp2026 {

    public Context context;
    public BrandRemindDAO brandRemindDao;

    public CalendarReminderHelp2026(Context context, BrandRemindDAO brandRemindDao) {
        this.context = context;
        this.brandRemindDao = brandRemindDao;
    }

    /**********品牌馆提醒 START**********/
    public boolean queryBrandRemind(long startTime, String activityId) {
        // Any DAO exception is logged and treated as no reminder.
        try {
            return brandRemindDao.existsCombi(startTime, activityId);
        } catch (Exception e) {
            YjLog.appInfoLog("CalendarReminderHelp",e.getMessage());
        }
        return false;
    }

    public boolean handleRemindClick(CalenderBizInfo calenderInfo) {
        if(Authentication.getInstance().isGuest()) {
            ACTLaunch.getInstance().openLoginPage();
            return false;
        } else {
            // isClickRemind chooses cancel for a reminder that is already set and set otherwise,
            // and the chosen method's result is returned.
            return calenderInfo.isClickRemind()? cancelBrandRemind(calenderInfo) : setBrandRemind(calenderInfo);
        }
    }

    /**
     * The DAO record is saved with an empty remind string, and true is returned whether or not an
     * event was added.
     */
    public final boolean setBrandRemind(CalenderBizInfo calenderInfo) {
        String tile = calenderInfo.getCalenderTitle();
        // Starting the description with the title is what lets cancelBrandRemind find this event
        // by prefix.
        String url = calenderInfo.getCalenderTitle() + "  " + calenderInfo.getCalenderUrl();

        CalendarEventUtils.CalenderInfo calenderEvent = new CalendarEventUtils.CalenderInfo();
        calenderEvent.setKey(tile);
        calenderEvent.setStartTime(calenderInfo.getStartTime() + "");
        calenderEvent.setDescription(url);
        calenderEvent.setReminderMinutes("3");
        calenderEvent.setTag(context.getResources().getString(R.string.remind_set_success));
        boolean isQuery = false;
        try {
            // If the lookup throws, isQuery stays false and the event is added anyway.
            if (brandRemindDao != null)
                isQuery = brandRemindDao.existsCombi(calenderInfo.getStartTime(), calenderInfo.getBizId());

        } catch (Exception e) {
            YjLog.appInfoLog("CalendarReminderHelp", "setBrandClick=="+e.getMessage());
        }
        if(!isQuery) {
            if(CalendarEventUtils.addEvent(context, calenderEvent, true)) {
                if(brandRemindDao!=null)
                    brandRemindDao.saveRemind(calenderInfo.getStartTime(), calenderInfo.getBizId(),"");
            }
        }
        return true;
    }

    public final boolean cancelBrandRemind(CalenderBizInfo calenderInfo) {
        List<CalendarEventUtils.CalenderInfo> calenderInfos = CalendarEventUtils.queryEvents();
        if(!CollectionUtils.isEmpty(calenderInfos)) {
            // Only the last matching deletion's return value reaches the -10 check below; it stays
            // 0 when nothing matched.
            int result = 0;
            String brandName = calenderInfo.getCalenderTitle();
            for(CalendarEventUtils.CalenderInfo calenderEvent:calenderInfos) {
                if(calenderEvent != null && !TextUtils.isEmpty(calenderEvent.getDescription())) {
                    if(calenderEvent.getDescription().startsWith(brandName)) {
                        result = CalendarEventUtils.deleteEvent(calenderEvent.getEventId());
                    }
                }
            }
            // On a restricted ROM, that -10 stops the method before the DAO record is deleted.
            if (RomUitls.isRestrictedRom() && result == -10) {
                CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
                return false;
            }
            try {
                if(brandRemindDao!=null) {
                    brandRemindDao.deleteByCombi(calenderInfo.getStartTime(), calenderInfo.getBizId());
                }
            } catch (Exception e) {
                YjLog.appInfoLog("CalendarReminderHelp","setBrandUnClick==" + e.getMessage());
                return false;
            }
            CommonTools.showToastFromResource(context, R.string.remind_cancel_ok);
            return true;
        }
        // An empty event list on a restricted ROM is reported as a permission failure; on other
        // ROMs it counts as cancelled without touching the DAO.
        if(RomUitls.isRestrictedRom()) {
            CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
            return false;
        }
        return true;
    }
    /**********品牌馆提醒 END**********/
}
