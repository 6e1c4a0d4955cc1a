package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsBo extends BaseYJBo {
    public DataBean getData() {
        return data;
    }
    private DataBean data;

    /**
     * itemCouponMap and commonCouponList come back as stored and may be null.
     */
    public static class DataBean{
        List<LiveCouponBo.Info> commonCouponList;

        ItemBo suggestBo;
        /**
         * Never returns null: a missing list yields a new empty list on each call, so adding to
         * that result does not change this bean.
         */
        public List<ItemBo> getItemBos() {
            return itemBos == null? new ArrayList<>() : itemBos;
        }
        List<ItemBo> itemBos;
        public List<LiveCouponBo.Info> getCommonCouponList() {
            return commonCouponList;
        }

        public Map<String, List<LiveCouponBo.Info>> getItemCouponMap() {
            return itemCouponMap;
        }

        Map<String, List<LiveCouponBo.Info>> itemCouponMap;

        public ItemBo getSuggestBo() {
            return suggestBo;
        }
        int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setCommonCouponList(List<LiveCouponBo.Info> commonCouponList) {
            this.commonCouponList = commonCouponList;
        }

        public void setItemCouponMap(Map<String, List<LiveCouponBo.Info>> itemCouponMap) {
            this.itemCouponMap = itemCouponMap;
        }

        public void setSuggestBo(ItemBo suggestBo) {
            this.suggestBo = suggestBo;
        }
    }
}
