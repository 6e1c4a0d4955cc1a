/*
 * Pairs one page of BrandBo entries with a total brand count.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class AllBrandsResponse extends BaseObject {
    /**
     * Set separately from brandList, so it need not equal the list's size.
     */
    private int totalCount;
    private List<BrandBo> brandList;

    public List<BrandBo> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandBo> brandList) {
        this.brandList = brandList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
