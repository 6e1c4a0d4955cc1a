/*
 * Holds one search result for matters: a LabelBo list under data, a separate labelList, an ItemBo
 * list and a total count. Each is read and written through plain accessors on top of BaseYJBo.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelBo;

import java.util.List;

/**
 * 搜索事项
 */

public class MatterPublishSearchBo extends BaseYJBo {

    private  List<LabelBo> data;
    private  List<ItemBo> itemList;
    private List<LabelBo> labelList;
    private int totalCount;

    public List<LabelBo> getData() {
        return data;
    }

    public List<ItemBo> getItemList() {
        return itemList;
    }

    public List<LabelBo> getLabelList() {
        return labelList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setData(List<LabelBo> data) {
        this.data = data;
    }

    public void setItemList(List<ItemBo> itemList) {
        this.itemList = itemList;
    }

    public void setLabelList(List<LabelBo> labelList) {
        this.labelList = labelList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Prints totalCount, itemList and labelList only. The data list is left out, so two results
     * that differ only in data print the same.
     */
    @Override
    public String toString() {
        return "MatterPublishSearchBo{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                ", labelList=" + labelList +
                '}';
    }
}
