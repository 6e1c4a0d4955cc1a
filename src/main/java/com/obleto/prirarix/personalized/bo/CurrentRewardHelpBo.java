/*
 * A reply whose data is a single int rather than an object; it reads 0 until filled.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CurrentRewardHelpBo extends BaseYJBo {
    private int data;

    public CurrentRewardHelpBo() {
    }

    public int getData() {
        return data;
    }
}
