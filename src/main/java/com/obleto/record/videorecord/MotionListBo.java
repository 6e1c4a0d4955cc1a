package com.obleto.record.videorecord;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The motion (dynamic effect) templates the beauty panel offers while recording.
 */
public class MotionListBo extends BaseYJBo {

    private List<MotionBo> data;

    public List<MotionBo> getData() {
        return data;
    }

    public void setData(List<MotionBo> data) {
        this.data = data;
    }

    public static class MotionBo {
        private String name;
        private String iconUrl;
        /** Zip of the template, unpacked before the recorder gets its folder. */
        private String url;

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
