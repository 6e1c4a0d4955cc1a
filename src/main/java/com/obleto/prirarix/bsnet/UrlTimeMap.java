/*
 * Keeps, per URL, a FIFO list of request start timestamps, so the start of the oldest outstanding
 * request can be read back. put appends a time to the URL's list and get returns the first element
 * without removing it. remove drops that first element, or drops the key once its list is already
 * empty. A null or missing key makes get return the current time, so a duration computed from it
 * comes out near zero. Every failure is reported to TryCatchAspect and logged rather than thrown
 * to callers.
 */
package com.obleto.prirarix.bsnet;

import androidx.annotation.Keep;

import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 按url记录请求开始时间戳
 */
@Keep
public class UrlTimeMap {

    ArrayList<Long> list = new ArrayList<>();
    /**
     * Maps a URL to its timestamps in insertion order; the raw ArrayList values hold Long.
     */
    HashMap<String, ArrayList> map = new HashMap<>();

    public long get(String url) {
        // Captured on entry and returned for a null url, a missing key, or any failure.
        long result = System.currentTimeMillis();
        try {

            if (url == null) {
                try {
                    LogUtils.setLog("maple：UrlTimeMap中get传入的key为null");
                    return result;
                } catch (Throwable throwable) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_2, this, null, throwable));
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_3, this, null, throwable));
                    throw throwable;
                }
            }

            if (map == null) {
                LogUtils.setLog("maple：UrlTimeMap为null");
                return result;
            }
            try {
                // A key whose list is empty throws at get(0). The nested catches report the error
                // and rethrow it until the outermost catch, which logs it and returns the current
                // time.
                if (!map.containsKey(url)) {

                    LogUtils.setLog("maple：url为" + url + "的start时间戳为空");
                    return result;
                }

                try {
                    return (Long) map.get(url).get(0);
                } catch (Throwable throwable) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_1, this, null, throwable));
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_2, this, null, throwable));
                    throw throwable;
                }
            } catch (Throwable throwable) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_3, this, null, throwable));
                throw throwable;
            }

        } catch (Throwable t) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_4, this, null,t));
            LogUtils.setLog(t);
        }
        return result;
    }

    public void put(String url, long time) {

        try {
            // Appends to the existing list, so repeated starts for one URL queue up in call order.
            if (map.containsKey(url)) {
                ArrayList<Long> timeList = map.get(url);
                timeList.add(time);
                map.put(url, timeList);
            } else {
                ArrayList<Long> list = new ArrayList<>();
                list.add(time);
                map.put(url, list);
            }
        } catch (Throwable t) {
            TryCatchAspect.aspectOf().handleException( Factory.makeJP(ajc$tjp_0, this, null,t));
            LogUtils.setLog(t);
        }
    }

    public void remove(String url) {
        try {

            if (!map.containsKey(url)) {
                return;
            }

            try {
                ArrayList<Long> timeList = map.get(url);
                // Removes only the oldest timestamp; the key is dropped by a later call that finds
                // its list empty. Example: after put("u",100) and put("u",200), get("u") is 100.
                // One remove leaves [200], so get returns 200. A second remove leaves [], and get
                // then falls back to the current time. A third remove deletes the key.
                if (timeList != null && timeList.size() > 0) {

                    timeList.remove(0);
                } else {
                    map.remove(url);
                }

            } catch (Throwable throwable) {
                TryCatchAspect.aspectOf().handleException( Factory.makeJP(ajc$tjp_5, this, null,throwable));
                TryCatchAspect.aspectOf().handleException( Factory.makeJP(ajc$tjp_6, this, null,throwable));
                LogUtils.setLog(throwable);
            }

        } catch (Throwable t) {
            TryCatchAspect.aspectOf().handleException( Factory.makeJP(ajc$tjp_6, this, null,t));
            LogUtils.setLog(t);
        }
    }


    /**
     * Exception-handler static parts created once in the static initializer and passed to
     * TryCatchAspect from the catch blocks above.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;


    /**
     * AspectJ
     */
    private static void ajc$preClinit() {
        // Each StaticPart is built through AspectJ's Factory from a catch-clause signature of this
        // class.
        Factory factory = new Factory("UrlTimeMap.java", UrlTimeMap.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.UrlTimeMap", "java.lang.Throwable", "t"), 35);
        ajc$tjp_1 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.UrlTimeMap", "java.lang.Throwable", "throwable"), 58);
        ajc$tjp_2 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.UrlTimeMap", "java.lang.Throwable", "throwable"), 58);
        ajc$tjp_3 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.UrlTimeMap", "java.lang.Throwable", "throwable"), 58);
        ajc$tjp_4 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.UrlTimeMap", "java.lang.Throwable", "throwable"), 58);
        ajc$tjp_5 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.UrlTimeMap", "java.lang.Throwable", "t"), 75);
        ajc$tjp_6 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.UrlTimeMap", "java.lang.Throwable", "t"), 75);
    }

    static {
        ajc$preClinit();
    }
}
