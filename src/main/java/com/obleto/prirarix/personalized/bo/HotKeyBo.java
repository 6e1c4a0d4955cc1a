/*
 * Holds one hot search keyword with its score and an int isHot flag. The getters and setters do no
 * checks, so the fields read null and 0 until set.
 */
package com.obleto.prirarix.personalized.bo;

public class HotKeyBo {
    private  String hotKey;
    private  int hotKeyScore;
    private  int isHot;


    public String getHotKey() {
        return hotKey;
    }

    public int getHotKeyScore() {
        return hotKeyScore;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }

    public void setHotKeyScore(int hotKeyScore) {
        this.hotKeyScore = hotKeyScore;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

}
