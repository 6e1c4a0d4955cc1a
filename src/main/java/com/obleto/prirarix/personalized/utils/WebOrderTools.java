/*
 * Lets a web page read an id from, and hand data to, the hosting Activity when that Activity
 * implements IDataGetter or IDataSetter.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.comm.IDataGetter;
import com.obleto.prirarix.personalized.comm.IDataSetter;

/**
 * web 获取原生数据的 工具类
 */
public class WebOrderTools extends WebViewUtils {

    public static int parseIdFromActivity(Activity activity) {
        int id = 0;
        // Returns 0 when the activity is null, finishing or not an IDataGetter; otherwise the
        // value under key 1 becomes text and is parsed, e.g. 42 becomes "42" and then 42.
        if (activity != null && !activity.isFinishing() && activity instanceof IDataGetter) {
            IDataGetter getter = (IDataGetter) activity;
            String str = String.valueOf(getter.get(1));
            id = StringUtils.parseIntOrZero(str);
        }
        return id;
    }

    /**
     * 将数据设置到activity中保存起来
     */
    public static void setDataToActivity(Activity activity, String data) {
        if (activity != null && !activity.isFinishing() && activity instanceof IDataSetter) {
            IDataSetter setter = (IDataSetter) activity;
            // The key is passed as null, and nothing happens for a null, finishing or
            // non-IDataSetter activity.
            setter.set(null, data);
        }
    }
}
