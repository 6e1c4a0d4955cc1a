/*
 * Holds one share target's display and routing data: a name, an icon resource or image URL, a jump
 * URL, an enabled flag that defaults to true, and a few extra flags. getTableId converts the share
 * type into a fixed table number and returns the stored tableId only when the type has no mapping.
 * @Keep keeps the class and its members through code shrinking.
 */
package com.obleto.prirarix.personalized.comm.share;

import androidx.annotation.Keep;

@Keep
public class ShareModel {
    /**
     * Share-type values; the getTableId switch maps them to 1, 9 and 10.
     */
    public static final int WHCHAT = 1;
    public static final int QQ = 6;
    public static final int WEIBO = 7;
    private int tableId;
    private int shareType;
    private int contentId;
    private String shareName;
    private int drawableId;
    private String shareImg;
    private String jumpUrl;
    private boolean enable = true;//是否可用
    private String cloudSwitch;
    private boolean isSupperTuanBuyModel;
    private String ashImg;

    public String getAshImg() {
        return ashImg;
    }

    public void setAshImg(String ashImg) {
        this.ashImg = ashImg;
    }

    public void setSupperTuanBuyModel(boolean supperTuanBuyModel) {
        isSupperTuanBuyModel = supperTuanBuyModel;
    }

    public boolean isSupperTuanBuyModel() {
        return isSupperTuanBuyModel;
    }

    public String getCloudSwitch() {
        return cloudSwitch;
    }

    public void setCloudSwitch(String cloudSwitch) {
        this.cloudSwitch = cloudSwitch;
    }

    public ShareModel() {
    }

    /**
     * Sets the fallback tableId. shareType stays 0 here, which has no mapping, so getTableId
     * returns this stored value until setShareType is called.
     */
    public ShareModel(int tableId, int contentId, int drawableId) {
        this.tableId = tableId;
        this.contentId = contentId;
        this.drawableId = drawableId;
    }

    /**
     * shareType 对应的数据库标识，未匹配时返回设置的 tableId
     */
    public int getTableId() {
        // The mapping is fixed: shareType 2 gives 4 and 22 gives 100, while 19, 20 and 21 map to
        // themselves. A type such as 0 or 10 matches no case and returns the stored tableId.
        switch (shareType) {
            case 1:
                return 1;//微信好友
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 11;
            case 5:
                return 12;
            case 6:
                return 9;//QQ
            case 7:
                return 10;//微博
            case 8:
                return 5;
            case 9:
                return 18;
            case 19:
                return 19;
            case 20:
                return 20;
            case 21:
                return 21;
            case 22:
                return 100;
            case 23:
                return 2;
        }
        return tableId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * Only visible through getTableId while shareType has no mapping in its switch.
     */
    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }



}
