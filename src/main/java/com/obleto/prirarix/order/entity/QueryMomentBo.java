/*
 * Wraps a QueryMoment holding a status code and its description; neither class has setters, so
 * getData returns null on an instance nothing has filled.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class QueryMomentBo extends BaseYJBo {

    private QueryMoment data;

    public QueryMoment getData() {
        return data;
    }

    public static class QueryMoment {
        private int momentStatus;
        //生成信息的描述文字
        private String momentStatusDes;

        public int getMomentStatus() {
            return momentStatus;
        }

        public String getMomentStatusDes() {
            return momentStatusDes;
        }
    }
}
