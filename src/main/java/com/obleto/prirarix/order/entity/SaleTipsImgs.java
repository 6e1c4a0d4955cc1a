/*
 * Response object carrying two strings, sale and saleHis. They are readable through getters only,
 * since there are no setters here.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 描述：订单说明实体类
 */

public class SaleTipsImgs extends BaseYJBo {

    private String sale;
    private String saleHis;

    public String getSale() {
        return sale;
    }

    public String getSaleHis() {
        return saleHis;
    }
}
