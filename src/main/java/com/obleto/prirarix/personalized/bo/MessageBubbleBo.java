/*
 * Wraps one count, bubbleNumber, in a data object. The count reads 0 when it was never set, and
 * data stays null until it is filled.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class MessageBubbleBo extends BaseYJBo {
    private DataBean data;

    public MessageBubbleBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int bubbleNumber;

        public DataBean() {
        }

        public int getBubbleNumber() {
            return bubbleNumber;
        }
    }
}
