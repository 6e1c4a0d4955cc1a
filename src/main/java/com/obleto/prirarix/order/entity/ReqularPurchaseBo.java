package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * Entrance of the regular-purchase list on the order page: images of the goods bought often.
 */
public class ReqularPurchaseBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> itemImgs;

        public List<String> getItemImgs() {
            return itemImgs;
        }
    }
}
