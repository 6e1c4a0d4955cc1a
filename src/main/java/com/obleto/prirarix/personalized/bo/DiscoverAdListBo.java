/*
 * Holds the ad reply for the discover page. DataBean extends ArrayList<GetBean>, so getData
 * returns the list object itself, with no wrapper field inside. Each GetBean is one ad: a title,
 * two image urls, a business type and id, a label type, an app url and an ad id. getData is null
 * until filled, and the list may then hold any number of ads, including none.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscoverAdListBo extends BaseYJBo {
    private DataBean data;

    public DiscoverAdListBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** The ads, read as a list (get, size). */
    public static class DataBean extends ArrayList<DataBean.GetBean> {

        public static class GetBean implements Serializable {
            private String adTitle;
            private String adImg;
            private String adImgNew;
            /**
             * bizType and bizId are ints that default to 0, while adId, unlike bizId, is kept as a
             * String.
             */
            private int bizType;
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

            public int getBizType() {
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
