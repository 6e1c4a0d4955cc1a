/*
 * Exposes an int data value and a success flag, both read-only, reading 0 and false when unset.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
    全部晒图是否开启功能入口
 */
public class OrderCommentTabBo extends BaseYJBo {

    public int getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    private int data;
    private boolean success;
}
