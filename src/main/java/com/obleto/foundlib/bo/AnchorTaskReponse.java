/*
 * Wraps a DataBean holding a bannerUrl String and a list of AnchorTaskBo records; the list is
 * typed as ArrayList, not List, so any value set must be an ArrayList.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;

public class AnchorTaskReponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String bannerUrl;
        /**
         * Null until set, so callers iterating it must check first.
         */
        private ArrayList<AnchorTaskBo> list;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public ArrayList<AnchorTaskBo> getList() {
            return list;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public void setList(ArrayList<AnchorTaskBo> list) {
            this.list = list;
        }
    }
}
