/*
 * Holds an audience member's ban status as the data of a BaseYJBo reply. DataBean has only a long
 * existsMills and an int forbidType, and the constants list the codes forbidType is compared
 * against.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveAudienceForbidInfoBo extends BaseYJBo{

    /**
     * The audience codes run from 7 to 11, directly after the anchor codes 2 to 6, so the two sets
     * never share a value.
     */
    public static final int FORBID_AUDIENCE_TYPE_1 = 7;
    public static final int FORBID_AUDIENCE_TYPE_7 = 8;
    public static final int FORBID_AUDIENCE_TYPE_24 = 9;
    public static final int FORBID_AUDIENCE_TYPE_72 = 10;
    public static final int FORBID_AUDIENCE_TYPE_FOREVER = 11;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private long existsMills;
        private int forbidType;

        public long getExistsMills() {
            return existsMills;
        }

        public void setExistsMills(long existsMills) {
            this.existsMills = existsMills;
        }

        public int getForbidType() {
            return forbidType;
        }

        public void setForbidType(int forbidType) {
            this.forbidType = forbidType;
        }
    }
}
