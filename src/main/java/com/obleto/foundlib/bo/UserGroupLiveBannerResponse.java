package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The live ad slots of the live square, each tied to a live and to the user group that may see
 * it.
 */
public class UserGroupLiveBannerResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdBean> adList;

        public List<AdBean> getAdList() {
            return adList;
        }
    }

    public static class AdBean {
        private int liveId;
        private String userGroupId;

        public int getLiveId() {
            return liveId;
        }

        public String getUserGroupId() {
            return userGroupId;
        }
    }
}
