/*
 * Read-only record of four strings (code, value, reg, index); with no setters, each getter returns
 * whatever was filled in, or null.
 */
package com.obleto.prirarix.order.entity;

public class LogisticsCompanyBo {
    private String code;
    private String value;
    private String reg;
    private String index;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getReg() {
        return reg;
    }

    public String getIndex() {
        return index;
    }
}
