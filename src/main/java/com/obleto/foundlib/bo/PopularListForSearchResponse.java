/*
 * Wraps one PopularBo under data, which holds two image-related strings for the search page.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 热门消费者+搜索图片
 *
 */

public class PopularListForSearchResponse extends BaseYJBo {

    /**
     * hotSearchPageHotConsumersWithImg : String,热门消费者
     * hotSearchPageLabelImg : String,搜索页面标签显示图片
     */

    private PopularBo data;

    /**
     * Returns null until setData runs.
     */
    public PopularBo getData() {
        return data;
    }

    public void setData(PopularBo data) {
        this.data = data;
    }

    /**
     * A static nested holder. Both fields are plain strings, null until set, and the class neither
     * parses nor checks them.
     */
    public static class PopularBo {
        /**
         * A single String, stored exactly as set.
         */
        private String hotSearchPageHotConsumersWithImg;
        private String hotSearchPageLabelImg;

        public String getHotSearchPageHotConsumersWithImg() {
            return hotSearchPageHotConsumersWithImg;
        }

        public void setHotSearchPageHotConsumersWithImg(String hotSearchPageHotConsumersWithImg) {
            this.hotSearchPageHotConsumersWithImg = hotSearchPageHotConsumersWithImg;
        }

        public String getHotSearchPageLabelImg() {
            return hotSearchPageLabelImg;
        }

        public void setHotSearchPageLabelImg(String hotSearchPageLabelImg) {
            this.hotSearchPageLabelImg = hotSearchPageLabelImg;
        }
    }
}
