/*
 * Carries one ad's id, label type, recommendation text, and an external target given by id, URL
 * and description. Each of the six fields has a plain getter and setter with no validation, so
 * nulls and any integer values pass through unchanged.
 */
package com.obleto.prirarix.personalized.bo;

public class AdBo {
    private int adId;
    private String externalDesc;
    private int externalId;
    private String externalUrl;
    private int labelType;
    private String recDesc;

    public int getAdId() {
        return adId;
    }

    public String getExternalDesc() {
        return externalDesc;
    }

    public int getExternalId() {
        return externalId;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public int getLabelType() {
        return labelType;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setExternalDesc(String externalDesc) {
        this.externalDesc = externalDesc;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }
}
