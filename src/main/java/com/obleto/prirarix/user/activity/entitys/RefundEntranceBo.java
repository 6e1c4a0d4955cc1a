/*
 * Response whose DataBean holds a url, an entry title and a showEnter int, each with a getter and
 * a setter.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RefundEntranceBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is an inner, not static, class, so creating one in code needs an enclosing
     * RefundEntranceBo.
     */
    public class DataBean {

        private String url;
        private String enterTitle;
        /**
         * showEnter is an int, not a boolean, and this class does not interpret its values.
         */
        private int showEnter;


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEnterTitle() {
            return enterTitle;
        }

        public void setEnterTitle(String enterTitle) {
            this.enterTitle = enterTitle;
        }

        public int getShowEnter() {
            return showEnter;
        }

        public void setShowEnter(int showEnter) {
            this.showEnter = showEnter;
        }
    }
}
