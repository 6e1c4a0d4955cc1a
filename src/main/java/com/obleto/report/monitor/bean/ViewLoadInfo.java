/*
 * Holds one view event as strings: setters fill event type, operation, time, code and duration,
 * while channel has no setter and stays "0". EventCode and Operarion list the values for eventCode
 * and operation. Each area pairs a code ending in 001 with an operation ending in 000; for
 * example, the cart uses 1001 and 1000.
 */
package com.obleto.report.monitor.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面变化信息上传
 */
public class ViewLoadInfo {
    private String channel = "0";

    private String eventType;

    private String operation;//操作，取值见 Operarion

    private String eventTime;//事件发生时间

    private String eventCode;//1001购物车 2001商品详情 3001支付

    private String resultTime;//耗时

    public ViewLoadInfo() {
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }

    /**
     * Source retention drops uses of the annotation from compiled classes, while its String
     * constants remain ordinary public static final fields.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
        String E_Cart = "1001";//购物车
        String E_Sub = "2001";//商品详情
        String E_PayResult = "3001";//支付结果
        String E_SubmitOrder = "4001";//提交订单
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Operarion {
        String O_Cart = "1000";//购物车
        String O_Sub = "2000";//商品详情
        String O_PayResult = "3000";//支付结果
        String O_SubmitOrder = "4000";//提交订单
    }
}
