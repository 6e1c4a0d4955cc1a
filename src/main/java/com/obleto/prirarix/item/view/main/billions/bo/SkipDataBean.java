/*
 * Holds a background image string, an item list and an int bottom-line type for one block, using
 * plain getters and setters. The list getter never returns null; it swaps a missing list for a new
 * empty one.
 */
package com.obleto.prirarix.item.view.main.billions.bo;

import com.obleto.prirarix.item.bo.main.TimeSessionDataBo;

import java.util.ArrayList;
import java.util.List;

public class SkipDataBean {

    private String limitSpikeBackgroundImg;
    private List<TimeSessionDataBo.ItemListBo> spikeItemList;
    private int bottomLineType;

    public int getBottomLineType() {
        return bottomLineType;
    }

    public String getLimitSpikeBackgroundImg() {
        return limitSpikeBackgroundImg;
    }

    /**
     * A null list, whether never set or set through setSpikeItemList(null), is replaced here by a
     * new empty ArrayList that is kept. Callers can add to the returned list without a null check.
     */
    public List<TimeSessionDataBo.ItemListBo> getSpikeItemList() {
        if(spikeItemList == null) {
            spikeItemList = new ArrayList<>();
        }
        return spikeItemList;
    }

    public void setBottomLineType(int bottomLineType) {
        this.bottomLineType = bottomLineType;
    }

    public void setLimitSpikeBackgroundImg(String limitSpikeBackgroundImg) {
        this.limitSpikeBackgroundImg = limitSpikeBackgroundImg;
    }

    public void setSpikeItemList(List<TimeSessionDataBo.ItemListBo> spikeItemList) {
        this.spikeItemList = spikeItemList;
    }
}
