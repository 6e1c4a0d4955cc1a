/*
 * Carries the counter home page's two configured images inside data: the interest-point image
 * shown while the counter is not open, and the more-counters image.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 专柜首页配置图片
 */
public class CounterConfigBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Shown at the bottom while the counter is not open.
         */
        private String interestPointImg;
        /**
         * Read only through its getter, and null until filled.
         */
        private String moreBrandCounterImg;

        public String getInterestPointImg() {
            return interestPointImg;
        }

        public String getMoreBrandCounterImg() {
            return moreBrandCounterImg;
        }
    }
}
