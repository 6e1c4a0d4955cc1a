/*
 * Holds one shipment record for an order: invoice number and date, carrier name, phone and icon,
 * several timestamps, a status code and an expand flag. Its helpers derive display values from
 * these fields. invoiceDate is reformatted through DateUtils and falls back to the raw text on
 * failure. The numeric state is mapped to a Chinese status label. isShowCainiao checks whether a
 * given string contains this record's invoice number.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class LogisticsBo extends BaseYJBo {

    /**
     * 物流对象
     */

    private static final long serialVersionUID = 1L;
    private String orderId;
    private String invoiceNum;

    private String invoiceDate;
    private String deliverCompany;
    private String companyTel;
    private String invoiceMessage;
    private String companyIcon;

    /**
     * Raw long timestamps. This class only stores and returns them and never converts them.
     */
    private long consignTime;
    private long createTime;
    private long modifyTime;

    private String invoiceDesc;
    /**
     * arrivalTime, companyIcon and state have getters but no setters in this class.
     */
    private String arrivalTime;
    private String oids;
    /**
     * Read by getStateContent. Only 0, 2, 3, 4 and 5 have labels.
     */
    private int state;
    private boolean hasExpandItem;

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public long getConsignTime() {
        return consignTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeliverCompany() {
        return deliverCompany;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Passes invoiceDate to DateUtils.convertDateToMonthDay. If the helper throws for any reason,
     * the unconverted string is returned instead, and a null invoiceDate stays null.
     */
    public String getInvoiceDate1() {
        try {
            return DateUtils.convertDateToMonthDay(invoiceDate);
        } catch (Exception e) {
            return invoiceDate;
        }

    }

    /**
     * Reads invoiceDate as yyyy-MM-dd HH:mm:ss and gives HH:mm. On any exception it returns the raw string, as
     * getInvoiceDate1 does.
     */
    public String getInvoiceDate2() {
        try {
            return DateUtils.convertDateTimeToHourMinute(invoiceDate);
        } catch (Exception e) {
            return invoiceDate;
        }
    }

    public String getInvoiceDesc() {
        return invoiceDesc;
    }

    public String getInvoiceMessage() {
        return invoiceMessage;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getOids() {
        return oids;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public String getStateContent() {
        // The labels mean shipped (0), in transit (2), signed for (3), delivery exception (4) and
        // out for delivery (5). State 1, or any other unlisted value, gives an empty string.
        if (state == 0) {
            return "已发货";
        } else if (state == 2) {
            return "运输中";
        } else if (state == 3) {
            return "已签收";
        } else if (state == 4) {
            return "物流异常";
        } else if (state == 5) {
            return "派件中";
        } else {
            return "";
        }
    }

    /**
     * 是否有拓展物流信息显示
     */
    public boolean isHasExpandItem() {
        return hasExpandItem;
    }

    /**
     * 菜鸟物流判断
     */
    public boolean isShowCainiao(String invoiceNummdf) {
        // Returns true only when both strings are non-empty and the argument contains invoiceNum
        // as a substring. With the argument "SF123,YT456", an invoiceNum of "YT456" matches, and
        // so does "YT45", because the check is by substring, not by whole entry.
        if(StringUtils.isNullOrEmpty(invoiceNummdf)) {
            return false;
        }
        if(StringUtils.isNullOrEmpty(invoiceNum)) {
            return false;
        }

        if(invoiceNummdf.contains(invoiceNum)) {
            return true;
        }

        return false;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public void setConsignTime(long consignTime) {
        this.consignTime = consignTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeliverCompany(String deliverCompany) {
        this.deliverCompany = deliverCompany;
    }

    public void setHasExpandItem(boolean hasExpandItem) {
        this.hasExpandItem = hasExpandItem;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceDesc(String invoiceDesc) {
        this.invoiceDesc = invoiceDesc;
    }

    public void setInvoiceMessage(String invoiceMessage) {
        this.invoiceMessage = invoiceMessage;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOids(String oids) {
        this.oids = oids;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
