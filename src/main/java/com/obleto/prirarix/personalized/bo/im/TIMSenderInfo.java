/*
 * Pairs a sender string with a nick name, both fixed at construction. The constructor takes sender
 * first and nickName second.
 */
package com.obleto.prirarix.personalized.bo.im;

import java.io.Serializable;

public class TIMSenderInfo implements Serializable {
    private String nickName;
    private String sender;

    public TIMSenderInfo(String sender, String nickName) {
        this.sender = sender;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSender() {
        return sender;
    }
}
