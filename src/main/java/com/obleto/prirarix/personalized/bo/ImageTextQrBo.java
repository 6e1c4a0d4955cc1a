/*
 * Plain holder for a content card: business type and id, main image, title, description, share
 * link and video cover. textType tells which of the two kinds noted on it the card is.
 */
package com.obleto.prirarix.personalized.bo;

import androidx.annotation.IntRange;

public class ImageTextQrBo {

    /**
     * qrBizType : 2
     * qrBizId : 13999578
     * qrTitle : 2017-12实时保障文案
     * qrDesc : 2017-12实时保障文案
     */

    private int qrBizType;
    private int qrBizId;
    private String qrMainImg;
    private String qrTitle;
    private String qrDesc;
    private String shareUrl;
    /**
     * videoCoverImg is kept alongside qrMainImg, and nothing in this class picks between them by
     * textType.
     */
    private String videoCoverImg;


    /**
     * 0：图文，1：视频
     */
    private int textType;


    public int getQrBizId() {
        return qrBizId;
    }

    public int getQrBizType() {
        return qrBizType;
    }

    public String getQrDesc() {
        return qrDesc;
    }

    public String getQrMainImg() {
        return qrMainImg;
    }

    public String getQrTitle() {
        return qrTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getTextType() {
        return textType;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setQrBizId(int qrBizId) {
        this.qrBizId = qrBizId;
    }

    /**
     * IntRange only drives lint checks at build time. At run time any int, such as 0 or 9, is
     * stored as given.
     */
    public void setQrBizType(@IntRange(from = 1, to = 5) int qrBizType) {
        this.qrBizType = qrBizType;
    }

    public void setQrDesc(String qrDesc) {
        this.qrDesc = qrDesc;
    }

    public void setQrMainImg(String qrMainImg) {
        this.qrMainImg = qrMainImg;
    }

    public void setQrTitle(String qrTitle) {
        this.qrTitle = qrTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }
}
