/*
 * Keeps one JSON object of string-to-integer entries under "YJ_URL_CACHE" in the
 * "obleto_u_cache_config" preference file. saveUrlCache compresses the text before saving,
 * getUrlCacheJson decompresses it after reading, and getCachedUrls parses that text into a map.
 */
package com.obleto.prirarix.personalized.preference;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.GZIPUtils;
import com.prirarix.yunjicore.utils.JsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.log.YjLog;

import java.util.Map;

/**
 * Preference file "obleto_u_cache_config" holding one GZIP-compressed JSON map under
 * "YJ_URL_CACHE".
 */
public class UrlCachePreference extends BaseYJPreference {
    public static volatile UrlCachePreference instance;

    private UrlCachePreference() {
        init("obleto_u_cache_config", Cxt.get().getApplicationContext());
    }

    public static UrlCachePreference getInstance() {
        if (instance == null) {
            synchronized (VersionPreference.class) {
                if (instance == null) {
                    instance = new UrlCachePreference();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both when the stored text is empty and when reading or parsing throws, so
     * callers must treat null as no cache.
     */
    public Map<String, Integer> getCachedUrls() {
        try {
            String json = getUrlCacheJson();
            if (!StringUtils.isNullOrEmpty(json)) {
                return JsonUtils.parseIntMap(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("UrlCachePreference", "url caches:" + e.getMessage());
        }
        return null;
    }

    public final String getUrlCacheJson() {
        String json = get("YJ_URL_CACHE", "");
        return GZIPUtils.decompress(json);
    }

    public void saveUrlCache(String json) {
        try {
            // If compression throws, save is never reached and the stored value stays as it was;
            // the error is only logged.
            save("YJ_URL_CACHE", GZIPUtils.compress(json));
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("UrlCachePreference", e);
        }
    }


}
