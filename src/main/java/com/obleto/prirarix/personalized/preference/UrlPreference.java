/*
 * Keeps GZIP-compressed JSON in the "obleto_u_config" preference file: a GlobalPathResponse and,
 * under "local_path", a string map. Each reader fetches the stored text, decompresses it and
 * parses it with Gson, returning null on empty text or any exception. saveGlobalPath serializes
 * and compresses in the reverse order.
 */
package com.obleto.prirarix.personalized.preference;

import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.GZIPUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.GlobalPathResponse;

import java.util.Map;

/**
 * Preference file "obleto_u_config". The global path is kept GZIP-compressed under "G_B_P_U".
 */
public class UrlPreference extends BaseYJPreference {
    public static volatile UrlPreference instance;

    private UrlPreference() {
        init("obleto_u_config", Cxt.get().getApplicationContext());
        // On construction a non-empty "G_B_U" entry is removed from the file; an empty or absent
        // one is left alone.
        if (!TextUtils.isEmpty(get("G_B_U", null))){
            remove("G_B_U");
        }
    }

    public static UrlPreference getInstance() {
        if (instance == null) {
            synchronized (VersionPreference.class) {
                if (instance == null) {
                    instance = new UrlPreference();
                }
            }
        }
        return instance;
    }


    public String getGlobalPathJson() {
        String json = get("G_B_P_U", "");
        return GZIPUtils.decompress(json);
    }

    public GlobalPathResponse getGlobalPath() {
        try {
            String json = getGlobalPathJson();
            if (!StringUtils.isNullOrEmpty(json)) {
                return GsonUtils.getInstance().fromJson(json, GlobalPathResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("UrlPreference", e);
        }
        return null;
    }

    public Map<String,String> getLocalPath() {
        try {
            String s = get("local_path", "");
            String json = GZIPUtils.decompress(s);
            if (!TextUtils.isEmpty(json)) {
                return GsonUtils.getInstance().fromJson(json, Map.class);
            }
        } catch (Exception e) {
            // Unlike the other readers here, a failure is only printed and not sent to YjLog.
            e.printStackTrace();
        }
        return null;
    }

    public void saveGlobalPath(GlobalPathResponse btnBgBo) {
        try {
            // A null response is saved as a compressed empty string rather than by removing the
            // key.
            String json = "";
            if (null != btnBgBo) {
                json = GsonUtils.getInstance().toJson(btnBgBo);
            }
            save("G_B_P_U", GZIPUtils.compress(json));
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("UrlPreference", e);
        }
    }


}
