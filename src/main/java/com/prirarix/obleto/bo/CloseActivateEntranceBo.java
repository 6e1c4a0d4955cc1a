/*
 * Response with a single success flag, read through isSuccess and false until assigned.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CloseActivateEntranceBo extends BaseYJBo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
