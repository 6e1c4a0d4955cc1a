/*
 * Holds a short URL in the data field, read and written through getShortUrl and setShortUrl.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShortUrlBo extends BaseYJBo {
    private String data;

    public String getShortUrl() {
        return data;
    }

    public void setShortUrl(String data) {
        this.data = data;
    }
}
