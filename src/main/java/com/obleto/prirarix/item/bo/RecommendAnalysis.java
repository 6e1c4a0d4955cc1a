/*
 * Recommendation response shown under an item's detail: data holds a total count and a list of
 * ItemBo, and it can be read but has no setter here.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商品详情下方推荐分析
 */

public class RecommendAnalysis extends BaseYJBo {
    private Recommend data;

    public Recommend getData() {
        return data;
    }


    /**
     * A non-static inner class, so each Recommend needs an enclosing RecommendAnalysis instance to
     * be created.
     */
    public class Recommend{
private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ItemBo> getItemList() {
            // A null list yields a fresh empty list that is not stored, so adding to it changes
            // nothing.
            if(itemList==null){
                return new ArrayList<>();
            }else {
                return itemList;
            }
        }

        public void setItemList(List<ItemBo> itemList) {
            this.itemList = itemList;
        }

        private List<ItemBo> itemList;
    }

}
