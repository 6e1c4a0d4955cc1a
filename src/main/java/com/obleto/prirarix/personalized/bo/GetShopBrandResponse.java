package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class GetShopBrandResponse extends BaseYJBo {
    private String brandList;

    public GetShopBrandResponse() {
    }

    public String getBrandList() {
        return brandList;
    }
}
