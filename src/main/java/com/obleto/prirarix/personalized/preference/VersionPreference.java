/*
 * Stores a single uncompressed version string in the "obleto_v_config" preference file behind a
 * lazily built singleton.
 */
package com.obleto.prirarix.personalized.preference;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.base.db.BaseYJPreference;

/**
 * Preference file "obleto_v_config" holding a single version string under "V_S_C".
 */
public class VersionPreference extends BaseYJPreference{

    public static volatile VersionPreference instance;

    public final String versionKey = "V_S_C";

    private VersionPreference(){
        init("obleto_v_config", Cxt.get().getApplicationContext());
    }

    public static VersionPreference getInstance(){
        if (instance == null) {
            // This same monitor also guards the lazy creation of CacheDataPreference,
            // UrlCachePreference and UrlPreference.
            synchronized (VersionPreference.class) {
                if (instance == null) {
                    instance = new VersionPreference();
                }
            }
        }
        return instance;
    }

    /**
     * 获得版本号
     * @return
     */
    public String getVersion(){
        // Returns "" when no version was ever saved.
        return get(versionKey, "");
    }

    /**
     * 保存版本号
     */
    public void saveVersion(String version){
        save(versionKey, version);
    }

}
