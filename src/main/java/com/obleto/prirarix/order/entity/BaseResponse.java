package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * A reply whose data is one string, such as a customer-service link or a server time.
 */
public class BaseResponse extends BaseYJBo {
    private String data;

    public String getData() {
        return data;
    }
}
