package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * The long share picture of a session: its title, text, head image and the items drawn on it.
 */
public class LangImgBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String shareHeadImg;
        private List<TimesShareItemBean> timesShareItem = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getShareHeadImg() {
            return shareHeadImg;
        }

        /**
         * Never null: a response without items gives an empty list the caller fills.
         */
        public List<TimesShareItemBean> getTimesShareItem() {
            if (timesShareItem == null) {
                timesShareItem = new ArrayList<>();
            }
            return timesShareItem;
        }

        /**
         * One cell of the picture: type 0 an item, type 1 the "more" cell.
         */
        public static class TimesShareItemBean {
            private int type;
            private int itemId;
            private String itemImgSmall;
            private String itemName;
            private double itemPrice;

            public TimesShareItemBean(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public String getItemImgSmall() {
                return itemImgSmall;
            }

            public void setItemImgSmall(String itemImgSmall) {
                this.itemImgSmall = itemImgSmall;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(double itemPrice) {
                this.itemPrice = itemPrice;
            }
        }
    }
}
