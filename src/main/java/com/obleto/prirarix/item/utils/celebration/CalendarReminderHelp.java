/*
 * Sets and cancels device calendar reminders for two cases: brand-hall sessions from TimesBizInfo,
 * and flash-sale previews from ItemBo. Each case keeps a local DAO record that marks a reminder as
 * set. To set one, the code builds a CalenderInfo, checks the DAO for an existing record, adds the
 * calendar event and, if that works, saves the record. To cancel, it queries all calendar events,
 * deletes those whose description starts with a known prefix, and then deletes the record. Guests
 * are sent to the login page instead.
 */
package com.obleto.prirarix.item.utils.celebration;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CheckPermissionUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RomUitls;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.util.List;

public class CalendarReminderHelp {

    /**
     * Each constructor fills only one DAO and leaves the other null; the brand methods use
     * brandRemindDao and the flash-sale methods use shopRemindDao.
     */
    public Context context;
    public BrandRemindDAO brandRemindDao;
    public ShopRemindDAO shopRemindDao;

    public CalendarReminderHelp(Context context, BrandRemindDAO brandRemindDao) {
        this.context = context;
        this.brandRemindDao = brandRemindDao;
    }

    public CalendarReminderHelp(Context context, ShopRemindDAO shopRemindDao) {
        this.context = context;
        this.shopRemindDao = shopRemindDao;
    }

    /**
     * Appends the shop ID and appCont=0, then passes the result through adjustEnvUrl. For a guest
     * the shop ID is replaced by 968, so a base of "X" becomes "X&shopId=968&appCont=0" before
     * adjustment.
     */
    public final String buildSubjectUrl(String webSubId) { //优先读取WebView中拼接的地址，没有缓存地址就用默认规则
        String defaultUrl = BaseYJConstants.subjectUrl(webSubId);
        String buildUrl = WebViewUtils.buildSubjectUrl(webSubId);
        if (!TextUtils.isEmpty(buildUrl)) {
            defaultUrl = buildUrl;
        }
        int shopId = Authentication.getInstance().getShopId();
        shopId = Authentication.getInstance().isGuest() ? 968 : shopId;
        String url = defaultUrl + "&shopId=" + shopId + "&appCont=0";
        url = BaseYJConstants.adjustEnvUrl(url);
        YjLog.appInfoLog("CalendarReminderHelp","getSubjectIdUrl == " + url);

        return url;
    }

    /**********品牌馆提醒 START**********/
    public boolean queryBrandRemind(long startTime, int timesId) {
        // The DAO keys on the ID as a string, so the int is converted first; any DAO exception is
        // logged and reported as no reminder.
        try {
            return brandRemindDao.existsCombi(startTime, timesId + "");
        } catch (Exception e) {
            YjLog.appInfoLog("CalendarReminderHelp",e.getMessage());
        }
        return false;
    }

    /**
     * Guests get the login page and false; otherwise isClickRemind chooses between cancel and set,
     * and that call's result is returned.
     */
    public boolean remindClick(TimesBizInfo bizInfo, String remindStr) {
        if(Authentication.getInstance().isGuest()) {
            ACTLaunch.getInstance().openLoginPage();
            return false;
        } else {
            return bizInfo.isClickRemind? cancelBrandRemind(bizInfo) : setBrandRemind(bizInfo,remindStr);
        }
    }

    /**
     * Deletes every calendar event whose description starts with the brand's main title, which is
     * the prefix setBrandRemind writes, then removes the DAO record for this start time and biz
     * ID.
     */
    public final boolean cancelBrandRemind(TimesBizInfo bizInfo) {
        List<CalendarEventUtils.CalenderInfo> calenderInfos = CalendarEventUtils.queryEvents();
        if(!CollectionUtils.isEmpty(calenderInfos)) {
            // result keeps only the return value of the last matching deleteEvent call and stays 0
            // when nothing matched.
            int result = 0;
            String brandName = bizInfo.getMainTitle();
            for(CalendarEventUtils.CalenderInfo calenderInfo:calenderInfos) {
                if(calenderInfo != null && !TextUtils.isEmpty(calenderInfo.getDescription())) {
                    if(calenderInfo.getDescription().startsWith(brandName)) {
                        result = CalendarEventUtils.deleteEvent(calenderInfo.getEventId());
                    }
                }
            }
            // On a restricted ROM, a -10 from that deletion stops the method before the DAO record
            // is touched.
            if (RomUitls.isRestrictedRom() && result == -10) {
                CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
                return false;
            }
            try {
                // brandRemindDao is null when this object was built with the ShopRemindDAO
                // constructor.
                if(brandRemindDao!=null) {
                    brandRemindDao.deleteByCombi(bizInfo.startTime, bizInfo.getBizId() + "");
                }
            } catch (Exception e) {
                YjLog.appInfoLog("CalendarReminderHelp","setBrandUnClick==" + e.getMessage());
                return false;
            }
            CommonTools.showToastFromResource(context, R.string.remind_cancel_ok);
            return true;
        }
        // When no calendar events are found, a restricted ROM shows the permission toast and
        // returns false; other ROMs return true without touching the DAO.
        if(RomUitls.isRestrictedRom()) {
            CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
            return false;
        }
        return true;
    }

