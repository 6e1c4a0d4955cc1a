/*
 * Carries a list of ColumnItemBo entries in its data field, on top of whatever BaseYJBo holds.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 栏目列表响应
 *
 */

public class ColumnListResponse extends BaseYJBo {

    private List<ColumnItemBo> data;

    public List<ColumnItemBo> getData() {
        return data;
    }

    public void setData(List<ColumnItemBo> data) {
        this.data = data;
    }

}
