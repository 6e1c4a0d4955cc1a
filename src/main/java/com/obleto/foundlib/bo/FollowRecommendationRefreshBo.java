package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The followed label that has new material, if any (no data when nothing was updated).
 */
public class FollowRecommendationRefreshBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * labelType 0 and 1 open the label page, 2 its dark page; textType 2 and 4 are videos, shown
     * by their cover.
     */
    public static class DataBean {
        private int labelId;
        private String labelName;
        private int labelType;
        private String recDesc;
        private int textType;
        private String img;
        private String videoCoverImg;

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getLabelType() {
            return labelType;
        }

        public String getRecDesc() {
            return recDesc;
        }

        public int getTextType() {
            return textType;
        }

        public String getImg() {
            return img;
        }

        public String getVideoCoverImg() {
            return videoCoverImg;
        }
    }
}
