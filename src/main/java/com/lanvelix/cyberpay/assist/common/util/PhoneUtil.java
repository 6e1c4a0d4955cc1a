package com.lanvelix.cyberpay.assist.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PhoneUtil {
	
    /**
     * Built once from the application context, so no Activity is kept alive by it.
     */
    private static volatile PhoneUtil instance;

    private static String PREF_NAME = "phone_data";

    private SharedPreferences prefs;
    
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
	protected PhoneUtil(Context context) {
    	prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is kept and reused for every write.
        editor=prefs.edit();
    }

    /**
     * <p>Description: Gets an instance</p>
     * @param context
     * @MethodName getInstance
     * @return PhoneUtil
     */
    public static PhoneUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneUtil.class) {
                if (instance == null) {
                    instance = new PhoneUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    /**
     *  
     * 方法功能: 读取String类型的数据   <p>
     * @param key  
     * @return String
     */
    public String getString(String key) {
        // Missing keys read as the empty string.
        return getString(key, "");
    }
    /**
     *  
     * 方法功能: 读取String类型的数据   <p>
     * @param key  
     * @param defaultValue 默认值  
     * @return String
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
    /**
     *  
     * 方法功能:  存储String类型的数据<p>   
     * @param key  
     * @param value void
     */
    public void putString(String key, String value) {
        // apply writes to disk in the background. getString sees the new value at once.
        editor.putString(key,value).apply();
    }
}
