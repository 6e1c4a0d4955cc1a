/*
 * Response carrying a new-user coupon: countdown time, coupon id, threshold text, tip text, unit,
 * use value and value. Fields are private and set through setters, except countDownTime, which has
 * only a getter.
 */
package com.obleto.prirarix.item.bo;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class NewPeopleValidResponse extends BaseYJBo {
    private NewerIndexCouponDto data;

    public NewerIndexCouponDto getData() {
        return data;
    }

    public void setData(NewerIndexCouponDto data) {
        this.data = data;
    }

    public static class NewerIndexCouponDto {

        private long countDownTime;
        private int fullcouponId;
        private String thresholdStr;
        private String tipInfo;
        private String unit = "元";
        private int useValue;
        private int value;


        public int getFullcouponId() {
            return fullcouponId;
        }

        public void setFullcouponId(int fullcouponId) {
            this.fullcouponId = fullcouponId;
        }

        public int getUseValue() {
            return useValue;
        }

        public void setUseValue(int useValue) {
            this.useValue = useValue;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getThresholdStr() {
            return thresholdStr;
        }

        public void setThresholdStr(String thresholdStr) {
            this.thresholdStr = thresholdStr;
        }

        public String getTipInfo() {
            return tipInfo;
        }

        public void setTipInfo(String tipInfo) {
            this.tipInfo = tipInfo;
        }

        public String getUnit() {
            // A null or empty unit, for instance after setUnit(null), is replaced with "元" on read
            // and stored back, so later reads see "元" as well.
            if(StringUtils.isNullOrEmpty(this.unit)){
                this.unit = "元";
            }
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public long getCountDownTime() {
            return countDownTime;
        }
    }
}
