/*
 * Wraps a list of LiveNoticeBo items as the data payload of a BaseYJBo reply. The list stays null
 * until it is set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LiveNoticeBo;

import java.util.List;

public class LiveNoticeResponse extends BaseYJBo {
    private List<LiveNoticeBo> data;

    public List<LiveNoticeBo> getData() {
        return data;
    }

    public void setData(List<LiveNoticeBo> data) {
        this.data = data;
    }

}
