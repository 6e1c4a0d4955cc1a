/*
 * Carries a list of HotTopicBo entries as its data; the setter stores the caller's list without
 * copying it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.HotTopicBo;

import java.util.List;

public class HotTopicListForSearchResponse extends BaseYJBo {
    private List<HotTopicBo> data;

    public List<HotTopicBo> getData() {
        return data;
    }

    public void setData(List<HotTopicBo> data) {
        this.data = data;
    }
}
