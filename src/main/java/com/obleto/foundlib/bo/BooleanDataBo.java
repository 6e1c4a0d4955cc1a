package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * A server answer whose data is a single true or false, such as whether a ban or an appeal went
 * through.
 */
public class BooleanDataBo extends BaseYJBo {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
