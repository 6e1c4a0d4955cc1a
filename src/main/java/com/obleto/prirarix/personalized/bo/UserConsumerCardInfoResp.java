/*
 * Describes a shop consumer-card response as nested public-field holders. ShopSellLineRo in data
 * pairs a ShopConsumer, which holds today and total counts, with a ShopTrack that lists
 * ShareTrackingTopInfo items, plus an int enabled and two URLs. There are no accessors, so callers
 * read and write the fields directly.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class UserConsumerCardInfoResp extends BaseYJBo {

    public ShopSellLineRo data;

    public static class ShopSellLineRo {

        public ShopConsumer shopConsumer;
        public ShopTrack shopTrack;
        public int enabled;
        public String shopTrackUrl;
        public String shopConsumerUrl;
    }

    public static class ShopConsumer {

        public String title;
        public int todayOrderCount;
        public int totalOrderCount;
        public int todayFollowerCount;
        public int totalFollowerCount;
        public int todayActiveCount;
        public int totalActiveCount;
    }

    public static class ShopTrack {

        public String title;
        /**
         * May be null or empty, so callers iterating it should check both.
         */
        public List<ShareTrackingTopInfo> shareTrackingTopInfoList;
    }

    public static class ShareTrackingTopInfo {

        public String itemSubtitle;
        public String itemName;
        public String itemImg;
    }
}
