package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SKUResponse extends BaseYJBo {
    private String stock;
    private String availSku;

    public SKUResponse() {
    }

    public String getStock() {
        return stock;
    }

    public String getAvailSku() {
        return availSku;
    }
}
