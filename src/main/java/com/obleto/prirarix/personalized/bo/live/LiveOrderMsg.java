/*
 * Serializable order message for a live session that holds an item image, a buy count and a sort
 * value; the constructor sets all three, and setters can change them.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

public class LiveOrderMsg implements Serializable{
    private String itemImg;
    private int buyCount;
    private int sort;
    public LiveOrderMsg(String itemImg, int buyCount, int sort) {
        this.itemImg = itemImg;
        this.buyCount = buyCount;
        this.sort = sort;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getItemImg() {
        return itemImg;
    }

    public int getSort() {
        return sort;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
