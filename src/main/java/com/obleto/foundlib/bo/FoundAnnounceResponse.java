/*
 * Response bean whose data is a list of FoundAnnounceBo; a never-set list is null, which is
 * distinct from an empty one.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FoundAnnounceResponse extends BaseYJBo {


    private List<FoundAnnounceBo> data;

    public List<FoundAnnounceBo> getData() {
        return data;
    }

    public void setData(List<FoundAnnounceBo> data) {
        this.data = data;
    }
}
