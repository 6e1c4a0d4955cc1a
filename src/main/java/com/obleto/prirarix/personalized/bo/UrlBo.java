/*
 * A reply holding one read-only url string at top level.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UrlBo extends BaseYJBo {
    private String url;

    public UrlBo() {
    }

    public String getUrl() {
        return url;
    }
}
