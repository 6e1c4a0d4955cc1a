package com.obleto.im.tools;

import com.obleto.im.config.ImConstants;

/**
 * 日志类
 *
 */
public class ILog
{


    /**
     * 默认的Log输出
     * @param msg  日志内容
     */
    public static void logMessage(String msg)
    {
        logIfEnabled("IMLog", msg);
    }

    /**
     * 自定义的Log输出
     * @param tag  TAG
     * @param msg  日志内容
     */
    public static void logWithTag(String tag, String msg)
    {
        logIfEnabled(tag, msg);
    }

    /**
     * Only the message reaches the file; the tag is dropped. Nothing is written unless
     * ImConstants.debugMode is set.
     */
    private static void logIfEnabled(String tag, String msg)
    {
        if (ImConstants.debugMode) {
            FileManager.getInstance().writeLog(msg);
        }
    }


}
