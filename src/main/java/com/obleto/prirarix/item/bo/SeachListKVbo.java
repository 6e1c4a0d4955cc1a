/*
 * Bundles a fixed event name with an amount type, a count and a keyword, all strings set at
 * construction and read by no method here.
 */
package com.obleto.prirarix.item.bo;

public class SeachListKVbo {

    private String event_name = "搜索页商品list接口返回";
    private String amount_type;
    private String count;
    private String keyword;

    public SeachListKVbo(String amount_type, String count, String keyword) {
        this.amount_type = amount_type;
        this.count = count;
        this.keyword = keyword;
    }
}
