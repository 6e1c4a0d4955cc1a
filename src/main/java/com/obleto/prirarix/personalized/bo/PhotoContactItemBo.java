/*
 * Pairs a real name and a phone number with a nested consumer record (id, head picture and nick
 * name) and an int isFocused flag.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class PhotoContactItemBo implements Serializable {
    /**
     * Null unless it is filled, and the class has no setter for it.
     */
    private ConsumerBoBean consumerBo;
    private String realName;
    private String phone;
    private int isFocused;

    public PhotoContactItemBo() {
    }

    public ConsumerBoBean getConsumerBo() {
        return consumerBo;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsFocused() {
        return isFocused;
    }

    /**
     * isFocused is the only field with a setter, so it is the one value that can change after the
     * object is filled.
     */
    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public static class ConsumerBoBean implements Serializable {
        private int consumerId;
        private String headUrl;
        private String nickName;

        public ConsumerBoBean() {
        }

        public int getConsumerId() {
            return consumerId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
