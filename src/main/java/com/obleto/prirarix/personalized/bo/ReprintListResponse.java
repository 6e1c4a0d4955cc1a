/*
 * Wraps a ReprintListBo whose recList holds UserTextBo entries; both data and recList stay null
 * until set, so readers must check each level for null.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ReprintListResponse extends BaseYJBo {

    private ReprintListBo data;

    public ReprintListBo getData() {
        return data;
    }

    public void setData(ReprintListBo data) {
        this.data = data;
    }

    public static class ReprintListBo {

        private List<UserTextBo> recList;

        public List<UserTextBo> getRecList() {
            return recList;
        }

        public void setRecList(List<UserTextBo> recList) {
            this.recList = recList;
        }
    }
}
