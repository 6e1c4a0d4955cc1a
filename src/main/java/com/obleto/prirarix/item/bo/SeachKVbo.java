/*
 * Holds one search keyword, fixed at construction and read by no accessor here.
 */
package com.obleto.prirarix.item.bo;

public class SeachKVbo {
    private String keyword;

    public SeachKVbo(String keyword) {
        this.keyword = keyword;
    }
}
