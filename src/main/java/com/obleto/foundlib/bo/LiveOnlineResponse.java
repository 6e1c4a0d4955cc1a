/*
 * Wraps a list of LiveRoomBo entries as the data payload of a BaseYJBo reply. The list stays null
 * until it is set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.live.LiveRoomBo;

import java.util.List;

public class LiveOnlineResponse extends BaseYJBo{
    private List<LiveRoomBo> data;

    public List<LiveRoomBo> getData() {
        return data;
    }

    public void setData(List<LiveRoomBo> data) {
        this.data = data;
    }
}
