package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * desc: 我的存放商品状态   响应 (written from LiveBroadcastAddItemModel.queryGoodsState, its only caller:
 * one entry per asked item id; status 1 marks an item already taken or no longer valid)
 */
public class MyLiveGoodsStateResponse extends BaseYJBo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int itemId;
        private int status;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
