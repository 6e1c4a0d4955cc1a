/*
 * Response wrapper extending BaseYJBo whose data holds two URL strings.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ServiceUrlBo extends BaseYJBo {

    public CustomUrlBo data;

    public CustomUrlBo getData() {
        return data;
    }

    public void setData(CustomUrlBo data) {
        this.data = data;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to an enclosing
     * ServiceUrlBo and can only be created through one, for example outer.new CustomUrlBo().
     */
    public class CustomUrlBo {
        private String customUrl;
        private String vipHelpCenterUrl;
        public String getCustomUrl() {
            return customUrl;
        }

        public void setCustomUrl(String customUrl) {
            this.customUrl = customUrl;
        }

        public String getVipHelpCenterUrl() {
            return vipHelpCenterUrl;
        }

        public void setVipHelpCenterUrl(String vipHelpCenterUrl) {
            this.vipHelpCenterUrl = vipHelpCenterUrl;
        }
    }
}
