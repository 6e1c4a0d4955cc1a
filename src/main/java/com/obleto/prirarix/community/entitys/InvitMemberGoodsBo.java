package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 *  Description： 邀请白金会员的推荐商品
 */
public class InvitMemberGoodsBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ItemListBean> itemList;

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public static class ItemListBean {
            private String itemImgSmall;
            private String itemName;
            private String itemPrice;
            private String afterprice;
            private String invitMemberH5Url;

            public String getItemImgSmall() {
                return itemImgSmall;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getAfterprice() {
                return afterprice;
            }

            public String getInvitMemberH5Url() {
                return invitMemberH5Url;
            }
        }
    }
}
