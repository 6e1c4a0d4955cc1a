/*
 * Response holding a DataBean with per-item coupon lists and a shared coupon list; data is exposed
 * through a getter only, and this class has no setter for it.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;
import java.util.Map;

public class StayCouponResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean{
        /**
         * Map.get on an id that is not in the map returns null rather than an empty list, and both
         * fields are null until set, so check before iterating.
         */
        Map<String,List<LiveCouponBo.Info>> itemCouponMap;      //key值为商品id
        List<LiveCouponBo.Info> commonCouponList;           //优惠券列表

        public List<LiveCouponBo.Info> getCommonCouponList() {
            return commonCouponList;
        }

        public Map<String, List<LiveCouponBo.Info>> getItemCouponMap() {
            return itemCouponMap;
        }

        public void setCommonCouponList(List<LiveCouponBo.Info> commonCouponList) {
            this.commonCouponList = commonCouponList;
        }

        public void setItemCouponMap(Map<String, List<LiveCouponBo.Info>> itemCouponMap) {
            this.itemCouponMap = itemCouponMap;
        }
    }
}
