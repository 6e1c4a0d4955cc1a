/*
 * Singleton preference store for item screens: it reads and writes the small-mode setting,
 * defaulting to 0, through the inherited int accessors, and caches a TimeBizResponse as JSON in
 * the separate CacheDataPreference.
 */
package com.obleto.prirarix.item.comm;

import androidx.annotation.Keep;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.bo.TimeBizResponse;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.preference.CacheDataPreference;

@Keep
public class ItemPreference extends YJPersonalizedPreference {
    public static final String CLASSFIY_HEAIMG = "classfiy_heaimg";
    private static volatile ItemPreference mPreference = null;
    public static final String SMALL_MODE = "small_mode";

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static ItemPreference newInstance() {
        if (mPreference == null) {
            synchronized (ItemPreference.class) {
                if (mPreference == null) {
                    mPreference = new ItemPreference();
                }
            }
        }
        return mPreference;
    }

    public int getSmallMethod() {
        return getInt(SMALL_MODE,0);
    }

    public void setSmallMethod(int mode) {
        saveInt(SMALL_MODE, mode);
    }

    /**
     * A null response or empty JSON saves nothing, leaving any earlier cached value under
     * "timesbizinfo" in place.
     */
    public static synchronized void saveTimeBizResponse(TimeBizResponse bizResponse) {
        if(bizResponse != null) {
            String bizJson = GsonUtils.toJson(bizResponse);
            if(!StringUtils.isNullOrEmpty(bizJson)){
                CacheDataPreference.getInstance().save("timesbizinfo", bizJson);
            }
        }
    }
}
