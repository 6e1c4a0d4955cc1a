/*
 * Carries a single ColumnDetailBo in data on top of BaseYJBo; toString prints only that data and
 * none of the inherited fields.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ColumnResponse extends BaseYJBo {

    private ColumnDetailBo data;

    public ColumnDetailBo getData() {
        return data;
    }

    public void setData(ColumnDetailBo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ColumnResponse{" +
                "data=" + data +
                '}';
    }
}
