/*
 * Carries a list of LukSchSubjectBo as the data payload of a BaseYJBo response; the list is null
 * until it is assigned and is stored without copying.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LukSchSubjectResponse extends BaseYJBo {
    public List<LukSchSubjectBo> data;

    public List<LukSchSubjectBo> getData() {
        return data;
    }

    public void setData(List<LukSchSubjectBo> data) {
        this.data = data;
    }
}
