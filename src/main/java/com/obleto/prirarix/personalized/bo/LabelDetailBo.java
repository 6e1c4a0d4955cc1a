/*
 * Bundles one LabelBo with a count and a list of FoundBo entries, plus two int flags, all set and
 * read through plain accessors.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LabelDetailBo extends BaseYJBo {
    private LabelBo labelBo ;
    /**
     * discoverCount is stored separately from discoverList and is not derived from its size, so
     * the two can disagree when they are set independently.
     */
    private int discoverCount;
    private List<FoundBo> discoverList;
    private int flag;
    private int isWhite;

    public LabelBo getLabelBo() {
        return labelBo;
    }

    public int getDiscoverCount() {
        return discoverCount;
    }

    public List<FoundBo> getDiscoverList() {
        return discoverList;
    }

    public int getFlag() {
        return flag;
    }

    public int getIsWhite() {
        return isWhite;
    }

    public void setLabelBo(LabelBo labelBo) {
        this.labelBo = labelBo;
    }

    public void setDiscoverCount(int discoverCount) {
        this.discoverCount = discoverCount;
    }

    public void setDiscoverList(List<FoundBo> discoverList) {
        this.discoverList = discoverList;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIsWhite(int isWhite) {
        this.isWhite = isWhite;
    }
}
