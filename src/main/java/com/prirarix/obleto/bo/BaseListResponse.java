package com.prirarix.obleto.bo;

import java.util.ArrayList;

/**
 * One page of a list reply: the page's items and the count of all items on the server.
 */
public class BaseListResponse<T> {
    private int totalCount;
    private ArrayList<T> data;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
