/*
 * A reply holding one param string at top level rather than inside a data object. It has a setter,
 * so code can fill it too.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UploadParamResponse extends BaseYJBo {
    private String param;

    public UploadParamResponse() {
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
