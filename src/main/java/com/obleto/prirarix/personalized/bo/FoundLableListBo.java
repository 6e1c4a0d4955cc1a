/*
 * Carries a label list and two counts, totalCount and twentyFourCount, on top of the fields
 * inherited from BaseYJBo; FoundBo holds one of these as its referralBo.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FoundLableListBo extends BaseYJBo {
    /**
     * labelList and totalCount have package access, unlike twentyFourCount, so code in this
     * package can set them without the setters.
     */
    List<LabelBo> labelList;

    public List<LabelBo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBo> labelList) {
        this.labelList = labelList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTwentyFourCount() {
        return twentyFourCount;
    }

    public void setTwentyFourCount(int twentyFourCount) {
        this.twentyFourCount = twentyFourCount;
    }

    int totalCount;
    private int twentyFourCount;


}
