/*
 * Holds the daily hot-selling goods under data, together with the subject id that the view-all
 * link opens. Both values sit in DataBean, and getData returns null until data is set.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * 每日爆款：商品与查看全部时打开的专题
 */
public class BrandExplosionBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int subjectId;
        private List<ItemBo> itemList;

        public int getSubjectId() {
            return subjectId;
        }

        public List<ItemBo> getItemList() {
            return itemList;
        }
    }
}
