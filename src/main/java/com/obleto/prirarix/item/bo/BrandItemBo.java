package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a brand's or a shop category's goods and how many there are in all.
 */
public class BrandItemBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalCount;
        private List<ItemBo> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ItemBo> getList() {
            return list == null ? new ArrayList<ItemBo>() : list;
        }
    }
}
