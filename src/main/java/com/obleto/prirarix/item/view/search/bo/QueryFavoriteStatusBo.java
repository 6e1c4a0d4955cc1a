package com.obleto.prirarix.item.view.search.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Whether the shop is followed: data is 0 when it is not.
 */
public class QueryFavoriteStatusBo extends BaseYJBo {

    private int data;

    public int getData() {
        return data;
    }
}
