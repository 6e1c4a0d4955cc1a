/*
 * Pairs a list position with the local drawable resource id of the rank number shown there; both
 * are plain ints with no checks.
 */
package com.obleto.prirarix.personalized.bo;

public class TopNumBo {

    /**
     *对应的位置
     */
    int position;
    /**
     * 排名数字对应的本地图片资源id
     */
    int topNumResId;

    /**
     * Both values must be given at construction; the setters can replace either one later.
     */
    public TopNumBo(int position, int topNumResId) {
        this.position = position;
        this.topNumResId = topNumResId;
    }

    public int getPosition() {
        return position;
    }

    public int getTopNumResId() {
        return topNumResId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTopNumResId(int topNumResId) {
        this.topNumResId = topNumResId;
    }
}
