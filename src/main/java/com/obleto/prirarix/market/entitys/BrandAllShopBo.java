/*
 * Carries one page of a counter's goods under data: a total count and the ItemBo list of that
 * page. getData returns null until setData runs or the field is filled.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * 专柜全部商品的一页
 */
public class BrandAllShopBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int totalCount;
        private List<ItemBo> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ItemBo> getList() {
            return list;
        }
    }
}
