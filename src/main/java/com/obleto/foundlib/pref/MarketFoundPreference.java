/*
 * Stores per-user preference values for a message award id and a logistics time, and checks
 * whether a timestamp falls on today. getInstance3 keeps a single instance in a static field and
 * rebuilds it whenever the signed-in consumer id differs from the cached one.
 */
package com.obleto.foundlib.pref;

import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;

import java.util.Calendar;

public class MarketFoundPreference extends YJPersonalizedPreference {
    public static MarketFoundPreference instance; //本类静态实例
    public static int cachedUserId;



    public static MarketFoundPreference getInstance3() {
        int userId = Authentication.getInstance().getConsumerId();
        // Example: if the instance was built for user 5 and user 7 is now signed in, a new
        // instance is created and 7 is cached; going back to 5 builds yet another.
        if (instance == null || cachedUserId != userId) {
            instance = new MarketFoundPreference();
            cachedUserId = userId;
        }
        return instance;
    }

    public int getNewMessageAwardId() {
        return getInt("newMessageAwardID");
    }

    public void setNewMessageAwardId(int newMessageAward) {
        saveInt("newMessageAwardID", newMessageAward);
    }

    public long getNewMessageLogisticsTime() {
        return getLong("newMessageLogisticsTime");
    }

    public void setNewMessageLogisticsTime(long time) {
        saveLong("newMessageLogisticsTime", time);
    }

    public boolean isSameDay(long timeMillis) {
        // A zero timestamp always returns false.
        if (timeMillis == 0) {
            return false;
        }
        boolean result = false;
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // Compares year and day-of-year in the default time zone, so 23:59 and 00:01 on the next
        // day differ even though they are two minutes apart.
        result = calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day == now.get(Calendar.DAY_OF_YEAR);
        return result;
    }

}
