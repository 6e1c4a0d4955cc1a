/*
 * Name and count pair, both held as text and defaulting to empty.
 */
package com.lanvelix.cyberpay.assist.model;

public class OrderNameCount {
    private String name = "";
    private String count = "";
}
