package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * The picture advert of a live room: its picture and what a tap opens (a mini program page or a
 * web page, both given by the content).
 */
public class LiveImgAdBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String pic;
        /** 1 opens the content in the mini program, 2 as a web page. */
        private int jumpType;
        private String content;

        public String getPic() {
            return pic;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getContent() {
            return content;
        }
    }
}
