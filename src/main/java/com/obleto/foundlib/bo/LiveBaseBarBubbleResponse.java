package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The live bubble shown over the bottom bar: which live it opens, the anchor's head image and the
 * words in the bubble. A liveId of 0 means there is no bubble to show.
 */
public class LiveBaseBarBubbleResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int liveId;
        private String headUrl;
        private String showContent;
        private String fromChannel;

        public int getLiveId() {
            return liveId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getShowContent() {
            return showContent;
        }

        public String getFromChannel() {
            return fromChannel;
        }
    }
}
