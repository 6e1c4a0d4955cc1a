/*
 * The tip is the data string itself, null until filled.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 物流助手的提示文案.
 */
public class TipsBo extends BaseYJBo {
    private String data;

    public String getData() {
        return data;
    }
}
