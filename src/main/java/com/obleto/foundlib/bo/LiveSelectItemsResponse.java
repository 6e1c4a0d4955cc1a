/*
 * Holds the goods being explained in live rooms now. Each DataBean pairs one item's id, name and
 * image with the live room and the anchor's consumer id, so a tap on the item can open that room.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * Goods being explained in live rooms now, each with the room and anchor that explain it.
 */
public class LiveSelectItemsResponse extends BaseYJBo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int itemId;
        private String itemName;
        private String itemImg;
        /**
         * The room to open for this item; consumerId names its anchor.
         */
        private int liveId;
        private int consumerId;

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemImg() {
            return itemImg;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getConsumerId() {
            return consumerId;
        }
    }
}
