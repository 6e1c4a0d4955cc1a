/*
 * Cashback response with a public error code, error message and data; the data holds fund count,
 * fund value, a winning value, two icon strings and two description texts.
 */
package com.obleto.prirarix.item.bo;

/**
 * @Description: 返现
 */

public class NewRpRefundBo{

    public int errorCode;
    public String errorMessage;
    public NewRpRefundData data;

    public static class NewRpRefundData {
        public int fundNum;
        public int fundValue;
        public int winning;
        public String fundIco;
        public String fundIcoIos;
        public String fundDesc1;
        public String fundDesc2;
    }
}
