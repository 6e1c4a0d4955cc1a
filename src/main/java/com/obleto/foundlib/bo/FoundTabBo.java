/*
 * Describes how one tab is drawn: a title, an image address, two int flags, two boolean flags and
 * an underline ratio as a float. Values are stored and returned as given; nothing clamps the ratio
 * or limits the int flags to 0 and 1.
 */
package com.obleto.foundlib.bo;

public class FoundTabBo {

    private String imgUrl;
    private int isLive;
    private int isRed;
    /**
     * The boolean fields keep an is prefix, but the accessors are isShowArrow/setShowArrow and
     * isShowPicture/setShowPicture, so bean-style tools see the properties as showArrow and
     * showPicture.
     */
    private boolean isShowArrow;
    private boolean isShowPicture;
    private String tabTitle;
    private float underLineRatio;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsRed() {
        return isRed;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public float getUnderLineRatio() {
        return underLineRatio;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public boolean isShowPicture() {
        return isShowPicture;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public void setShowPicture(boolean showPicture) {
        isShowPicture = showPicture;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setUnderLineRatio(float underLineRatio) {
        this.underLineRatio = underLineRatio;
    }
}
