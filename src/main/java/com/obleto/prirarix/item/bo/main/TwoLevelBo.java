/*
 * Wraps a ConfigBo payload in a BaseYJBo response and exposes on() to report whether that
 * configuration is in progress. Every ConfigBo field is public and also has a getter. equals,
 * hashCode and toString each cover all twelve fields, so two configs are equal only when every
 * value matches.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 二级会场状态
 */
public class TwoLevelBo extends BaseYJBo{

    /**
     * This is public and may be null. on() treats a null value as off.
     */
    public ConfigBo data;

    /**
     * Returns true only when data exists and its status is exactly 3. Any other status, including
     * the default of 0, gives false, and startTime and endTime are not checked.
     */
    public boolean on(){
        return data != null && data.status == 3;
    }

    public static class ConfigBo {

        public int selectionSecondId;
        public int activeChannel;
        public String activeName;
        public String guideImg,loadingCoverImg;
        public int bizType;
        public String bizValue;
        public long startTime;
        public long endTime;
        public int intoNum;
        // 状态，3 表示进行中
        public int status;

        public String guideBubble;

        public int getSelectionSecondId() {
            return selectionSecondId;
        }

        public int getActiveChannel() {
            return activeChannel;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getGuideImg() {
            return guideImg;
        }

        public String getLoadingCoverImg() {
            return loadingCoverImg;
        }

        public int getBizType() {
            return bizType;
        }

        public String getBizValue() {
            return bizValue;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getIntoNum() {
            return intoNum;
        }

        public int getStatus() {
            return status;
        }

        public String getGuideBubble() {
            return guideBubble;
        }

        /**
         * The seven primitive fields are compared first as a cheap early exit. The five strings
         * are then compared with null-safe equals, where two nulls count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ConfigBo configBo = (ConfigBo) o;

            if (selectionSecondId != configBo.selectionSecondId) {
                return false;
            }
            if (activeChannel != configBo.activeChannel) {
                return false;
            }
            if (bizType != configBo.bizType) {
                return false;
            }
            if (startTime != configBo.startTime) {
                return false;
            }
            if (endTime != configBo.endTime) {
                return false;
            }
            if (intoNum != configBo.intoNum) {
                return false;
            }
            if (status != configBo.status) {
                return false;
            }
            if (activeName != null ? !activeName.equals(configBo.activeName) : configBo.activeName != null) {
                return false;
            }
            if (guideImg != null ? !guideImg.equals(configBo.guideImg) : configBo.guideImg != null) {
                return false;
            }
            if (loadingCoverImg != null ? !loadingCoverImg.equals(configBo.loadingCoverImg) : configBo.loadingCoverImg != null) {
                return false;
            }
            if (bizValue != null ? !bizValue.equals(configBo.bizValue) : configBo.bizValue != null) {
                return false;
            }
            return guideBubble != null ? guideBubble.equals(configBo.guideBubble) : configBo.guideBubble == null;
        }

        /**
         * Each step multiplies the running result by 31 and adds the next field, with null strings
         * contributing 0. Each long is folded to an int by XORing its high and low halves. For
         * example, startTime = 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
         */
        @Override
        public int hashCode() {
            int result = selectionSecondId;
            result = 31 * result + activeChannel;
            result = 31 * result + (activeName != null ? activeName.hashCode() : 0);
            result = 31 * result + (guideImg != null ? guideImg.hashCode() : 0);
            result = 31 * result + (loadingCoverImg != null ? loadingCoverImg.hashCode() : 0);
            result = 31 * result + bizType;
            result = 31 * result + (bizValue != null ? bizValue.hashCode() : 0);
            result = 31 * result + (int) (startTime ^ (startTime >>> 32));
            result = 31 * result + (int) (endTime ^ (endTime >>> 32));
            result = 31 * result + intoNum;
            result = 31 * result + status;
            result = 31 * result + (guideBubble != null ? guideBubble.hashCode() : 0);
            return result;
        }

        /**
         * String fields are wrapped in single quotes, so a null value prints as 'null' and an
         * empty one as ''.
         */
        @Override
        public String toString() {
            return "ConfigBo{" +
                    "selectionSecondId=" + selectionSecondId +
                    ", activeChannel=" + activeChannel +
                    ", activeName='" + activeName + '\'' +
                    ", guideImg='" + guideImg + '\'' +
                    ", loadingCoverImg='" + loadingCoverImg + '\'' +
                    ", bizType=" + bizType +
                    ", bizValue='" + bizValue + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", intoNum=" + intoNum +
                    ", status=" + status +
                    ", guideBubble='" + guideBubble + '\'' +
                    '}';
        }
    }
}
