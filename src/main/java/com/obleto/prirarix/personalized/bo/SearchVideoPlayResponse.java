/*
 * Bundles a video play config, a make-video-play result, a rec id, a flag saying whether the user
 * can attend, and a viewer list, reusing StarAndChooseResultBo.DataBean and ViewList for two of
 * them. Every member is a plain accessor pair. toString turns the whole object into text through
 * GsonUtils.toJson.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.utils.GsonUtils;

import java.util.List;

public class SearchVideoPlayResponse {

    /**
     * One field behind two accessor pairs:
     * getGetVideoPlayConfigResponse/setGetVideoPlayConfigResponse and
     * getVideoplayConfig/setVideoplayConfig read and write the same reference, so a value set
     * through either pair is seen through both.
     */
    private VideoplayConfig getVideoPlayConfigResponse;

    private StarAndChooseResultBo.DataBean makeVideoPlayResponse;

    private String recId;
    
    /**
     * Reads as false until it is set.
     */
    private boolean userCanAttend;

    private List<StarAndChooseResultBo.ViewList> viewerList;

    public VideoplayConfig getGetVideoPlayConfigResponse() {
        return getVideoPlayConfigResponse;
    }

    public void setGetVideoPlayConfigResponse(VideoplayConfig getVideoPlayConfigResponse) {
        this.getVideoPlayConfigResponse = getVideoPlayConfigResponse;
    }

    public VideoplayConfig getVideoplayConfig() {
        return getVideoPlayConfigResponse;
    }

    public void setVideoplayConfig(VideoplayConfig getVideoPlayConfigResponse) {
        this.getVideoPlayConfigResponse = getVideoPlayConfigResponse;
    }

    public StarAndChooseResultBo.DataBean getMakeVideoPlayResponse() {
        return makeVideoPlayResponse;
    }

    public void setMakeVideoPlayResponse(StarAndChooseResultBo.DataBean makeVideoPlayResponse) {
        this.makeVideoPlayResponse = makeVideoPlayResponse;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public boolean isUserCanAttend() {
        return userCanAttend;
    }

    public void setUserCanAttend(boolean userCanAttend) {
        this.userCanAttend = userCanAttend;
    }

    public List<StarAndChooseResultBo.ViewList> getViewerList() {
        return viewerList;
    }

    public void setViewerList(List<StarAndChooseResultBo.ViewList> viewerList) {
        this.viewerList = viewerList;
    }

    /**
     * Pairs a rec id with a PlayType; this rec id is stored apart from the outer recId, and
     * nothing keeps the two equal.
     */
    public static class VideoplayConfig {
        private String recId;

        private PlayType playType;

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public PlayType getPlayType() {
            return playType;
        }

        public void setPlayType(PlayType playType) {
            this.playType = playType;
        }

        /**
         * A non-static inner class, so each PlayType belongs to an enclosing VideoplayConfig
         * instance and must be created from one.
         */
        public class PlayType {
            private int playType; //播放方式 1 先播放视频，后弹窗 2 直接弹窗
            private String playTypeDesc; //播放方式描述

            public int getPlayType() {
                return playType;
            }

            public void setPlayType(int playType) {
                this.playType = playType;
            }

            public String getPlayTypeDesc() {
                return playTypeDesc;
            }

            public void setPlayTypeDesc(String playTypeDesc) {
                this.playTypeDesc = playTypeDesc;
            }

            /**
             * Hand-built text form that quotes playTypeDesc, unlike the outer toString, which goes
             * through GsonUtils.
             */
            @Override
            public String toString() {
                return "PlayType{" +
                        "playType=" + playType +
                        ", playTypeDesc='" + playTypeDesc + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
