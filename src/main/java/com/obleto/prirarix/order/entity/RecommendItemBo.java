package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * One page of the goods recommended under a parcel's logistics.
 */
public class RecommendItemBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemBo> list;

        public List<ItemBo> getList() {
            return list;
        }
    }
}
