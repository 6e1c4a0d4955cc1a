/*
 * Describes one action entry: an id, a local image id or a network image URL, a name, two display
 * flags and a found count. The constructor sets the core three values, and setters adjust the rest
 * afterwards.
 */
package com.prirarix.obleto.bo;

public class ActionBo {
    private int actionId;
    private int imgId;
    /**
     * Held beside imgId with nothing choosing between them; it stays null unless setNetworkImgUrl
     * is called.
     */
    private String networkImgUrl;
    private String actionName;
    /**
     * The boolean fields keep an "is" prefix, but their setters drop it (setShowNum,
     * setShowUpdate), while the getters match the field names.
     */
    private boolean isShowNum;
    private boolean isShowUpdate;
    private int foundCount;

    public String getNetworkImgUrl() {
        return networkImgUrl;
    }

    public void setNetworkImgUrl(String networkImgUrl) {
        this.networkImgUrl = networkImgUrl;
    }

    public int getImgId() {
        return imgId;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isShowNum() {
        return isShowNum;
    }

    public boolean isShowUpdate() {
        return isShowUpdate;
    }

    public int getFoundCount() {
        return foundCount;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setShowNum(boolean isShowNum) {
        this.isShowNum = isShowNum;
    }

    public void setShowUpdate(boolean isShowUpdate) {
        this.isShowUpdate = isShowUpdate;
    }

    public void setFoundCount(int foundCount) {
        this.foundCount = foundCount;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    /**
     * No no-arg constructor is declared, so every instance needs these three values. Both flags
     * are set to false explicitly, which equals Java's default, while networkImgUrl stays null and
     * foundCount stays 0.
     */
    public ActionBo(int actionId, int imgId, String actionName) {
        this.actionId = actionId;
        this.imgId = imgId;
        this.actionName = actionName;
        this.isShowNum = false;
        this.isShowUpdate = false;
    }
}
