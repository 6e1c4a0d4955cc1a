/*
 * Holds the entry-config reply as public fields without accessors: data carries a picture, its
 * total width and height, a newcomer flag and a list of hotspot rectangles.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 新人专享入口配置
 */

public class NewBornEnterConfigBo extends BaseYJBo {

    public DataBean data;
    /**
     * Lives on the outer object, not inside data, so it is read apart from the payload.
     */
    public boolean isRefresh;

    public static class DataBean {

        public int hotspotTotalH;
        public int hotspotTotalW;
        public boolean isNewer;
        public String hotspotPic;
        public List<HotspotDetailsBean> hotspotDetails;

        public static class HotspotDetailsBean {

            public int hotspotH;
            public int hotspotId;
            public String hotspotContent;
            public int hotspotNum;
            public int hotspotW;
            public int hotspotXPoint;
            public String hotspotName;
            public int hotspotYPoint;
            public int hotspotType;
        }
    }
}
