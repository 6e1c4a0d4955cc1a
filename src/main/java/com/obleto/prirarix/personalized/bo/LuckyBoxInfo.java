/*
 * Holds the serializable state of a lucky box: id, open time, image URL and gif, an int open flag
 * and a show/hide flag. The show/hide flag starts true. isOpen turns the int flag into a boolean,
 * and finalize writes a log line when the collector finalizes an instance.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.log.YjLog;

import java.io.Serializable;

/**
 * 幸运宝盒
 */

public class LuckyBoxInfo implements Serializable {
    private static final String TAG = "LuckyBoxInfo";
    private int luckyBoxId;
    private long openTime;
    /**
     * Starts true, so the box counts as begun (shown) until setBoxBegin(false) is called.
     */
    private boolean mBoxBegin = true;
    private String boxUrl;
    private int isOpen;
    private String boxGif;

    @Override
    public void finalize() throws Throwable {
        YjLog.appInfoLog(TAG ,"fo===on=========LuckyBoxInfo==========");
        super.finalize();
    }

    public int getLuckyBoxId() {
        return luckyBoxId;
    }

    public long getOpenTime() {
        return openTime;
    }

    public boolean isBoxBegin() {
        return mBoxBegin;
    }

    /**
     * 设置显示隐藏
     * @param boxBegin
     */
    public void setBoxBegin(boolean boxBegin) {
        mBoxBegin = boxBegin;
    }

    public boolean isOpen() {
        // Only the value 1 counts as open. 0, 2 or any other value gives false.
        return isOpen == 1;
    }

    public String getBoxUrl() {
        return boxUrl;
    }

    public String getBoxGif() {
        return boxGif;
    }
}
