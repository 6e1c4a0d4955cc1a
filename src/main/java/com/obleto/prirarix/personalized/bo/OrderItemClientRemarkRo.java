/*
 * Holds one client remark: its text and its time. remarkTime is a boxed Long that may be null, so
 * unboxing it to long without a check throws.
 */
package com.obleto.prirarix.personalized.bo;

public class OrderItemClientRemarkRo {
    private String remarkContent;
    private Long remarkTime;

    public String getRemarkContent() {
        return remarkContent;
    }

    public Long getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public void setRemarkTime(Long remarkTime) {
        this.remarkTime = remarkTime;
    }
}
