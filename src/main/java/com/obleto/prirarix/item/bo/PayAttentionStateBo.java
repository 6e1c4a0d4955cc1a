package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Whether an item is followed (data 1) or not (0): the answer of the follow-state request, and the
 * event posted when a follow changes.
 */
public class PayAttentionStateBo extends BaseYJBo {

    public int data;

    public PayAttentionStateBo() {
    }

    public PayAttentionStateBo(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}
