/*
 * Pairs a message text with an integer code, passed in the order content, code.
 */
package com.obleto.prirarix.rn.bo;

public class RNEventBusMsg {

    public int code;
    public String content;

    public RNEventBusMsg(String content, int code) {
        this.code = code;
        this.content = content;
    }
}
