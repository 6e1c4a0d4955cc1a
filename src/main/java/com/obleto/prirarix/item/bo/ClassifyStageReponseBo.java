/*
 * Response wrapper whose data is a list of ClassifyNormalItemBo entries, reachable through both
 * the public field and its accessors.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ClassifyStageReponseBo extends BaseYJBo {
    public List<ClassifyNormalItemBo> data;

    public List<ClassifyNormalItemBo> getData() {
        return data;
    }

    public void setData(List<ClassifyNormalItemBo> data) {
        this.data = data;
    }
}
