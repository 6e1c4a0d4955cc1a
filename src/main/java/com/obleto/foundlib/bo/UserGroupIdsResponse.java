package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The user groups the signed-in user belongs to; live banners meant for other groups are hidden.
 */
public class UserGroupIdsResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> userGroupIds;

        public List<String> getUserGroupIds() {
            return userGroupIds;
        }
    }
}
