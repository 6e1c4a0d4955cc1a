/*
 * Wraps a nested response that pairs a list of ItemBo entries with a total count, on top of
 * BaseYJBo.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * 图文介绍实体类
 */
public class GraphicTextItemListBo extends BaseYJBo {

    private GraphicTextItemResponse data;

    public GraphicTextItemResponse getData() {
        return data;
    }

    public void setData(GraphicTextItemResponse data) {
        this.data = data;
    }

    /**
     * Static nested holder. totalCount is set apart from itemList and not computed from its size,
     * so a page of 10 items can carry a total of 50.
     */
    public static class GraphicTextItemResponse {

        private List<ItemBo> itemList;
        private int totalCount;

        public List<ItemBo> getItemList() {
            return itemList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setItemList(List<ItemBo> itemList) {
            this.itemList = itemList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
