/*
 * Wraps a single int shareType inside data; it reads 0 when unset, and no constants here name its
 * values.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OrderShareGrayscaleBo extends BaseYJBo {

    private OrderGrayscaleBo data;

    public OrderGrayscaleBo getData() {
        return data;
    }

    public static class OrderGrayscaleBo {

        private int shareType;

        public int getShareType() {
            return shareType;
        }

    }
}