    /**
     * Adds a calendar event only when the DAO has no record for this start time and biz ID, and
     * saves the record only if addEvent reports success. The method returns true whether or not an
     * event was added.
     */
    public final boolean setBrandRemind(TimesBizInfo bizInfo, String remindStr) {
        String tile = bizInfo.getMainTitle();
        // The description starts with the main title so cancelBrandRemind can find it by prefix;
        // for example, a title of "Brand" gives "Brand" plus two spaces plus the subject URL.
        String url = bizInfo.getMainTitle() + "  " + buildSubjectUrl(bizInfo.getBizId() + "");

        CalendarEventUtils.CalenderInfo calenderInfo = new CalendarEventUtils.CalenderInfo();
        calenderInfo.setKey(tile);
        calenderInfo.setStartTime(bizInfo.startTime + "");
        calenderInfo.setDescription(url);
        calenderInfo.setReminderMinutes("3");
        calenderInfo.setTag(context.getResources().getString(R.string.remind_set_success));
        boolean isQuery = false;
        try {
            // If the lookup throws, isQuery stays false and the event is added anyway.
            if (brandRemindDao != null)
                isQuery = brandRemindDao.existsCombi(bizInfo.startTime, bizInfo.getBizId() + "");
        } catch (Exception e) {
            YjLog.appInfoLog("CalendarReminderHelp", "setBrandClick=="+e.getMessage());
        }
        if(!isQuery) {
            if(CalendarEventUtils.addEvent(context, calenderInfo, true)) {
                if(brandRemindDao!=null)
                    brandRemindDao.saveRemind(bizInfo.startTime, bizInfo.getBizId() + "", remindStr);
            }
        }
        return true;
    }

    /**********品牌馆提醒 END**********/

