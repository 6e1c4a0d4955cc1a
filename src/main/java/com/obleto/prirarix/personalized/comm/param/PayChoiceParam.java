/*
 * Describes one payment option in a pay-method list: display texts (label, title, subtitle, tag),
 * icon URL, channel name, pay method and type, an amount, a period count and a selected flag. It
 * is a plain bean with public fields and matching getters and setters, with no validation or
 * derived values. Unlike the other param classes in this package, it is not Serializable.
 */
package com.obleto.prirarix.personalized.comm.param;

/**
 * 支付方式列表的bean
 */
public class PayChoiceParam {

    public String label;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String channelName;
    /**
     * A per-item flag only; this class does nothing to keep just one option selected across a
     * list.
     */
    public boolean selected;
    /**
     * Stored as a long exactly as given; no unit conversion, rounding or sign check happens here.
     */
    public long amount;
    public int periodCount;
    public String payMethod;
    public String tag;
    public int payType;

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPeriodCount() {
        return periodCount;
    }

    public long getAmount() { return amount; }

    public String getTitle() {
        return title;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getTag() {
        return tag;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPeriodCount(int periodCount) {
        this.periodCount = periodCount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
