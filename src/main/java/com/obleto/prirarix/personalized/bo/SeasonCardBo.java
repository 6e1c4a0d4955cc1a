/*
 * Wraps an int vipToSeasonSwitch and a URL in a data object, and both can only be read. When never
 * set, the switch reads 0 and the URL reads null.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class SeasonCardBo extends BaseYJBo {
    private DataBean data;

    public SeasonCardBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int vipToSeasonSwitch;
        private String url;

        public DataBean() {
        }

        public int getVipToSeasonSwitch() {
            return vipToSeasonSwitch;
        }

        public String getUrl() {
            return url;
        }
    }
}
