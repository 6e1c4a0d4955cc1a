/*
 * Describes one board of suggested items: its name, type, a size count and a list of BoardProduct
 * entries. Each entry is a flat record of item id, name, label, two image strings, two prices,
 * rank, source and a stop-sale time. All fields are package-private with plain getters and
 * setters, so code in this package can also read or write them directly. No method checks or
 * derives any value.
 */
package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LiveSuggestItemsBo extends BaseYJBo {
    /**
     * Null until set. Nothing ties its length to the size field, so callers should count the list
     * itself when they need the real number of entries.
     */
    List<BoardProduct> appBoardProductList;
    String boardName;
    /**
     * Kept apart from each BoardProduct's own boardType; the class never compares or syncs the two
     * values.
     */
    int boardType;
    /**
     * Reads as 0 when never set, like every other int field here.
     */
    int size;

    public List<BoardProduct> getAppBoardProductList() {
        return appBoardProductList;
    }

    public String getBoardName() {
        return boardName;
    }

    public int getBoardType() {
        return boardType;
    }

    public int getSize() {
        return size;
    }

    public void setAppBoardProductList(List<BoardProduct> appBoardProductList) {
        this.appBoardProductList = appBoardProductList;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Declared static, so instances exist independently of any LiveSuggestItemsBo.
     */
    public  static class BoardProduct {

        String boardDescription;
        int boardType;
        int itemId;
        String itemImgBig;
        String itemImgSmall;
        String itemLabel;
        String itemName;
        /**
         * Prices are doubles, so values such as 0.1 are held only approximately; round before
         * showing or comparing them.
         */
        double itemPrice;
        double itemVipPrice;
        /**
         * Defaults to 0 if never set; nothing here keeps the list sorted by rank.
         */
        int rank;
        int source;
        /**
         * Held as an unparsed string; no format is checked here.
         */
        String stopSaleTime;

        public String getBoardDescription() {
            return boardDescription;
        }

        public int getBoardType() {
            return boardType;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemImgBig() {
            return itemImgBig;
        }

        public String getItemImgSmall() {
            return itemImgSmall;
        }

        public String getItemLabel() {
            return itemLabel;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public double getItemVipPrice() {
            return itemVipPrice;
        }

        public int getRank() {
            return rank;
        }

        public int getSource() {
            return source;
        }

        public String getStopSaleTime() {
            return stopSaleTime;
        }

        public void setBoardDescription(String boardDescription) {
            this.boardDescription = boardDescription;
        }

        public void setBoardType(int boardType) {
            this.boardType = boardType;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemImgBig(String itemImgBig) {
            this.itemImgBig = itemImgBig;
        }

        public void setItemImgSmall(String itemImgSmall) {
            this.itemImgSmall = itemImgSmall;
        }

        public void setItemLabel(String itemLabel) {
            this.itemLabel = itemLabel;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemVipPrice(double itemVipPrice) {
            this.itemVipPrice = itemVipPrice;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStopSaleTime(String stopSaleTime) {
            this.stopSaleTime = stopSaleTime;
        }
    }
}
