package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The answer to asking how many rooms are live now.
 */
/**
 * The number of followed anchors that are live now.
 */
public class LivingCountResponse extends BaseYJBo {
    private int data;

    public int getData() {
        return data;
    }
}
