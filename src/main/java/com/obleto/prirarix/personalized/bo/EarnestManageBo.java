/*
 * Returns two counts, totalCount and finalCount, in a read-only DataBean. Both are 0 until filled,
 * and getData itself is null until the reply is filled.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class EarnestManageBo extends BaseYJBo {
    private DataBean data;

    public EarnestManageBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int totalCount;
        private int finalCount;

        public DataBean() {
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getFinalCount() {
            return finalCount;
        }
    }
}
