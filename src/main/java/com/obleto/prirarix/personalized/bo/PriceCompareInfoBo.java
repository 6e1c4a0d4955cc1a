/*
 * Public-field holder for an item image, a description and a list of per-platform entries, each
 * with a name, an image and a double landed price.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.List;

public class PriceCompareInfoBo {
    public String itemImg;
    public String priceCompareDescribe;
    public List<PriceCompareItemInfo> priceCompareItemInfos;

    public static class PriceCompareItemInfo{
        public String platform;
        public String platformImg;
        public double landedPrice;
    }
}
