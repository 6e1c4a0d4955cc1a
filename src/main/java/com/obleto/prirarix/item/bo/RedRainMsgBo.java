/*
 * Message object whose only content is an int msgType, set once through the constructor.
 */
package com.obleto.prirarix.item.bo;

public class RedRainMsgBo {

    public int msgType;

    public RedRainMsgBo(int msgType){
        this.msgType = msgType;
    }
}
