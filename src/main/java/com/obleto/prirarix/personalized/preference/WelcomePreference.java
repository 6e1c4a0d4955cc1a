/*
 * Remembers, per getAuthAppCont() value and page type, the last welcome id the user has seen,
 * stored as ints in the "obleto_welcome_config" preference file.
 */
package com.obleto.prirarix.personalized.preference;

import android.content.Context;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.personalized.auth.Authentication;

/**
 * Preference file "obleto_welcome_config". Seen ids are keyed per auth role and page type.
 */
public class WelcomePreference extends BaseYJPreference {
    public static volatile WelcomePreference instance;
    public final String idPrefix = "id_";

    public static WelcomePreference getInstance() {
        if (null == instance) {
            synchronized (WelcomePreference.class) {
                if (null == instance) {
                    instance = new WelcomePreference();
                }
            }
        }
        return instance;
    }

    private WelcomePreference() {
        init("obleto_welcome_config", Cxt.get().getApplicationContext());
    }

    public void clearAll() {
        // Opens the same file by name and clears every key, so seen ids for all roles go at once.
        // apply updates memory immediately and writes to disk in the background.
        BaseYJPreference.getSharedPreferences("obleto_welcome_config", Context.MODE_PRIVATE, Cxt.get().getApplicationContext())
                .edit().clear().apply();
    }

    public int getSeenId(int pageType) {
        // The key is "id_" + getAuthAppCont() + "_" + pageType; for example 2 and 3 give "id_2_3".
        // A page never seen reads 0.
        return getInt(idPrefix + Authentication.getInstance().getAuthAppCont() + "_" + pageType, 0);
    }

    public void saveSeenId(int pageType, int id) {
        saveInt(idPrefix + Authentication.getInstance().getAuthAppCont() + "_" + pageType, id);
    }

}
