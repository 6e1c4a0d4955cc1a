/*
 * Decides whether a popup message should be shown now, and records each showing. Both public
 * overloads read the count, current time, validity window and id from their bean and pass them to
 * one private rule; a null bean is never shown. The rule keeps a show count and a last-show time
 * in a private preference file. It resets the count when the message id differs from the stored
 * message flag.
 */
package com.prirarix.obleto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.ObleToApplication;
import com.prirarix.obleto.bo.AdvertisingBo;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.base.db.BaseYJPreference;

import java.util.Date;

/**
 * 开屏弹窗消息处理工具类
 */
public class PopupMessageUtil {

    public static boolean shouldShowPopup(AdvertisingBo.DataBean popMessageBo) {
        if (popMessageBo == null) {
            return false;
        }
        return shouldShowPopup(popMessageBo.getPopupCount(), popMessageBo.getCurrentTime(),
                popMessageBo.getSendDate(), popMessageBo.getEndDate(), popMessageBo.getMessageId());
    }

    /**
     * The same rules for a popup message of the message box.
     */
    public static boolean shouldShowPopup(MessageInfo popMessageInfo) {
        if (popMessageInfo == null) {
            return false;
        }
        return shouldShowPopup(popMessageInfo.getPopupCount(), popMessageInfo.getCurrentTimeLong(),
                popMessageInfo.getSendDateLong(), popMessageInfo.getEndDateLong(), popMessageInfo.getMessageId());
    }

    /**
     * popupCount: 弹窗次数：-1（一直弹 ），0（不弹出）,1，2，3... The time comes from the message,
     * not the device clock. Both bounds are inclusive.
     */
    private static boolean shouldShowPopup(int popupCount, long currentTime, long sendDate, long endDate, int messageId) {
        boolean timeInRange = currentTime >= sendDate
                && currentTime <= endDate;
        if (!timeInRange) {
            //不在消息有效时间范围内
            return false;
        }
        SharedPreferences preferences = BaseYJPreference.getSharedPreferences("SYSPOPUPMESSAGE",
                Context.MODE_PRIVATE, ObleToApplication.instance2);
        //弹窗次数
        int hasShowCount = preferences.getInt("HASSHOWCOUNT", 0);
        //上一次弹窗时间
        long lastPopTime = preferences.getLong("POPSHOWCOUNT", 0);
        String lastMsgFlag = MainAppPreference.getInstance2().getTangchuangMessageNotice();
        String currentMsgFlag = "tangchuang_" + messageId;
        SharedPreferences.Editor editor = preferences.edit();
        // The flag is only read here; nothing in this method writes it.
        if (lastMsgFlag.equals(currentMsgFlag)) {
            //同一条通知且设置为一直弹时，不再显示
            if (popupCount == -1) {
                return false;
            }
        } else {
            hasShowCount = 0;
            // The reset goes into the editor only. It is saved only when a later branch calls
            // apply.
            editor.putInt("HASSHOWCOUNT", hasShowCount);
        }
        //满足一直弹的条件
        if (popupCount == -1) {
            // For -1, only a message whose flag differs from the stored one reaches this point.
            editor.putInt("HASSHOWCOUNT", hasShowCount + 1);
            editor.putLong("POPSHOWCOUNT", currentTime);
            editor.apply();
            return true;
        }
        //1,2,3,4,5...
        Date lastPopDate = new Date(lastPopTime);
        Date currentDate = new Date(currentTime);
        // A show needs a message time strictly after the last show. An equal or earlier time falls
        // through to false.
        boolean timeComparison = currentTime > lastPopTime;
        if (timeComparison && DateUtils.isSameDate(lastPopDate, currentDate)) {
            //如果在同一天
            if (hasShowCount < popupCount) {
                //更新弹窗次数以及上一次弹窗时间
                editor.putInt("HASSHOWCOUNT", hasShowCount + 1);
                editor.putLong("POPSHOWCOUNT", currentTime);
                editor.apply();
                return true;
            }
            return false;
        } else if (timeComparison && popupCount != 0) {
            //不在同一天
            editor.putInt("HASSHOWCOUNT", 1);
            editor.putLong("POPSHOWCOUNT", currentTime);
            editor.apply();
            return true;
        }
        return false;
    }
}
