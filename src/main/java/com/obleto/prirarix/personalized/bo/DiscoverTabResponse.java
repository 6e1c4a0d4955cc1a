/*
 * Holds configuration for a discover tab, wrapped in data on top of BaseYJBo: a placeholder image
 * URL, a third-level tab name and an int dropDown value.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：发现tab信息类
 */

public class DiscoverTabResponse extends BaseYJBo {

    private DiscoverPageConfigResponse data;

    public DiscoverPageConfigResponse getData() {
        return data;
    }

    public void setData(DiscoverPageConfigResponse data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every instance keeps a hidden reference to an enclosing
     * DiscoverTabResponse and can only be created through one, as in response.new
     * DiscoverPageConfigResponse().
     */
    public class DiscoverPageConfigResponse{
        /**
         * 发现页占位
         */
        private String placeholderImageUrl;

        private int dropDown;
        /**
         * 三级Tab名称
         */
        private String thirdTabName;
        public int getDropDown() {
            return dropDown;
        }
        public void setDropDown(int dropDown) {
            this.dropDown = dropDown;
        }
        public String getPlaceholderImageUrl() {
            return placeholderImageUrl;
        }
        public void setPlaceholderImageUrl(String placeholderImageUrl) {
            this.placeholderImageUrl = placeholderImageUrl;
        }

        public String getThirdTabName() {
            return thirdTabName;
        }

        public void setThirdTabName(String thirdTabName) {
            this.thirdTabName = thirdTabName;
        }
    }
}
