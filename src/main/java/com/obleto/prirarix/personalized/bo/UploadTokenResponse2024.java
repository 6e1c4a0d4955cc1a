/*
 * Response type extending BaseYJBo that holds one CloudTokenInfo payload in data through a plain
 * getter and setter.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UploadTokenResponse2024 extends BaseYJBo {

    private CloudTokenInfo data;

    public CloudTokenInfo getData() {
        return data;
    }

    public void setData(CloudTokenInfo data) {
        this.data = data;
    }

}
