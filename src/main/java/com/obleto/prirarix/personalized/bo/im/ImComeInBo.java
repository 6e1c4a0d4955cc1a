/*
 * Holds an entry IM message with a custom type, a diamond member value and a rank, through plain
 * getters and setters.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * im进场消息bo
 */
public class ImComeInBo extends BaseYJBo {

    /**
     * Declared here because this class extends BaseYJBo rather than ImBaseBo, so it has no live id
     * or app fields.
     */
    private int customType;
    private int diamondMember;
    private int rank;

    public int getCustomType() {
        return customType;
    }

    public int getDiamondMember() {
        return diamondMember;
    }

    public int getRank() {
        return rank;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setDiamondMember(int diamondMember) {
        this.diamondMember = diamondMember;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
