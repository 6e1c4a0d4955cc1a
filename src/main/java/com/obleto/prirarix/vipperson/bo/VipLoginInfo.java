/*
 * Login reply wrapping a VipLoginResultEntity as data, with a readable dump for logging.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipLoginInfo extends BaseYJBo {

    private VipLoginResultEntity data;

    public VipLoginResultEntity getData() {
        return data;
    }

    public void setData(VipLoginResultEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {

        // Prints data through its own toString, or the word null, followed by the error code and
        // message from the base class.
        return "VipLoginInfo{" +

                "data=" + (data == null ? "null" : data.toString()) +

                ", errorCode=" + getErrorCode() +

                ", errorMessage='" + getErrorMessage() + '\'' +

                '}';

    }
}