    /**********秒杀预告提醒 START**********/
    public boolean handleRemindClick(ItemBo itemBo) {
        // isFlag starts false. It changes only through the cancel or set call, or through a
        // permission request on the cancel path; the toast branches leave it false.
        boolean isFlag = false;
        if(Authentication.getInstance().isGuest()) {
            ACTLaunch.getInstance().openLoginPage();
            return false;
        } else {
            if(itemBo.isClickRemind()) {
                // Both branches cast context to Activity, so the flash-sale path needs this helper
                // to be built with an Activity.
                if(CheckApkExistUtils.isCalendarInstalled((Activity) context)) {
                    boolean hasCalendarPermission = CheckPermissionUtils.hasCalendarReadPermission(context)
                            && CheckPermissionUtils.hasCalendarWritePermission(context);
                    if (hasCalendarPermission) {
                        isFlag = cancelShopRemind(itemBo);
                    } else {
                        // Below Android M a missing permission leads to neither a request nor a
                        // toast, and false is returned.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                                // A permission request returns true here on the cancel path, while
                                // the same request on the set path below leaves isFlag false.
                                CheckPermissionUtils.requestCalendarPermission((Activity) context);
                                isFlag = true;
                            } else {
                                CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
                            }
                        }
                    }
                } else {
                    CommonTools.showToastFromResource(context,R.string.remind_uninstalled_calendar);
                }
            } else {
                if(CheckApkExistUtils.isCalendarInstalled((Activity) context)) {
                    boolean hasCalendarPermission = CheckPermissionUtils.hasCalendarReadPermission(context)
                            && CheckPermissionUtils.hasCalendarWritePermission(context);
                    if (hasCalendarPermission) {
                        isFlag = setShopRemind(itemBo);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                                CheckPermissionUtils.requestCalendarPermission((Activity) context);
                            } else {
                                CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
                            }
                        }
                    }
                } else {
                    CommonTools.showToastFromResource(context,R.string.remind_uninstalled_calendar);
                }
            }
        }
        return isFlag;
    }

    /*秒杀预告-设置日历提醒*/
    public boolean setShopRemind(ItemBo itemBo) {
        // vipAppCont is added to the item URL as appType.
        int vipAppCont = Authentication.getInstance().getVipAppCont();
        String title = context.getResources().getString(R.string.remind_name_prefix) + itemBo.getActivityName();
        String url = BaseYJConstants.itemDetailUrl(itemBo.getItemId()) + "&appType=" + vipAppCont;
        // The description is the content prefix, the activity name, two spaces and the URL;
        // cancelShopRemind matches events on the first two parts.
        String content = context.getResources().getString(R.string.remind_content_prefix) + itemBo.getActivityName() + "  " + url;
        // jointId joins the limit activity ID, the item ID and "999"; activity 12 and item 345
        // give "12345999".
        String jointId = "" + itemBo.getLimitActivityId() + itemBo.getItemId() + "999";

        CalendarEventUtils.CalenderInfo calenderInfo = new CalendarEventUtils.CalenderInfo();
        calenderInfo.setKey(title);
        calenderInfo.setStartTime(itemBo.getStartTime() + "");
        calenderInfo.setDescription(content);
        calenderInfo.setTag(context.getResources().getString(R.string.remind_set_success));
        
        ShopRemindBo bo = new ShopRemindBo();
        bo.setContent(content);
        bo.setTime(itemBo.getStartTime() + "");
        bo.setTitle(title);
        bo.setJointId(jointId);
        bo.setItemId(itemBo.getItemId() + "");
        bo.setActivityId(itemBo.getLimitActivityId() + "");
        bo.setRemindStr(context.getResources().getString(R.string.remind_set_success));
        boolean isQuery = false;
        try {
            if(shopRemindDao != null) {
                // An existing reminder is looked up by item ID and activity ID, not by jointId; if
                // the lookup throws, the event is added anyway.
                isQuery = shopRemindDao.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
            }
        } catch (Exception e) {
            YjLog.appInfoLog("CalendarReminderHelp",
                    "queryByItemId: " + e.getMessage());
        }
        // As in setBrandRemind, the record is saved only after addEvent succeeds, and true is
        // returned either way.
        if (!isQuery) {
                if (CalendarEventUtils.addEvent((Activity) context, calenderInfo, true)) {
                    if(shopRemindDao != null) {
                        shopRemindDao.saveRemind(bo);
                    }
                }
        }
        return true;
    }

    /*秒杀预告-取消日历提醒*/
    public boolean cancelShopRemind(ItemBo itemBo) {
        // The returns here run the other way from cancelBrandRemind. It returns true after a
        // permission toast or a DAO failure, and false after a successful cancel or when no events
        // exist on an unrestricted ROM.
        List<CalendarEventUtils.CalenderInfo> calenderInfos = CalendarEventUtils.queryEvents();
        if(!CollectionUtils.isEmpty(calenderInfos)) {
            int result = 0;
            // This prefix is the start of the description that setShopRemind writes, so only
            // events for this activity name match.
            String title = context.getResources().getString(R.string.remind_content_prefix) + itemBo.getActivityName();
            for(CalendarEventUtils.CalenderInfo calenderInfo:calenderInfos) {
                if(calenderInfo != null && !TextUtils.isEmpty(calenderInfo.getDescription())) {
                    if(calenderInfo.getDescription().startsWith(title)) {
                        result = CalendarEventUtils.deleteEvent(calenderInfo.getEventId());
                    }
                }
            }
            // On a restricted ROM, a -10 from the last matching deletion stops the method before
            // the DAO record is removed.
            if (RomUitls.isRestrictedRom() && result == -10) {
                CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
                return true;
            }
            try {
                if(shopRemindDao != null) {
                    shopRemindDao.deleteRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            CommonTools.showToastFromResource(context, R.string.remind_cancel_ok);
            return false;
        }
        if(RomUitls.isRestrictedRom()) {
            CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
            return true;
        }
        return false;
    }
    /**********秒杀预告提醒 END**********/

}
