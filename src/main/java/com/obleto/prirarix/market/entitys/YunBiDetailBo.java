/*
 * Represents one row of a grouped list, in which nodeType both picks the adapter view type and
 * decides equality. Rows with nodeType 1 act as month headers and compare by value on monthTabName
 * and monthTabTips, while every other row compares by identity.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class YunBiDetailBo implements MultiItemEntity {

    public int nodeType;

    public String nodeId;

    /**
     * 头部月份标题
     */
    public String monthTabTips;
    public String monthTabName;
    public String groupMonth;

    /**
     * 云币记录ID
     */
    public int recordId;

    /**
     * 业务类型
     */
    public int recordType;

    public int id;

    public int inOutType;
    public String seqNo;
    public int assetsType;

    /**
     * 总资产ID
     */
    public long assetsId;

    public int consumerId;
    public double amount;
    public double usedAmount;
    public double gainedAmount;
    public double transformedAmount;
    public int assetType;
    public String title;
    public String detail;
    public long createTime;
    public long modifyTime;
    public int isDelete;

    /**
     * Returns nodeType unchanged, so the adapter view type and the equality mode come from the
     * same field.
     */
    @Override
    public int getItemType() {
        return nodeType;
    }

    /**
     * Both rows' nodeType is checked. When both are 1, rows match on month name and tips, and
     * both must be non-null; any other row equals only itself.
     */
    @Override
    public boolean equals(Object inputPeople) {
        if (inputPeople == this)
            return true;
        else if (!(inputPeople instanceof YunBiDetailBo))
            return false;
        else if (nodeType == 1) {
            YunBiDetailBo yunBiDetailBo = (YunBiDetailBo) inputPeople;
            return yunBiDetailBo.nodeType == 1 && monthTabName.equals(yunBiDetailBo.monthTabName) && monthTabTips.equals(yunBiDetailBo.monthTabTips);
        }
        return false;
    }

    /**
     * Kept consistent with equals: header rows add the two string hashes and other rows use the
     * identity hash. A header row with either month field null throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        if (nodeType == 1) {
            return monthTabName.hashCode() + monthTabTips.hashCode();
        }
        return super.hashCode();
    }
}
