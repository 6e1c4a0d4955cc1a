/*
 * Holds the response for loading more logistics entries. The response carries the goods image
 * items of an order, the logistics entries and a timeStamp. LogisticsListGoodsItem holds one goods
 * image and its name, and LogisticsPicsBo reuses it for its picture list. The fields are reached
 * through plain accessors, and the lists may be null when they are absent.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

//获取更多的商品图片
public class LogisticsListMoreResp extends BaseYJBo {
    private LogisticsListMoreData data;

    public LogisticsListMoreData getData() {
        return data;
    }

    public void setData(LogisticsListMoreData data) {
        this.data = data;
    }

    public static class LogisticsListMoreData {
        /**
         * A goods item list that LogisticsPicsBo can hold through its setData.
         */
        private List<LogisticsListMoreResp.LogisticsListGoodsItem> orderItemVoList;
        private List<LogisticsBo> logisticsAssistantList;
        /**
         * timeStamp is 0 when absent; nothing here interprets it.
         */
        private long timeStamp;

        public List<LogisticsBo> getLogisticsAssistantList() {
            return logisticsAssistantList;
        }

        public List<LogisticsListGoodsItem> getOrderItemVoList() {
            return orderItemVoList;
        }

        public void setOrderItemVoList(List<LogisticsListMoreResp.LogisticsListGoodsItem> orderItemVoList) {
            this.orderItemVoList = orderItemVoList;
        }

        public void setLogisticsAssistantList(List<LogisticsBo> logisticsAssistantList) {
            this.logisticsAssistantList = logisticsAssistantList;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }

    //物流列表商品图
    public static class LogisticsListGoodsItem {
        private String itemImg;
        private String itemName;
        /**
         * The only constructor takes the image and leaves itemName null until setItemName is
         * called.
         */
        public LogisticsListGoodsItem(String log) {
            this.itemImg = log;
        }
        /*
         * itemImg : 商品图片
         */
        public String getItemImg() {
            // Returns the image as stored, which getGoodsPics in LogisticsPicsBo collects into a
            // list.
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}
