/*
 * Keeps, per URL, the first cookie seen before sync and the first seen after load in a lazily
 * created process-wide instance, and logs both when the after-load value is first stored. The log
 * reads the before-sync map at that moment, so recordBeforeSync must run first to have that value
 * appear; reset drops the instance and both maps.
 */
package com.obleto.prirarix.personalized.utils;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;

import java.util.HashMap;

/**
 * 记录web页面同步前与loadUrl后的cookie并输出日志
 */
public class WebLoadCookieLogUtils {

    public HashMap<String,String> cookiesBeforeSync;
    public HashMap<String,String> cookiesAfterLoad;

    public static volatile WebLoadCookieLogUtils instance;

    private WebLoadCookieLogUtils(){}

    /**
     * Double-checked locking on the volatile field; after reset the next call builds a fresh
     * instance.
     */
    public static WebLoadCookieLogUtils getInstance(){
        if(instance == null){
            synchronized (WebLoadCookieLogUtils.class){
                if(instance == null){
                    instance = new WebLoadCookieLogUtils();
                }
            }
        }
        return instance;
    }

    public void recordAfterLoad(String url,String cookie){
        try{
            if(cookiesAfterLoad == null){
                cookiesAfterLoad = new HashMap<>();
            }
            if(cookiesBeforeSync == null){
                cookiesBeforeSync = new HashMap<>();
            }
            // Only the first after-load value per URL is stored and logged; later calls for that
            // URL do nothing.
            if(!cookiesAfterLoad.containsKey(url)){
                if(!StringUtils.isNullOrEmpty(cookie)){
                    if(cookie.contains("cookie=")){
                        String [] str = cookie.split("cookie=");
                        // Exactly one "cookie=" marker is needed: "a=1;cookie=b=2" splits into
                        // "a=1;" and "b=2" and stores "b=2", while two markers give three parts
                        // and a trailing "cookie=" gives one, so both are skipped.
                        if(str != null && str.length == 2){
                            String cookieResult = str[1];
                            cookiesAfterLoad.put(url,cookieResult);
                            YjLog.appInfoLog("WebLoadCookieLogUtils","Web加载的Url："+url +" --- " +"同步前的"+ cookiesBeforeSync.get(url)+" --- loadUrl后容器的"+cookieResult+"---END");
                        }
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reset(){
        // The maps on this object are cleared too, so a caller still holding it starts from empty
        // maps.
        instance = null;
        cookiesBeforeSync = null;
        cookiesAfterLoad = null;
    }

    public void recordBeforeSync(String url,String cookie){
        if(cookiesBeforeSync == null){
            cookiesBeforeSync = new HashMap<>();
        }
        // The first value per URL wins, even a null cookie, which still blocks later values.
        if(!cookiesBeforeSync.containsKey(url)){
            cookiesBeforeSync.put(url,cookie);
        }

    }
}
