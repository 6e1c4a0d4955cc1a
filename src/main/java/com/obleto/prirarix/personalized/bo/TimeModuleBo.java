/*
 * Holds a background image for a timeline module, with its URL, width and height, and
 * bottomLineType, whose javadoc lists 1, 2 and 3 as top, middle and bottom. Every field is a plain
 * property with no checks. The class is Serializable, so all four fields are serialized.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/*
 * 时间轴 bo
 */
public class TimeModuleBo implements Serializable {

    /**
     * 底图的wd
     */
    private int captionWidth;

    /**
     * 底图的hg
     */
    private int captionHigh;

    /**
     * 底图url
     */
    private String captionUrl;

    /**
     * 1头部 2中部 3底部
     */
    private int bottomLineType;

    public int getBottomLineType() {
        return bottomLineType;
    }

    /**
     * Height and width are returned as stored, and 0 is the default when unset, so a caller
     * dividing by either to get an aspect ratio must handle 0.
     */
    public int getCaptionHigh() {
        return captionHigh;
    }

    public String getCaptionUrl() {
        return captionUrl;
    }

    public int getCaptionWidth() {
        return captionWidth;
    }

    public void setBottomLineType(int bottomLineType) {
        this.bottomLineType = bottomLineType;
    }

    public void setCaptionHigh(int captionHigh) {
        this.captionHigh = captionHigh;
    }

    public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public void setCaptionWidth(int captionWidth) {
        this.captionWidth = captionWidth;
    }
}
