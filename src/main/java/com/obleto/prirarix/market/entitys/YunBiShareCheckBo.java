/*
 * Wraps a single YunBiCheck payload in a BaseYJBo subclass and exposes it through getData and
 * setData. YunBiCheck is a plain holder for an int max, a long shareTime and three strings, each
 * with its own getter and setter.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * des 云币分享检查人数的返回类
 */
public class YunBiShareCheckBo extends BaseYJBo {
    /**
     * Fixes the serialization version, so serialized instances stay readable only while this value
     * is left unchanged; it applies only if a supertype implements Serializable.
     */
    private static final long serialVersionUID = 8785966732638737606L;

    private YunBiCheck data;

    public YunBiCheck getData() {
        return data;
    }

    public void setData(YunBiCheck data) {
        this.data = data;
    }

    public static class YunBiCheck {
        private int max;
        /**
         * Held as a long, unlike max, which is an int, so it must not be narrowed to an int
         * without a range check.
         */
        private long shareTime;
        private String couponValue;
        private String defaultShareWords;
        private String tipContent;

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public long getShareTime() {
            return shareTime;
        }

        public void setShareTime(long shareTime) {
            this.shareTime = shareTime;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getDefaultShareWords() {
            return defaultShareWords;
        }

        public void setDefaultShareWords(String defaultShareWords) {
            this.defaultShareWords = defaultShareWords;
        }

        public String getTipContent() {
            return tipContent;
        }

        public void setTipContent(String tipContent) {
            this.tipContent = tipContent;
        }
    }

}
