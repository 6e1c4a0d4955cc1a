package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of after-sale entries and the number of entries in all.
 */
public class FindServiceProgressResponse extends BaseYJBo {
    private int total;
    private List<ServiceGoodsBo> data;

    public int getTotal() {
        return total;
    }

    public List<ServiceGoodsBo> getData() {
        return data;
    }
}
