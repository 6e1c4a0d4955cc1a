/*
 * Response bean whose data is a list of LabelBo values.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LabelBo;

import java.util.List;

public class FoundActivityBo extends BaseYJBo {


    private List<LabelBo> data;

    public List<LabelBo> getData() {
        return data;
    }

    public void setData(List<LabelBo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds the text from data alone, not from BaseYJBo fields. A null list prints as
        // data=null.
        return "FoundActivityBo{" +
                "data=" + data +
                '}';
    }
}
