/*
 * Returns one session id per process, created lazily on first use through a double-checked
 * singleton.
 */
package com.obleto.prirarix.personalized.utils;

import com.prirarix.yunjicore.utils.StringUtils;

import java.util.Random;

public class MaxentPrintUtils
{
    public volatile static MaxentPrintUtils instance;

    public static String sessionId = "";

    private MaxentPrintUtils()
    {

    }

    public static MaxentPrintUtils getInstance()
    {
        if (instance == null)
        {
            synchronized (MaxentPrintUtils.class)
            {
                if (instance == null)
                {
                    instance = new MaxentPrintUtils();
                }
            }
        }

        return instance;
    }

    public String getSessionId()
    {
        // sessionId is static, so the first generated value is shared by all callers until the
        // process ends.
        if (StringUtils.isNullOrEmpty(sessionId))
        {
            sessionId = generateSessionId();
        }
        return sessionId;
    }

    public final String generateSessionId()
    {
        // Milliseconds, an underscore, then a random number from 0 to 9998, e.g. "123_42".
        return System.currentTimeMillis() + "_" + new Random().nextInt(9999);
    }
}
