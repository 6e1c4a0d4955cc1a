/*
 * Models a welcome response: data holds today's and tomorrow's WelcomeBo lists, a dateTime, num,
 * showValue and a ShowType with start, end and its own showValue. Only getters are declared, so
 * nothing here assigns these fields.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.WelcomeBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class WelcomeResponse extends BaseYJBo {

    private WelcomeData data;
    private String advertisementId;

    public String getAdvertisementId() {
        return advertisementId;
    }

    public WelcomeData getData() {
        return data;
    }

    /**
     * Static nested, unlike ShowType, so it can exist without a WelcomeResponse.
     */
    public static class WelcomeData implements Serializable {
        private List<WelcomeBo> today;
        private List<WelcomeBo> tomorrow;
        private long dateTime;
        private int num;
        private int showValue;
        /**
         * 展示时间
         */
        private ShowType showType;

        public long getDateTime() {
            return dateTime;
        }

        public int getNum() {
            return num;
        }

        public ShowType getShowType() {
            return showType;
        }

        public int getShowValue() {
            return showValue;
        }

        /**
         * Swaps a null list for a stored empty ArrayList, so callers never get null and items they
         * add persist here; getTomorrow does the same.
         */
        public List<WelcomeBo> getToday() {
            if (this.today == null) {
                this.today = new ArrayList<>();
            }
            return today;
        }

        public List<WelcomeBo> getTomorrow() {
            if (this.tomorrow == null) {
                this.tomorrow = new ArrayList<>();
            }
            return tomorrow;
        }
    }

    /**
     * Inner, not static, so each instance holds a reference to an enclosing WelcomeResponse.
     */
    public class ShowType implements Serializable {
        private long endTime;
        private int showValue;
        private long startTime;

        public long getEndTime() {
            return endTime;
        }

        public int getShowValue() {
            return showValue;
        }

        public long getStartTime() {
            return startTime;
        }
    }
}
