/*
 * Event payload pairing a public show flag with a bubble image string, both set by its
 * constructor.
 */
package com.obleto.prirarix.personalized.bo;

public class RecuitEquitiesEventBo {
    /**
     * 是否显示
     */
    public boolean isShow;
    /**
     * 气泡图片地址
     */

    public String bubblePic;

    public RecuitEquitiesEventBo(boolean isShow, String bubblePic) {
        this.isShow = isShow;
        this.bubblePic = bubblePic;
    }
}
