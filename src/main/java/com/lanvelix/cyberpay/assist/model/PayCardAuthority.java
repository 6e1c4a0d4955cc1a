/*
 * Holds one authority string for a card's authority list.
 */
package com.lanvelix.cyberpay.assist.model;

public class PayCardAuthority {
    private String authority;

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
