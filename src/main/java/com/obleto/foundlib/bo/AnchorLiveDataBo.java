/*
 * Plain data holder for one user's live figures: an id, popularity and fans counts, a nickname and
 * head image URL, plus a nested ThisLiveDataBo reached through getLiveInfo. It does not extend
 * BaseYJBo; AnchorLiveResponse carries it as its data field.
 */
package com.obleto.foundlib.bo;

public class AnchorLiveDataBo {
    private int consumerId;
    private int consumerPopularityCount;
    private int fansCount;
    private String headUrl;
    /**
     * Null until setLiveInfo is called, so reading its counters needs a null check first.
     */
    private ThisLiveDataBo liveInfo;
    private String nickName;
    private int superDaiyan;

    public int getConsumerId() {
        return consumerId;
    }

    public int getConsumerPopularityCount() {
        return consumerPopularityCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public ThisLiveDataBo getLiveInfo() {
        return liveInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSuperDaiyan() {
        return superDaiyan;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setConsumerPopularityCount(int consumerPopularityCount) {
        this.consumerPopularityCount = consumerPopularityCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLiveInfo(ThisLiveDataBo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSuperDaiyan(int superDaiyan) {
        this.superDaiyan = superDaiyan;
    }

    @Deprecated
    public static class ThisLiveDataBo{
        /**
         * These fields have no access modifier, so other classes in this package can read and
         * write them directly, bypassing the setters.
         */
        int addFansCount;
        int itemHits;
        int orderCount;
        int popularityCount;
        /**
         * A double, unlike the int counters, so it holds fractional amounts subject to binary
         * floating-point rounding.
         */
        double sales;
        int totalViewerCount;

        public int getAddFansCount() {
            return addFansCount;
        }

        public int getItemHits() {
            return itemHits;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public int getPopularityCount() {
            return popularityCount;
        }

        public double getSales() {
            return sales;
        }

        public int getTotalViewerCount() {
            return totalViewerCount;
        }

        public void setAddFansCount(int addFansCount) {
            this.addFansCount = addFansCount;
        }

        public void setItemHits(int itemHits) {
            this.itemHits = itemHits;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setPopularityCount(int popularityCount) {
            this.popularityCount = popularityCount;
        }

        public void setSales(double sales) {
            this.sales = sales;
        }

        public void setTotalViewerCount(int totalViewerCount) {
            this.totalViewerCount = totalViewerCount;
        }
    }

}
