package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The users suggested to a new user to follow, each shown selected until tapped.
 */
public class NewUserGuideResponse extends BaseYJBo {

    private List<NewUserGuideBo> data;

    public List<NewUserGuideBo> getData() {
        return data;
    }

    public static class NewUserGuideBo {
        private int consumerId;
        private String nickName;
        private String headUrl;
        private String vImgUrl;
        private String certificationDesc;
        private int fansCount;
        /**
         * Not sent by the server: every suggested user starts selected, as the guide dialog
         * counts them.
         */
        private boolean select = true;

        public int getConsumerId() {
            return consumerId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getvImgUrl() {
            return vImgUrl;
        }

        public String getCertificationDesc() {
            return certificationDesc;
        }

        public int getFansCount() {
            return fansCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
