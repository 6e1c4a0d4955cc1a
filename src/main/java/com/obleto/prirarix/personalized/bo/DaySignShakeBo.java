/*
 * A reply whose getData returns a DataBean with two read-only fields, signAdvertSwitch and
 * shakeTime. getData is null until the reply is filled, so callers must check it before reading
 * either field.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class DaySignShakeBo extends BaseYJBo {
    private DataBean data;

    public DaySignShakeBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** Whether the day-sign bell shows, and the time of its latest reminder. */
    public static class DataBean implements Serializable {
        /**
         * False unless filled, so by default the bell is not shown.
         */
        private boolean signAdvertSwitch;
        private long shakeTime;

        public boolean isSignAdvertSwitch() {
            return signAdvertSwitch;
        }

        public long getShakeTime() {
            return shakeTime;
        }
    }
}
