/*
 * Response wrapper extending BaseYJBo whose data holds a list of LiveCanLookBo. getData returns
 * the stored list itself, or null if none was set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.live.LiveCanLookBo;

import java.util.List;

public class LiveOpenVisibleResponse extends BaseYJBo {

    private List<LiveCanLookBo> data;

    public List<LiveCanLookBo> getData() {
        return data;
    }

    public void setData(List<LiveCanLookBo> data) {
        this.data = data;
    }
}
