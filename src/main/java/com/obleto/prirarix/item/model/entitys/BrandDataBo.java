/*
 * Response of brands grouped by index letter. getData returns the groups, each group gives its
 * letter and its brands, and each brand extends BaseIndexPinyinBean so that an index bar can work
 * with it. Both list getters return a new empty list when the field is null, so callers can
 * iterate without a null check. Items added to that empty list are not kept, though.
 */
package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's brands, grouped under the index letter of their names.
 */
public class BrandDataBo extends BaseYJBo {

    private List<IndexDataBo> data;

    public List<IndexDataBo> getData() {
        return data == null ? new ArrayList<IndexDataBo>() : data;
    }

    public static class IndexDataBo {
        private String letter;
        private List<BrandBo> brandData;

        public String getLetter() {
            return letter;
        }

        public List<BrandBo> getBrandData() {
            return brandData == null ? new ArrayList<BrandBo>() : brandData;
        }

        /** A brand, indexed under the letter of the group it came in. */
        public static class BrandBo extends BaseIndexPinyinBean {
            private int brandId;
            private String brandName;
            private String brandLogoImg;
            private int onlineItemNum;
            private int weekOnlineNum;

            public int getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getBrandLogoImg() {
                return brandLogoImg;
            }

            public int getOnlineItemNum() {
                return onlineItemNum;
            }

            public int getWeekOnlineNum() {
                return weekOnlineNum;
            }

            /** The group's letter is the brand's index tag. */
            public void setLetter(String letter) {
                setBaseIndexTag(letter);
            }

            @Override
            public String getTarget() {
                return brandName;
            }

            @Override
            public boolean isNeedToPinyin() {
                return false;
            }
        }
    }
}
