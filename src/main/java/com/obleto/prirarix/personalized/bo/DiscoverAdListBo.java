package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class DiscoverAdListBo extends BaseYJBo {
    private DataBean data;

    public DiscoverAdListBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        public DataBean() {
        }

        public GetBean get(int a0) {
            return null;
        }

        public int size() {
            return 0;
        }

        public static class GetBean implements Serializable {
            private String adTitle;
            private String adImg;
            private String adImgNew;
            private String bizType;
            private int bizId;
            private int labelType;
            private String appUrl;
            private String adId;

            public GetBean() {
            }

            public String getAdTitle() {
                return adTitle;
            }

            public String getAdImg() {
                return adImg;
            }

            public String getAdImgNew() {
                return adImgNew;
            }

            public String getBizType() {
                return bizType;
            }

            public int getBizId() {
                return bizId;
            }

            public int getLabelType() {
                return labelType;
            }

            public String getAppUrl() {
                return appUrl;
            }

            public String getAdId() {
                return adId;
            }
        }
    }
}
