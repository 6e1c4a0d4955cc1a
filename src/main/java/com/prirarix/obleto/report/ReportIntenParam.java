/*
 * Mutable Serializable holder for report parameters: a Class reference plus string ids, search
 * keywords, an order id and a payment mode. Several field names match fields of the report objects
 * in this package, such as business_id, item_id, discover_location and source_page_id. It declares
 * no constructor, so an instance starts with every field null, and values are set one by one
 * through setters and read back through getters.
 */
package com.prirarix.obleto.report;

import java.io.Serializable;

/**
 * Serializable lets an instance be written to an object stream, e.g. as an Android Intent extra.
 * Class is itself Serializable, and every other field is a String, so the whole object can be
 * written.
 */
public class ReportIntenParam implements Serializable {
    /**
     * Holds a raw Class reference rather than an instance; nothing here checks which class is
     * stored.
     */
    private Class activity;
    private String brand_id;
    private String business_id;
    private String discover_id;
    private String discover_location;
    private String item_id;
    private String item_location;
    private String operation_category_id;
    private String operation_content_id;
    private String order_id;
    /**
     * Named in camel case, unlike the snake-case ids beside it, and getPaymentMode and
     * setPaymentMode follow that name.
     */
    private String paymentMode;
    private String search_keywords;
    private String source_page_id;

    public String getPaymentMode() {
        return this.paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public Class getActivity() {
        return this.activity;
    }

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    public String getBusiness_id() {
        return this.business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getOperation_category_id() {
        return this.operation_category_id;
    }

    public void setOperation_category_id(String operation_category_id) {
        this.operation_category_id = operation_category_id;
    }

    public String getOperation_content_id() {
        return this.operation_content_id;
    }

    public void setOperation_content_id(String operation_content_id) {
        this.operation_content_id = operation_content_id;
    }

    public String getSearch_keywords() {
        return this.search_keywords;
    }

    public void setSearch_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    public String getDiscover_id() {
        return this.discover_id;
    }

    public void setDiscover_id(String discover_id) {
        this.discover_id = discover_id;
    }

    public String getDiscover_location() {
        return this.discover_location;
    }

    public void setDiscover_location(String discover_location) {
        this.discover_location = discover_location;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_location() {
        return this.item_location;
    }

    public void setItem_location(String item_location) {
        this.item_location = item_location;
    }

    public String getSource_page_id() {
        return this.source_page_id;
    }

    public void setSource_page_id(String source_page_id) {
        this.source_page_id = source_page_id;
    }

    /**
     * Prints activity and nine of the string fields; brand_id, order_id and paymentMode are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "ReportIntenParam{activity=" + this.activity + ", business_id='" + this.business_id + "', operation_category_id='" + this.operation_category_id + "', operation_content_id='" + this.operation_content_id + "', search_keywords='" + this.search_keywords + "', discover_id='" + this.discover_id + "', discover_location='" + this.discover_location + "', item_id='" + this.item_id + "', item_location='" + this.item_location + "', source_page_id='" + this.source_page_id + "'}";
    }
}
