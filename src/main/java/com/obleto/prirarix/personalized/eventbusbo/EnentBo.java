/*
 * Two public display flags with getters and setters; the no-argument constructor leaves both
 * false, and the two-argument one sets them together.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * 标记详情页
 */
public class EnentBo {
    public boolean isShow;
    public boolean imgShow;

    public EnentBo() {

    }
    public boolean isImgShow() {
        return imgShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setImgShow(boolean imgShow) {
        this.imgShow = imgShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    public EnentBo(boolean isShow,boolean imgShow) {
        this.isShow = isShow;
        this.imgShow = imgShow;
    }

}
