/*
 * Holds the list of anchors who are live now, one LiveListBo each, with the room id, the anchor's
 * consumer id, head image and nickname.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The anchors live now, as the search page lists them.
 */
public class LiveListResponse extends BaseYJBo {
    private List<LiveListBo> data;

    public List<LiveListBo> getData() {
        return data;
    }

    /**
     * Has no setters, so only code that writes the private fields directly fills it.
     */
    public static class LiveListBo {
        private int liveId;
        private int consumerId;
        private String headUrl;
        private String nickName;

        public int getLiveId() {
            return liveId;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
