/*
 * Carries the focus row as a list of DataBean, one bean per tab. A bean holds user fields
 * (consumerId, nickName, headUrl) beside label fields (labelId, labelName, labelImg), and all of
 * them are read-only. Fields that a tab does not fill keep their defaults of 0 or null, so code
 * has to branch on showType before it reads either group.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FocusTabListResponse extends BaseYJBo {
    private List<DataBean> data;

    public FocusTabListResponse() {
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One tab of the focus row on the discover feed: a followed user (live or not), a label, or
     * the best-seller material entry (showType 101).
     */
    public static class DataBean {
        private int showType;
        /**
         * By JavaBeans naming, isAd() exposes a property called ad, not isAd; the field defaults
         * to false.
         */
        private boolean isAd;
        private int consumerId;
        private String nickName;
        private String headUrl;
        private int labelId;
        private String labelName;
        private String labelImg;
        /**
         * Defaults to 0, which reads the same as no unread count.
         */
        private int subscriptionUnReadCount;

        public int getShowType() {
            return showType;
        }

        public boolean isAd() {
            return isAd;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getLabelImg() {
            return labelImg;
        }

        public int getSubscriptionUnReadCount() {
            return subscriptionUnReadCount;
        }
    }
}
