/*
 * Keeps one lazily created preferences object, named "tx_lite_sdk_v_config", in which a single
 * string is read and written under the key "liteav_sdk_code".
 */
package com.prirarix.yunjicore.HotLoadSo;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.base.db.BaseYJPreference;

/**
 * 存储SO文件版本号
 */
public class SoFileVersionPreference extends BaseYJPreference {

    /**
     * The field is volatile so that double-checked locking publishes a fully constructed instance
     * to other threads.
     */
    public static volatile SoFileVersionPreference instance;

    private SoFileVersionPreference() {
        init("tx_lite_sdk_v_config", Cxt.get().getApplicationContext());
    }

    public static SoFileVersionPreference getInstance() {
        if (instance == null) {
            synchronized (SoFileVersionPreference.class) {
                // A second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new SoFileVersionPreference();
                }
            }
        }
        return instance;
    }



    public  String getLiveAVSDKCode() {
        // "" is passed as the fallback argument for get, and the same key is written by
        // saveLiveAVSDKCode.
        return get("liteav_sdk_code", "");
    }
    public  void saveLiveAVSDKCode(String code) {
        save("liteav_sdk_code", code);
    }




}
