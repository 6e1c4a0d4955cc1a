/*
 * Small helpers: building a query string from a map, deciding from a configured version list
 * whether live features are hidden for the running app version, splitting a string into a list,
 * and reporting a live source value fixed at 1. The instance is created on the first getInstance
 * call.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoundCommonUtil {
    public static FoundCommonUtil instance;
    public int counter = 0;

    private FoundCommonUtil() {
    }

    public static FoundCommonUtil getInstance() {
        if (instance == null) {
            instance = new FoundCommonUtil();
        }
        return instance;
    }

    /**
     * 将map参数转换成 key=value&key=value 形式的字符串
     */
    public static <T> String toQueryString(Map<String, T> mapCondition) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Pairs are joined in the map's key iteration order, e.g. a=1 and b=x give a=1&b=x. A null
        // or empty map gives an empty string, and a null value is written as the text null.
        if (mapCondition != null && !mapCondition.isEmpty()) {
            for (String key : mapCondition.keySet()) {
                if (!first) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(mapCondition.get(key));
                first = false;
            }
        }
        return sb.toString();
    }

    public static boolean isLiveHidden() {
        String versions = AppUrlConfig.Android_HideLive_Versions;
        // The preference is read only when the static config is null; an empty config string does
        // not fall back and yields false.
        if (versions == null) {
            versions = YJPersonalizedPreference.getInstance().getAndroidHideLiveVersions();
        }

        if (!TextUtils.isEmpty(versions)) {
            if ("all".equalsIgnoreCase(versions)) {
                return true;
            }
            // Any other value is a comma list matched exactly against the app version, so
            // 1.2.0,1.3.0 hides live only on those two versions.
            List<String> list = splitToList(versions, ",");
            if (list != null && list.size() > 0) {
                for (String s : list) {
                    if (s.equals(PhoneUtils.getAppVersion())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static List<String> splitToList(String value, String regex) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isNullOrEmpty(value)) {
            return list;
        }
        // contains tests the separator literally while split treats it as a regex; with no
        // separator present, the whole value becomes the single element.
        if (value.contains(regex)) {
            return CollectionUtils.arrayToList(value.split(regex));
        }
        list.add(value);
        return list;
    }

    @LiveSource
    public int getSource() {
       // Fixed at 1, so isSourceTypeTwo always returns false and isSourceTypeOneOrZero always
       // returns true.
       return 1;
    }

    public boolean isSourceTypeTwo() {
        return getSource() == 2;
    }

    public boolean isSourceTypeOneOrZero() {
        return getSource() == 1 || getSource() == 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveSource {
    }
}
