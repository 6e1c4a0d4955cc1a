/*
 * Carries a list of user text entries as its data, and its toString prints that list inside
 * LabelActivityBo{data=...}.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

public class LabelActivityBo extends BaseYJBo {
    private List<UserTextBo> data;

    public List<UserTextBo> getData() {
        return data;
    }

    public void setData(List<UserTextBo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null list prints as data=null; otherwise the list's own toString supplies the text.
        return "LabelActivityBo{" +
                "data=" + data +
                '}';
    }
}
