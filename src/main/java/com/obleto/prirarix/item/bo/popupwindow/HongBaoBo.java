/*
 * Response model for a popup. The payload holds image URLs for the head, container and button, a
 * description, a link type with its value, a popup id, flag and rate, a current time and a list of
 * coupons. Each coupon carries a title, usage text, a start and an end time as longs, and two
 * double amounts. All fields sit behind plain getters and setters, and only the coupon list getter
 * puts an empty list in place of null.
 */
package com.obleto.prirarix.item.bo.popupwindow;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class HongBaoBo extends BaseYJBo {

    /**
     * Null until setData is called; getData returns it as is.
     */
    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    public static class DataBo{
        private String buttonImgUrl;
        private String containerImgUrl;
        private List<CouponListBo> couponList;
        /**
         * Primitive long, so an unset value reads as zero rather than null.
         */
        private long currentTime;
        private String descript;
        private String headImgUrl;
        /**
         * Int code with no mapping in this class; an unset value reads as zero, the same as an
         * explicit zero.
         */
        private int linkType;
        private String linkTypeValue;
        /**
         * popupFlag, popupId and popupRate are ints that read as zero when never set.
         */
        private int popupFlag;
        private int popupId;
        private int popupRate;

        public String getButtonImgUrl() {
            return buttonImgUrl;
        }

        public String getContainerImgUrl() {
            return containerImgUrl;
        }

        public List<CouponListBo> getCouponList() {
            // A null list yields a fresh empty ArrayList on each call, so after
            // setCouponList(null) later reads return empty lists, not null.
            return couponList == null ? new ArrayList<>() :couponList;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public String getDescript() {
            return descript;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        /**
         * 跳转地址
         */
        public String getLinkTypeValue() {
            return linkTypeValue;
        }

        public int getPopupFlag() {
            return popupFlag;
        }

        public int getPopupId() {
            return popupId;
        }

        public int getPopupRate() {
            return popupRate;
        }

        public void setButtonImgUrl(String buttonImgUrl) {
            this.buttonImgUrl = buttonImgUrl;
        }

        public void setContainerImgUrl(String containerImgUrl) {
            this.containerImgUrl = containerImgUrl;
        }

        public void setCouponList(List<CouponListBo> couponList) {
            this.couponList = couponList;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setLinkTypeValue(String linkTypeValue) {
            this.linkTypeValue = linkTypeValue;
        }

        public void setPopupFlag(int popupFlag) {
            this.popupFlag = popupFlag;
        }

        public void setPopupId(int popupId) {
            this.popupId = popupId;
        }

        public void setPopupRate(int popupRate) {
            this.popupRate = popupRate;
        }

        public static class CouponListBo{
            private String couponUseDescribe;
            private String title;
            /**
             * Start and end times are longs whose unit is not fixed by this class; the pair is
             * stored as given, and nothing checks that start comes before end.
             */
            private long useEndTime;
            private long useStartTime;
            /**
             * Both amounts are doubles, so values such as 0.1 are held only approximately, and
             * formatting or comparing them needs rounding.
             */
            private double useValue;
            private double value;

            public String getCouponUseDescribe() {
                return couponUseDescribe;
            }

            public String getTitle() {
                return title;
            }

            public long getUseEndTime() {
                return useEndTime;
            }

            public long getUseStartTime() {
                return useStartTime;
            }

            public double getUseValue() {
                return useValue;
            }

            public double getValue() {
                return value;
            }

            public void setCouponUseDescribe(String couponUseDescribe) {
                this.couponUseDescribe = couponUseDescribe;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUseEndTime(long useEndTime) {
                this.useEndTime = useEndTime;
            }

            public void setUseStartTime(long useStartTime) {
                this.useStartTime = useStartTime;
            }

            public void setUseValue(double useValue) {
                this.useValue = useValue;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }
    }


}
