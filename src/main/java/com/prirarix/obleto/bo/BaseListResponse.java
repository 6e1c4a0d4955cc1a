package com.prirarix.obleto.bo;

import java.util.ArrayList;

/**
 * One page of a list reply: the page's items, the count of all items on the server and the
 * newest id the server holds for the list.
 */
public class BaseListResponse<T> {
    private int totalCount;
    private int maxId;
    private ArrayList<T> data;

    public int getTotalCount() {
        return totalCount;
    }

    public int getMaxId() {
        return maxId;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
