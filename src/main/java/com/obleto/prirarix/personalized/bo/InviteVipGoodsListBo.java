package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class InviteVipGoodsListBo extends BaseYJBo {
    private DataBean data;

    public InviteVipGoodsListBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** A page of the goods to invite VIPs with, and how many there are in all. */
    public static class DataBean implements Serializable {
        private int totalCount;
        private List<InviteVipItemBo> itemList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<InviteVipItemBo> getItemList() {
            return itemList;
        }
    }
}
