/*
 * Wraps one page of first-order items: a FirstOrderListBo list with total count, page size, and a
 * sub-venue id and image.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FirstOrderBo extends BaseYJBo {

    public FirstOrderList data;

    public static class FirstOrderList {
        public List<FirstOrderListBo> itemList;
        public int totalCount;
        public int pageSize;
        public int subId;
        public String subImg;
    }
}
