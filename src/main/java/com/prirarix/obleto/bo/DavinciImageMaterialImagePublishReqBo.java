/*
 * Serializable request object for publishing an image material record. It is built either empty
 * and filled through setters, or through the five-argument constructor. Every accessor is a plain
 * pass-through with no checks.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class DavinciImageMaterialImagePublishReqBo implements Serializable {
    private String imgs;
    private int itemId;//商品id
    private int isEdit;//是否编辑
    private int recId;//记录id
    private String recDesc;
    private int syncTips;
    private int strVersion;

    /**
     * Leaves every field at its Java default: null for Strings and 0 for ints.
     */
    public DavinciImageMaterialImagePublishReqBo() {
    }

    /**
     * The parameter order starts with recDesc, unlike the field order. syncTips and strVersion are
     * not set here and stay 0 until their setters run.
     */
    public DavinciImageMaterialImagePublishReqBo(String recDesc, String imgs, int itemId, int isEdit, int recId) {
        this.recDesc = recDesc;
        this.imgs = imgs;
        this.itemId = itemId;
        this.isEdit = isEdit;
        this.recId = recId;
    }

    public String getImgs() {
        return imgs;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public int getItemId() {
        return itemId;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public int getRecId() {
        return recId;
    }

    public int getStrVersion() {
        return strVersion;
    }

    public int getSyncTips() {
        return syncTips;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setStrVersion(int strVersion) {
        this.strVersion = strVersion;
    }

    public void setSyncTips(int syncTips) {
        this.syncTips = syncTips;
    }
}
