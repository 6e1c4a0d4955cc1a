/*
 * BaseYJBo response holding a DataBean whose only value is an int num, exposed through getters
 * only.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UnSignNumBo extends BaseYJBo{
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when never assigned.
         */
        private int num;

        public int getNum() {
            return num;
        }
    }
}
