package com.obleto.prirarix.personalized.bo.im;

import java.io.Serializable;

public class TIMSenderInfo implements Serializable {
    private String nickName;
    private String sender;

    public TIMSenderInfo() {
    }

    public String getNickName() {
        return nickName;
    }

    public String getSender() {
        return sender;
    }
}
