/*
 * Models the header row of one order in the logistics list, holding create time, modify time and
 * buyer name. Both getType and getItemType return the same TYPE constant, 1, so code switching on
 * either sees the same value.
 */
package com.obleto.prirarix.market.entitys;

/**
 * Header row of one order in the logistics list: when it was made and who receives it.
 */
public class LogisticsHeaderBo implements LogisticsListItem {
    /**
     * Shared by both type getters, so changing it changes both.
     */
    public static final int TYPE = 1;

    private long createTime;
    private long modifyTime;
    private String buyerName;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
