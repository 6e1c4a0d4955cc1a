package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a category's goods, with the total and the tracking data sent back with clicks.
 */
public class ClassifyItemBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalCount;
        private List<ItemBo> itemList;
        private String abTestId;
        private String pageTrackData;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ItemBo> getItemList() {
            return itemList == null ? new ArrayList<ItemBo>() : itemList;
        }

        public String getAbTestId() {
            return abTestId;
        }

        public String getPageTrackData() {
            return pageTrackData;
        }
    }
}
