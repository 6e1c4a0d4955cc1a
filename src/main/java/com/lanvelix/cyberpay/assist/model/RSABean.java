/*
 * Container whose only member is an empty nested ResponseMessage type.
 */
package com.lanvelix.cyberpay.assist.model;

public class RSABean {

    public static class ResponseMessage {
    }

}
