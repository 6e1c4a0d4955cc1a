/*
 * A response whose data carries a banner, a pageTrackData string and a list of MineRecItemBo.
 * DataBean and BannerBo are non-static inner classes, so each instance needs an enclosing instance
 * to exist.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * @管家推荐-bo
 */
public class MineRecommendBo extends BaseYJBo{
    public DataBean data;

    public class DataBean{
        public BannerBo banner;
        public String pageTrackData;
        public String recommendReasonABTestId;
        public List<String> hasRecommendReasonList;
        public int total;
        public List<MineRecItemBo> list;

        public class BannerBo{
            public int bannerId;
            public int type;
            public String bizId;
            public String img;
            public String name;

        }

    }
}
