/*
 * Carries a list of ColumnDetailBo in data, so each tab uses the same type that ColumnResponse
 * returns singly. toString prints the list through each element's own toString.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 栏目标签响应
 *
 */

public class ColumnTabResponse extends BaseYJBo{


    private List<ColumnDetailBo> data;

    public List<ColumnDetailBo> getData() {
        return data;
    }

    public void setData(List<ColumnDetailBo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ColumnTabResponse{" +
                "data=" + data +
                '}';
    }
}
