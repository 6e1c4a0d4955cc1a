/*
 * Response wrapper whose LiveInfo payload holds just one list of LiveTabBo live entries.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class LiveBrandWallListResponse extends BaseYJBo {
    private LiveInfo data;

    public LiveInfo getData() {
        return data;
    }

    public void setData(LiveInfo data) {
        this.data = data;
    }

    /**
     * Only this nested payload declares Serializable; the outer response adds no such interface
     * itself.
     */
    public static class LiveInfo implements Serializable{

        private List<LiveTabBo> liveList;
        public List<LiveTabBo> getLiveList() {
            return liveList;
        }
        public void setLiveList(List<LiveTabBo> liveList) {
            this.liveList = liveList;
        }
    }
}
