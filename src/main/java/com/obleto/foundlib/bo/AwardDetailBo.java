/*
 * Describes one award tier in a batch: the award name, the first and last places it covers, a rank
 * value, and a UI mode that takes one of the three mode constants.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AwardDetailBo extends BaseYJBo{
    public static final int ADD_MODE = 0; // 添加
    public static final int EDIT_MODE = 1; // 编辑
    public static final int COMPLETE_MODE = 2; // 完成

    private int batchId; // 批次id
    private int beginIndex; // 起始名次
    private String awardName; // 奖项名称
    private int endIndex; // 截至名次
    /**
     * Stored apart from beginIndex and endIndex, and nothing in this class links the three.
     */
    private int rank;
    /**
     * Meant to hold ADD_MODE, EDIT_MODE or COMPLETE_MODE, but the setter stores any int it is
     * given.
     */
    private int mode;

    public String getAwardName() {
        return awardName;
    }

    public int getBatchId() {
        return batchId;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getMode() {
        return mode;
    }

    public int getRank() {
        return rank;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
