package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LabelBo;

import java.util.List;

/**
 * One page of the labels (groups) a user follows, with the key and size of the next page.
 */
public class AttentionGroupBo extends BaseYJBo {
    private List<LabelBo> labelList;
    private int pageSize;
    private String rowKey;

    public List<LabelBo> getLabelList() {
        return labelList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRowKey() {
        return rowKey;
    }
}
