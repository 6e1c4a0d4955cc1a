/*
 * Carries a page of recommended items: a total count, an ItemBo list and a list of reason strings.
 * It also holds an AB test id and a page tracking string, kept as sent. Only getList guards
 * against null.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

public class OrderRecommendItemBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<String> hasRecommendReasonList;
        private List<ItemBo> list;
        // "recommendReasonABTestId": "1-2",
        private String recommendReasonABTestId;
        // "pageTrackData": "aa415929-39c1-4304-9f65-7bec1ca9f978",
        private String pageTrackData;

        public List<String> getHasRecommendReasonList() {
            return hasRecommendReasonList;
        }

        public List<ItemBo> getList() {
            // Returns a new empty list when none was set but does not store it, so adding to that
            // list leaves this object unchanged and each call yields a fresh instance.
            if (list == null) {
                return new ArrayList<>();
            } else {
                return list;
            }
        }

        public String getPageTrackData() {
            return pageTrackData;
        }

        public String getRecommendReasonABTestId() {
            return recommendReasonABTestId;
        }
        public int getTotal() {
            return total;
        }
    }
}
