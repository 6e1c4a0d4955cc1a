/*
 * Wraps a key-value store that init opens once per instance. The store is a SharedPreferences from
 * SharedPreferencesHelper or the Context, or, once MMKV is initialized, an MMKV instance that
 * first absorbs and then empties that SharedPreferences file. init must run before any getter or
 * writer, because mPreferences and mEditor are null until then. The plain save methods call apply
 * on SharedPreferences but skip it on MMKV, relying on MMKV's editor storing each put directly.
 * The Synch methods commit on both backends and return the result.
 */
package com.obleto.prirarix.base.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.obleto.prirarix.base.sharedpreferenceimpl.SharedPreferencesHelper;

import java.util.Map;
import java.util.Set;

public class BaseYJPreference {
    protected SharedPreferences mPreferences;

    private SharedPreferences.Editor mEditor;

    private boolean useMMKV = true;

    //去掉名称中的扩展名
    private static String getName(String name) {
        // Requiring an index above 0 keeps names that start with a dot intact. "user.xml" becomes
        // "user", "a.b.c" becomes "a.b", and ".prefs" stays ".prefs".
        String temp = name.lastIndexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name;
        return temp;
    }

    //MMKV已初始化时，将原有数据导入MMKV并清空原SharedPreferences
    public static SharedPreferences getSharedPreferences(String name, int mode, Context context) {
        // The helper is tried first, and the Context's own store is the fallback when the helper
        // returns null.
        SharedPreferences preferences = SharedPreferencesHelper.getSharedPreferences(context, name, mode);
        if (null == preferences) {
            preferences = context.getSharedPreferences(name, mode);
        }

        // MMKV's root directory is set by MMKV.initialize. Until that succeeds, the plain
        // SharedPreferences is returned.
        if(!TextUtils.isEmpty(MMKV.getRootDir())) {
            MMKV kv;
            int truType;
            if (mode == Context.MODE_PRIVATE) {
                truType = 1;
            } else {
                truType = 2;
            }
            kv = MMKV.mmkvWithID(getName(name), truType);
            // Every call imports what the file holds and then clears it synchronously. This makes
            // the migration one-way: later calls import nothing from the emptied file.
            kv.importFromSharedPreferences(preferences);
            preferences.edit().clear().commit();
            return kv;
        }
        return preferences;
    }

    public static void initialize(Context context) {
        try {
            // Failures are printed and swallowed, so callers get no signal. getSharedPreferences
            // then chooses MMKV by the root directory alone.
            MMKV.initialize(context);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onExit() {
        try {
            MMKV.onExit();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        getEditor().clear().commit();
    }

    public String get(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public SharedPreferences.Editor getEditor() {
        if (mEditor == null) {
            throw new NullPointerException("must init(String psName, Context ctx)");
        } else {
            return mEditor;
        }
    }

    public float getFloat(String key) {
        return getFloat(key, 0.0F);
    }

    public float getFloat(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void init(String name, Context context) {
        // Only the first init opens a store. Later calls keep it even when given another name, but
        // still recompute useMMKV.
        if (null == mPreferences) {
            mPreferences = getSharedPreferences(name, Context.MODE_PRIVATE, context);
            mEditor = mPreferences.edit();
        }
        useMMKV = mPreferences instanceof MMKV;
    }

    public void remove(String key) {
        getEditor().remove(key).apply();
    }

    public void save(String key, String value) {
        if (useMMKV) {
            getEditor().putString(key, value);
        } else {
            getEditor().putString(key, value).apply();
        }
    }

    public void save(String key, boolean value) {
        if (useMMKV) {
            getEditor().putBoolean(key, value);
        } else {
            getEditor().putBoolean(key, value).apply();
        }
    }

    public void saveBoolean(String key, boolean value) {
        save(key, value);
    }

    public boolean saveBooleanSynch(String key, boolean value) {
        return getEditor().putBoolean(key, value).commit();
    }

    public void saveFloat(String key, float value) {
        if (useMMKV){
            getEditor().putFloat(key, value);
        } else {
            getEditor().putFloat(key, value).apply();
        }

    }

    public boolean saveFloatSynch(String key, float value) {
        return getEditor().putFloat(key, value).commit();
    }

    public void saveInt(String key, int value) {
        if (useMMKV){
            getEditor().putInt(key, value);
        } else {
            getEditor().putInt(key, value).apply();
        }

    }

    public boolean saveIntSynch(String key, int value) {
        return getEditor().putInt(key, value).commit();
    }

    public void saveLong(String key, long value) {
        if (useMMKV){
            getEditor().putLong(key, value);
        } else {
            getEditor().putLong(key, value).apply();
        }
    }

    public boolean saveLongSynch(String key, long value) {
        return getEditor().putLong(key, value).commit();
    }

    /**
     * Always commits, even on MMKV, and returns whether the commit succeeded.
     */
    public boolean saveSet(String key, Set<String> set) {
        return getEditor().putStringSet(key, set).commit();
    }

    public boolean saveSynch(String key, String value) {
        return getEditor().putString(key, value).commit();
    }
}
