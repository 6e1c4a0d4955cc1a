/*
 * Read-only holder for one DataBean of three strings: an image and two text values. No setters
 * exist, so these methods never assign the fields, and getData returns null until data is filled
 * some other way.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

@SuppressWarnings("unused")
public class BrandConfigResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean{
        private String interestImg;
        private String interestPointWord;
        private String topInterestPointWord;

        public String getInterestImg() {
            return interestImg;
        }

        public String getInterestPointWord() {
            return interestPointWord;
        }

        public String getTopInterestPointWord() {
            return topInterestPointWord;
        }
    }
}
