package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.prirarix.obleto.bo.ShopBrandBo;

import java.util.List;

/**
 * The shop's brands, one page of them, and how many the shop has in all.
 */
public class GetShopBrandResponse extends BaseYJBo {
    private List<ShopBrandBo> brandList;
    private int totalCount;

    public GetShopBrandResponse() {
    }

    public List<ShopBrandBo> getBrandList() {
        return brandList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
