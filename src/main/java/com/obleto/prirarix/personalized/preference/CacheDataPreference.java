/*
 * Serves string values from the "obleto_d_cache_config" preference file through a map,
 * decompressing on the way out and compressing on the way in. get goes through getCachedValue,
 * which fills the map on a miss; save blanks the map entry before writing, so the next read goes
 * back to the file.
 */
package com.obleto.prirarix.personalized.preference;

import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.GZIPUtils;
import com.obleto.prirarix.base.db.BaseYJPreference;

import java.util.WeakHashMap;

/**
 * Preference file "obleto_d_cache_config". Values are stored GZIP-compressed and kept decompressed
 * in memoryCache.
 */
public class CacheDataPreference extends BaseYJPreference {
    public static volatile CacheDataPreference instance;
    public final WeakHashMap<String,String> memoryCache;

    private CacheDataPreference() {
        init("obleto_d_cache_config", Cxt.get().getApplicationContext());
        memoryCache = new WeakHashMap<>();
    }

    public static CacheDataPreference getInstance() {
        if (instance == null) {
            synchronized (VersionPreference.class) {
                if (instance == null) {
                    instance = new CacheDataPreference();
                }
            }
        }
        return instance;
    }

    public String getCachedValue(String key,String defValue) {
        String value = memoryCache.get(key);
        // An empty cached value counts as a miss, so a blanked entry or one that decompressed to
        // empty is read again from the file. WeakHashMap may also drop entries whose key is no
        // longer referenced, which only forces a reload.
        if (TextUtils.isEmpty(value)) {
            value = super.get(key,defValue);
            value = GZIPUtils.decompress(value);
            memoryCache.put(key,value);
        }
        return value;
    }

    /**
     * 读
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    @Override
    public String get(String key, String defaultValue) {
        return getCachedValue(key,defaultValue);
    }

    /**
     * 存
     *
     * @param key   键
     * @param value 值
     */
    @Override
    public void save(String key, String value) {
        // Blanking first makes the next read load the new value rather than return the stale one.
        memoryCache.put(key,"");
        super.save(key,GZIPUtils.compress(value));
    }

}
