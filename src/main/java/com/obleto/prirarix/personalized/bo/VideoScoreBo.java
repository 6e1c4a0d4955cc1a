/*
 * Plain data holder on top of BaseYJBo for one viewer's score entry; the three TYPE_ constants
 * name the values stored in type.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VideoScoreBo extends BaseYJBo {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BLANK = 1;
    public static final int TYPE_SELF = 2;

    /**
     * Starts at TYPE_NORMAL; setType stores any int, so values outside 0 to 2 are possible.
     */
    private int type = 0;//0=正常评分, 1=无内容, 2=自己头像、评分
    private String nickImage;//浏览者头像
    private String playDesc; //评分
    private int viewerConsumerId;//浏览者id


    public String getNickImage() {
        return nickImage;
    }

    public void setNickImage(String nickImage) {
        this.nickImage = nickImage;
    }

    public String getPlayDesc() {
        return playDesc;
    }

    public void setPlayDesc(String playDesc) {
        this.playDesc = playDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewerConsumerId() {
        return viewerConsumerId;
    }

    public void setViewerConsumerId(int viewerConsumerId) {
        this.viewerConsumerId = viewerConsumerId;
    }

}
